/*
 * Sending contract: recipients, template index and parameters as a string, map or array.
 */
package com.syrorex.message.sms.core;

import java.util.Map;

/**
 * 发送短信
 */
public interface SendSMSService {

    boolean sendSMS(String phoneNumbers, String index, String params);
    boolean sendSMS(String phoneNumbers, String index, Map<String, String> params);
    boolean sendSMS(String phoneNumbers, String index, String[] params);
}
