/*
 * Declares hooks for a single-send request to the Aliyun Direct Mail SDK: one before sending, one
 * with the response on success, one with the ClientException on failure. Each hook also receives
 * the mail settings and the SDK's DefaultProfile.
 */
package com.syrorex.message.email;

import com.aliyuncs.dm.model.v20151123.SingleSendMailRequest;
import com.aliyuncs.dm.model.v20151123.SingleSendMailResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.syrorex.message.email.config.SendEmailProperties;

public interface SendEmailCallBack {
    /**
     * 发送邮件前的回调
     */
    void beforeSend(SingleSendMailRequest request, SendEmailProperties sendEmailProperties,DefaultProfile defaultProfile);

    /**
     * 发送邮件成功的回调
     */
    void onSuccess(SingleSendMailResponse response, SendEmailProperties sendEmailProperties,DefaultProfile defaultProfile);

    /**
     * 发送邮件出现异常的回调
     */
    void onException(ClientException exception, SendEmailProperties sendEmailProperties,DefaultProfile defaultProfile);

}
