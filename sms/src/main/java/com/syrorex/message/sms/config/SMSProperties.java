package com.syrorex.message.sms.config;

/**
 * Has no fields; SendSMSCallBack only names the type.
 */
public class SMSProperties {
}
