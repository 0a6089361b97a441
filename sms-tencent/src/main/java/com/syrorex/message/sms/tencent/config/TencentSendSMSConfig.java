package com.syrorex.message.sms.tencent.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * <p>Tencent短信服务配置类，加载配置</p>
 *
 */
@Configuration
@ConditionalOnProperty(prefix = "ifw.sms.tencent.config", name = "enable", havingValue = "true", matchIfMissing = false)
@EnableConfigurationProperties(TencentSMSProperty.class)
public class TencentSendSMSConfig {
}
