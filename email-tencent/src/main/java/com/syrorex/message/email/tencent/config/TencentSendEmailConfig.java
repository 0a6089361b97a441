/*
 * Turns on binding of TencentSendEmialProperty only when ifw.email.tencent.config.enable is
 * "true".
 */
package com.syrorex.message.email.tencent.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * matchIfMissing = false keeps this off when the enable property is absent; the empty class acts
 * only through its annotations.
 */
@ConditionalOnProperty(prefix = "ifw.email.tencent.config", name = "enable",
        havingValue = "true", matchIfMissing = false)
@EnableConfigurationProperties(TencentSendEmialProperty.class)
public class TencentSendEmailConfig {

}
