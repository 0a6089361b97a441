package com.syrorex.message.email.aws.config;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

/**
 * send email
 */
@ConditionalOnProperty(
        prefix = "ifw.email.aws.config",
        name = "enable",
        havingValue = "true",
        matchIfMissing = false
)
@EnableConfigurationProperties({AWSSendEmialProperty.class})
public class AWSSendEmailConfig {

}
