package com.syrorex.message.email.tencent.config;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class TencentSendEmailConfigTest {

    @Test
    void startsWhenEnabled() {
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(TencentSendEmailConfig.class))
                .withPropertyValues("ifw.email.tencent.config.enable=true")
                .run(context -> assertThat(context).hasNotFailed().hasSingleBean(TencentSendEmialProperty.class));
    }
}
