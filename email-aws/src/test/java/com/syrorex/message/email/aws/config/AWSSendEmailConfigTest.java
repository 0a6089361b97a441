/*
 * Checks that the AWS mail auto-configuration starts with only the enable flag set and registers
 * exactly one AWSSendEmialProperty bean. Nothing is sent.
 */
package com.syrorex.message.email.aws.config;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class AWSSendEmailConfigTest {

    @Test
    void startsWhenEnabled() {
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(AWSSendEmailConfig.class))
                .withPropertyValues("ifw.email.aws.config.enable=true")
                .run(context -> assertThat(context).hasNotFailed().hasSingleBean(AWSSendEmialProperty.class));
    }
}
