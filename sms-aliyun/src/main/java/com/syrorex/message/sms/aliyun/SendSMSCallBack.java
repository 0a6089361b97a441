/*
 * Callback contract for Aliyun SMS sends: a pre-send hook given the client, settings and phone,
 * plus success, failure and exception hooks.
 */
package com.syrorex.message.sms.aliyun;

import com.aliyuncs.IAcsClient;
import com.aliyuncs.exceptions.ClientException;
import com.syrorex.message.sms.aliyun.config.AliyunSMSProperties;

import java.util.Map;

public interface SendSMSCallBack {

    void beforeSend(IAcsClient client, AliyunSMSProperties sms, String phone);

    void onSuccess(Map<String,String> param);

    void onFailed(Map<String,String> param);

    void onException(ClientException e);
}
