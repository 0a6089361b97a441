/*
 * Checks that the Tencent SMS auto-configuration starts with only the enable flag and registers
 * one TencentSMSProperty bean. Also checks that a directly built TencentSendSMSService accepts
 * JSON whose values are numbers.
 */
package com.syrorex.message.sms.tencent.config;

import com.syrorex.message.sms.tencent.TencentSendSMSService;

import java.util.Collections;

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

    @Test
    void sendTakesNumericJsonParameters() {
        TencentSMSProperties properties = new TencentSMSProperties();
        properties.setKeyOrders("code");
        // One +86 entry with key-orders "code", an empty default list and no credentials. The
        // index is null and 1234 is a JSON number rather than a string, and the call must return
        // false rather than throw.
        TencentSendSMSService service = new TencentSendSMSService(
                Collections.singletonMap("+86", Collections.singletonList(properties)), Collections.emptyList());
        assertThat(service.sendSMS("+8613800000000", null, "{\"code\":1234}")).isFalse();
    }
}
