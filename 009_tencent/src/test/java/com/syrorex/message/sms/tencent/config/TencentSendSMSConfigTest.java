package com.syrorex.message.sms.tencent.config;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class TencentSendSMSConfigTest {

    @Test
    void startsWhenEnabled() {
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(TencentSendSMSConfig.class))
                .withPropertyValues("ifw.sms.tencent.config.enable=true")
                .run(context -> assertThat(context).hasNotFailed().hasSingleBean(TencentSMSProperty.class));
    }
}
