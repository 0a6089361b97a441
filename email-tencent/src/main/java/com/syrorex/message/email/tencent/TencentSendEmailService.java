/*
 * Sends HTML email through Tencent Cloud SES using settings from a properties object. The
 * constructor builds one SES client from the secret id, secret key and region. Each sendEmail call
 * then builds a request from the configured sender, the split recipients, the subject and the
 * Base64-encoded body, and returns whether the SDK call succeeded.
 */
package com.syrorex.message.email.tencent;

import com.syrorex.message.email.core.SendEmailSerivce;
import com.syrorex.message.email.tencent.config.TencentSendEmailProperties;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.ses.v20201002.SesClient;
import com.tencentcloudapi.ses.v20201002.models.SendEmailRequest;
import com.tencentcloudapi.ses.v20201002.models.Simple;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TencentSendEmailService implements SendEmailSerivce {

    private static final Logger log = LoggerFactory.getLogger(TencentSendEmailService.class);

    private TencentSendEmailProperties sendEmailProperties;

    private SesClient sesClient;

    public TencentSendEmailService(TencentSendEmailProperties sendEmailProperties) {
        this.sendEmailProperties = sendEmailProperties;
        // Built once here, so region and credentials are read only at construction; later property
        // changes are not seen.
        this.sesClient = new SesClient(this.createCredential(), sendEmailProperties.getRegion());
    }

    @Override
    public boolean sendEmail(String toAddress, String subject, String htmlBody, String tag) {

        SendEmailRequest req = new SendEmailRequest();
        req.setFromEmailAddress(sendEmailProperties.getFromEmailAddress());
        req.setDestination(StringUtils.split(toAddress, ","));
        req.setSubject(subject);
        // 腾讯云要求正文为base64之后的HTML; the SES API has no tag field, so tag is not sent.
        Simple simple = new Simple();
        // A null htmlBody throws here, outside the try, so the exception propagates instead of
        // returning false.
        simple.setHtml(Base64.getEncoder().encodeToString(htmlBody.getBytes(StandardCharsets.UTF_8)));
        req.setSimple(simple);
        try {
            this.sesClient.SendEmail(req);
            return true;
        } catch (TencentCloudSDKException e) {
            log.warn("发送邮件失败，requestId:{},code:{},原因:{}", e.getRequestId(), e.getErrorCode(), e.getMessage());
        }
        return false;

    }


    /**
     * Called only from the constructor, so the keys are read once.
     */
    private Credential createCredential() {

        return new Credential(this.sendEmailProperties.getSecretid(), this.sendEmailProperties.getSecretKey());

    }
}
