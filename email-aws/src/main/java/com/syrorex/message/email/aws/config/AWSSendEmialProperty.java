/*
 * Holds Spring properties under prefix ifw.email.aws, though it declares no fields.
 */
package com.syrorex.message.email.aws.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "ifw.email.aws")
public class AWSSendEmialProperty {
}
