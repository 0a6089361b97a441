package com.syrorex.message.sms.aliyun;

import com.syrorex.message.sms.aliyun.config.AliyunSendSMSConfig;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatIllegalArgumentException;

class AliyunSendSMSTest {

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(AliyunSendSMSConfig.class))
            .withPropertyValues("ifw.sms.aliyun.config.enable=true");

    private final ApplicationContextRunner configured = runner
            .withPropertyValues(entry(0, "SMS_1", "login", "+86", "code"))
            .withPropertyValues(entry(1, "SMS_2", "notice", "+86", "name,time"))
            .withPropertyValues(entry(2, "SMS_3", "login", "+1", "code"))
            .withPropertyValues(entry(3, "SMS_4", "login", null, "code"))
            .withPropertyValues("ifw.sms.aliyun.config[1].as-default-template=true",
                    "ifw.sms.aliyun.config[3].as-default-template=true", "ifw.sms.aliyun.config[3].default-selected=true");

    private static String[] entry(int n, String templateCode, String index, String countryCode, String keyOrders) {
        String prefix = "ifw.sms.aliyun.config[" + n + "].";
        return new String[]{prefix + "region-id=cn-hangzhou", prefix + "access-key-id=id", prefix + "secret=secret",
                prefix + "sign-name=Example", prefix + "template-code=" + templateCode, prefix + "index=" + index,
                prefix + "key-orders=" + keyOrders, countryCode == null ? "" : prefix + "country-code=" + countryCode};
    }

    @Test
    void startChecksEntries() {
        runner.run(context -> assertThat(context).getFailure().getRootCause().hasMessage("sms配置不存在"));
        runner.withPropertyValues(entry(0, "SMS_1", "login", "+86", "code"))
                .withPropertyValues("ifw.sms.aliyun.config[0].as-default-template=true")
                .run(context -> assertThat(context).getFailure().getRootCause().hasMessage("未设置指定默认模板"));
    }

    @Test
    void choosesEntryByCountryCodeAndIndex() {
        configured.run(context -> {
            AliyunSendSMSService service = context.getBean(AliyunSendSMSService.class);
            assertThat(service.chooseSMSProperties("+8613800000000", "login").getTemplateCode()).isEqualTo("SMS_1");
            assertThat(service.chooseSMSProperties("+8613800000000", "other").getTemplateCode()).isEqualTo("SMS_2");
            assertThat(service.chooseSMSProperties("+4420000000", "login").getTemplateCode()).isEqualTo("SMS_3");
            assertThat(service.chooseSMSProperties("13800000000", "login").getTemplateCode()).isEqualTo("SMS_4");
            assertThatIllegalArgumentException().isThrownBy(() -> service.chooseSMSProperties("13800000000", "other"));
        });
    }
}
