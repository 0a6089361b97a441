/*
 * Declares callbacks for sending an SMS: one gets the client, settings and phone beforehand, and
 * the others receive success or failure maps or a client exception.
 */
package com.syrorex.message.sms;

import com.aliyuncs.IAcsClient;
import com.aliyuncs.exceptions.ClientException;
import com.syrorex.message.sms.config.SMSProperties;

import java.util.Map;

public interface SendSMSCallBack {
    void beforeSend(IAcsClient client,SMSProperties properties,String phone);

    void onSuccess(Map<String, String> properties);

    void onFailed(Map<String, String> properties);

    void onException(ClientException e);
}
