package com.syrorex.message.sms.tencent.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Registered only when ifw.sms.tencent.config.enable is true; holds no fields.
 */
@ConfigurationProperties(prefix = "ifw.sms.tencent")
public class TencentSMSProperty {
}
