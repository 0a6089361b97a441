package com.syrorex.message.email.tencent;

import com.syrorex.message.email.core.SendEmailSerivce;
import com.syrorex.message.email.tencent.config.TencentSendEmailProperties;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.ses.v20201002.SesClient;
import com.tencentcloudapi.ses.v20201002.models.SendEmailRequest;

import org.apache.commons.lang3.StringUtils;

public class TencentSendEmailService implements SendEmailSerivce {

    private TencentSendEmailProperties sendEmailProperties;

    private SesClient sesClient;

    public TencentSendEmailService(TencentSendEmailProperties sendEmailProperties) {
        this.sendEmailProperties = sendEmailProperties;
        // Built once here, so region and credentials are read only at construction; later property
        // changes are not seen.
        this.sesClient = new SesClient(this.crtCredential(), sendEmailProperties.getRegion());
    }

    @Override
    public boolean sendEmail(String toAddress, String subject, String htmlBody, String tag) {

        SendEmailRequest req = new SendEmailRequest();
        req.setDestination(StringUtils.split(toAddress, ","));
        try {
            this.sesClient.SendEmail(req);
        } catch (TencentCloudSDKException e) {
            e.printStackTrace();
        }
        return false;

    }


    private Credential crtCredential() {

        return new Credential(this.sendEmailProperties.getSecretid(), this.sendEmailProperties.getSecretKey());

    }
}
