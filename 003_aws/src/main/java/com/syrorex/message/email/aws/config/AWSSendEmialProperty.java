package com.syrorex.message.email.aws.config;

/**
 * Registered only when ifw.email.aws.config.enable is true; holds no fields.
 */
public class AWSSendEmialProperty {
}
