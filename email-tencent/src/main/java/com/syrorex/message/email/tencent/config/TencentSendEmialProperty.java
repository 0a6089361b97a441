package com.syrorex.message.email.tencent.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Registered only when ifw.email.tencent.config.enable is true; holds no fields.
 */
@ConfigurationProperties(prefix = "ifw.email.tencent")
public class TencentSendEmialProperty {
}
