/*
 * Spring Boot tests for the Aliyun SMS auto-configuration against the local AliyunStubServer. They
 * cover startup checks, entry selection by number prefix and index, the three parameter forms, and
 * the callback hooks. configured declares four entries. Entry 0 is SMS_1, login, +86. Entry 1 is
 * SMS_2, notice, +86, marked as-default-template. Entry 2 is SMS_3, login, +1. Entry 3 is SMS_4,
 * login, with no country code, marked both as-default-template and default-selected. Assertions
 * identify the chosen entry by its template code.
 */
package com.syrorex.message.sms.aliyun;

import com.aliyuncs.utils.EnvironmentUtils;
import com.syrorex.message.sms.aliyun.config.AliyunSendSMSConfig;
import com.syrorex.message.stubs.AliyunStubServer;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatIllegalArgumentException;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

class AliyunSendSMSTest {

    private static AliyunStubServer stub;

    /**
     * Every runner here starts from enable=true, so each test sees the configuration switched on.
     */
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

    /**
     * Writes one indexed entry's properties with the same region, credentials and sign name each
     * time. For a null countryCode, no country-code property is written for that entry.
     */
    private static String[] entry(int n, String templateCode, String index, String countryCode, String keyOrders) {
        String prefix = "ifw.sms.aliyun.config[" + n + "].";
        return new String[]{prefix + "region-id=cn-hangzhou", prefix + "access-key-id=id", prefix + "secret=secret",
                prefix + "sign-name=Example", prefix + "template-code=" + templateCode, prefix + "index=" + index,
                prefix + "key-orders=" + keyOrders, countryCode == null ? "" : prefix + "country-code=" + countryCode};
    }

    @BeforeAll
    static void startStub() throws Exception {
        stub = new AliyunStubServer(0);
        // Routes the SDK's HTTP calls to the local server through a process-wide proxy setting,
        // which stopStub clears.
        EnvironmentUtils.setHttpProxy("http://127.0.0.1:" + stub.getPort());
    }

    @AfterAll
    static void stopStub() {
        EnvironmentUtils.setHttpProxy(null);
        stub.stop();
    }

    /**
     * received accumulates across every send in every test, so the newest entry is the one just
     * sent.
     */
    private static Map<String, String> lastReceived() {
        return stub.received.get(stub.received.size() - 1);
    }

    @Test
    void startChecksEntries() {
        // Enabled with no entries, startup must fail with sms配置不存在. With a lone +86 entry marked
        // as-default-template and no entry marked default-selected, startup must fail with
        // 未设置指定默认模板.
        runner.run(context -> assertThat(context).getFailure().getRootCause().hasMessage("sms配置不存在"));
        runner.withPropertyValues(entry(0, "SMS_1", "login", "+86", "code"))
                .withPropertyValues("ifw.sms.aliyun.config[0].as-default-template=true")
                .run(context -> assertThat(context).getFailure().getRootCause().hasMessage("未设置指定默认模板"));
    }

    @Test
    void choosesEntryByCountryCodeAndIndex() {
        configured.run(context -> {
            AliyunSendSMSService service = context.getBean(AliyunSendSMSService.class);
            // An exact +86 and login match gives SMS_1.
            assertThat(service.chooseSMSProperties("+8613800000000", "login").getTemplateCode()).isEqualTo("SMS_1");
            // No +86 entry has index "other", so the +86 entry marked as-default-template (SMS_2)
            // is expected.
            assertThat(service.chooseSMSProperties("+8613800000000", "other").getTemplateCode()).isEqualTo("SMS_2");
            // The +44 number and the bare national number each expect a login template from
            // outside the +86 entries.
            assertThat(service.chooseSMSProperties("+4420000000", "login").getTemplateCode()).isEqualTo("SMS_3");
            assertThat(service.chooseSMSProperties("13800000000", "login").getTemplateCode()).isEqualTo("SMS_4");
            // A bare number with an index that no entry has must throw IllegalArgumentException.
            assertThatIllegalArgumentException().isThrownBy(() -> service.chooseSMSProperties("13800000000", "other"));
        });
    }

    @Test
    void sendsMapArrayAndJsonParameters() {
        configured.run(context -> {
            AliyunSendSMSService service = context.getBean(AliyunSendSMSService.class);
            // Map form: TemplateParam is the map serialised as JSON.
            assertThat(service.sendSMS("+8613800000000", "login", Collections.singletonMap("code", "1234"))).isTrue();
            assertThat(lastReceived()).containsEntry("PhoneNumbers", "+8613800000000").containsEntry("SignName", "Example")
                    .containsEntry("TemplateCode", "SMS_1").containsEntry("TemplateParam", "{\"code\":\"1234\"}");
            // Array form: entry 1's key-orders "name,time" name the values in order, giving
            // {"name":"Tom","time":"9:00"}.
            assertThat(service.sendSMS("+8613800000000", "notice", new String[]{"Tom", "9:00"})).isTrue();
            assertThat(lastReceived()).containsEntry("TemplateCode", "SMS_2")
                    .containsEntry("TemplateParam", "{\"name\":\"Tom\",\"time\":\"9:00\"}");
            // JSON form with a bare number resolves to SMS_4, and the JSON is passed through
            // unchanged.
            assertThat(service.sendSMS("13800000000", "login", "{\"code\":\"5678\"}")).isTrue();
            assertThat(lastReceived()).containsEntry("TemplateCode", "SMS_4").containsEntry("TemplateParam", "{\"code\":\"5678\"}");
            // One value against two key names throws before any request reaches the server.
            assertThatIllegalArgumentException().isThrownBy(() -> service.sendSMS("+8613800000000", "notice", new String[]{"Tom"}));
        });
    }

    @Test
    void callsTheHooks() {
        configured.run(context -> {
            AliyunSendSMSService service = context.getBean(AliyunSendSMSService.class);
            Map<String, String> params = Collections.singletonMap("code", "1234");
            SendSMSCallBack sent = mock(SendSMSCallBack.class);
            assertThat(service.sendSMS("+8613800000000", "login", params, sent)).isTrue();
            // beforeSend must receive the chosen SMS_1 entry and the number as given.
            verify(sent).beforeSend(any(), argThat(sms -> "SMS_1".equals(sms.getTemplateCode())), eq("+8613800000000"));
            verify(sent).onSuccess(argThat(result -> result.get("BizId") != null && "OK".equals(result.get("Code"))));

            SendSMSCallBack failed = mock(SendSMSCallBack.class);
            // The hyphen makes the server reply with HTTP 200 and Code isv.MOBILE_NUMBER_ILLEGAL,
            // so the service takes the onFailed path rather than onException.
            assertThat(service.sendSMS("138-0000", "login", params, failed)).isFalse();
            verify(failed).onFailed(argThat(result -> "isv.MOBILE_NUMBER_ILLEGAL".equals(result.get("Code"))));

            SendSMSCallBack unreachable = mock(SendSMSCallBack.class);
            // Nothing is expected to listen on loopback port 1, so the SDK's call fails and
            // surfaces through onException.
            EnvironmentUtils.setHttpProxy("http://127.0.0.1:1");
            try {
                assertThat(service.sendSMS("+8613800000000", "login", params, unreachable)).isFalse();
            } finally {
                // Restores the shared proxy even if the assertion fails, so later tests in any
                // order still reach the server.
                EnvironmentUtils.setHttpProxy("http://127.0.0.1:" + stub.getPort());
            }
            verify(unreachable).onException(any());
        });
    }
}
