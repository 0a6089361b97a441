package com.syrorex.message.email.aliyun;

import com.syrorex.message.email.aliyun.config.AliyunSendEmailConfig;
import com.syrorex.message.email.core.SendEmailSerivce;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class AliyunSendEmailTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(AliyunSendEmailConfig.class));

    @Test
    void startChecksConfig() {
        runner.withPropertyValues("ifw.email.aliyun.config.enable=true").run(context ->
                assertThat(context).getFailure().getRootCause().hasMessage("Email相关配置不存在"));
        runner.withPropertyValues("ifw.email.aliyun.config.region-id=cn-hangzhou").run(context ->
                assertThat(context).hasNotFailed().doesNotHaveBean(SendEmailSerivce.class));
    }
}
