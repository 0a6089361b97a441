/*
 * Sends one HTML email through the Aliyun Direct Mail SingleSendMail API, using the region,
 * credentials and sender settings held in an AliyunSendEmailProperties object given at
 * construction. The four-argument interface method hands off to the five-argument overload with no
 * callback. Each send builds its own profile and client, fills the request from the properties and
 * the arguments, and returns true or false. An optional SendEmailCallBack sees the finished
 * request before sending, then either the response or the ClientException.
 */
package com.syrorex.message.email.aliyun;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dm.model.v20151123.SingleSendMailRequest;
import com.aliyuncs.dm.model.v20151123.SingleSendMailResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.syrorex.message.email.aliyun.config.AliyunSendEmailProperties;
import com.syrorex.message.email.core.SendEmailSerivce;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliyunSendEmailService implements SendEmailSerivce {

    private static final Logger log = LoggerFactory.getLogger(AliyunSendEmailService.class);

    private AliyunSendEmailProperties aliyunSendEmailProperties;

    public AliyunSendEmailService(AliyunSendEmailProperties aliyunSendEmailProperties) {
        this.aliyunSendEmailProperties = aliyunSendEmailProperties;
    }

    /**
     * SendEmailSerivce 的方法
     */
    @Override
    public boolean sendEmail(String toAddress, String subject, String htmlBody, String tag) {

        // Passing null as the callback makes the overload skip all three hook calls.
        return sendEmail(toAddress, subject, htmlBody, tag, null);
    }

    public boolean sendEmail(String toAddress, String subject, String htmlBody, String tag, SendEmailCallBack sendEmailCallBack) {
        // The profile and client are rebuilt on every call from the current property values, so
        // nothing is cached between sends.
        DefaultProfile profile = DefaultProfile.getProfile(aliyunSendEmailProperties.getRegionId(),
                aliyunSendEmailProperties.getAccessKeyId(), aliyunSendEmailProperties.getSecret());
        IAcsClient client = new DefaultAcsClient(profile);

        SingleSendMailRequest request = new SingleSendMailRequest();

        request.setRegionId(aliyunSendEmailProperties.getRegionId());
        //控制台创建的发信地址
        request.setAccountName(aliyunSendEmailProperties.getAcountName());
        request.setAddressType(aliyunSendEmailProperties.getAddressType());
        request.setReplyToAddress(aliyunSendEmailProperties.isReplyToAddress());

        request.setToAddress(toAddress);
        request.setSubject(subject);
        request.setTagName(tag);
//        邮件正文请使用HTML格式，邮件内容中涉及的图片请使用外链打开，以页面的形式来展示。
        request.setHtmlBody(htmlBody);
        try {
            if (sendEmailCallBack != null) {
                // The hook runs after every field is set, so it can still alter the request. A
                // runtime exception thrown here is not a ClientException, so it leaves this method
                // uncaught.
                sendEmailCallBack.beforeSend(request, aliyunSendEmailProperties, profile);
            }
            // Only a ClientException leads to false. Every false result therefore comes with the
            // warning log and an onException call.
            SingleSendMailResponse httpResponse = client.getAcsResponse(request);
            log.info("发送Email成功: toAddress:" + toAddress + " subject:" + subject);
            if (sendEmailCallBack != null) {
                sendEmailCallBack.onSuccess(httpResponse, aliyunSendEmailProperties, profile);
            }
            return true;
        } catch (ClientException e) {
            log.warn("发送邮件失败，requestId:{},code:{}，错误类型:{},原因:{}", e.getRequestId(), e.getErrCode(), e.getErrorType(), e.getErrMsg());
            if (sendEmailCallBack != null) {
                sendEmailCallBack.onException(e, aliyunSendEmailProperties, profile);
            }
            return false;
        }
    }
}
