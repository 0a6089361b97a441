/*
 * Spring Boot tests for the Aliyun mail auto-configuration, run against the local
 * AliyunStubServer. One test checks when the context starts and when the sender bean exists. The
 * others send mail through the bean and inspect the form parameters that the server recorded, or
 * check which callback hooks fire. The server and the SDK proxy setting are static and shared by
 * every test, so each assertion reads only the newest recorded request.
 */
package com.syrorex.message.email.aliyun;

import com.aliyuncs.utils.EnvironmentUtils;
import com.syrorex.message.email.aliyun.config.AliyunSendEmailConfig;
import com.syrorex.message.email.core.SendEmailSerivce;
import com.syrorex.message.stubs.AliyunStubServer;

import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

class AliyunSendEmailTest {

    private static AliyunStubServer stub;

    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(AliyunSendEmailConfig.class));

    /**
     * Gives every setting the sender needs. The server echoes these values back: the account name
     * arrives as AccountName, address-type=1 as AddressType "1", and reply-to-address=true as
     * ReplyToAddress "true".
     */
    private final ApplicationContextRunner configured = runner.withPropertyValues(
            "ifw.email.aliyun.config.enable=true", "ifw.email.aliyun.config.region-id=cn-hangzhou",
            "ifw.email.aliyun.config.access-key-id=id", "ifw.email.aliyun.config.secret=secret",
            "ifw.email.aliyun.config.acount-name=noreply@mail.example.com",
            "ifw.email.aliyun.config.address-type=1", "ifw.email.aliyun.config.reply-to-address=true");

    @BeforeAll
    static void startStub() throws Exception {
        // Port 0 lets the operating system choose a free port, which getPort then reads back.
        stub = new AliyunStubServer(0);
        // Sends the Aliyun SDK's HTTP traffic through the local server. This proxy is a
        // process-wide setting, so stopStub clears it.
        EnvironmentUtils.setHttpProxy("http://127.0.0.1:" + stub.getPort());
    }

    @AfterAll
    static void stopStub() {
        EnvironmentUtils.setHttpProxy(null);
        stub.stop();
    }

    @Test
    void startChecksConfig() {
        // With enable=true and nothing else set, startup must fail with this message. With
        // region-id set and enable absent, the context must start but hold no SendEmailSerivce, so
        // the bean depends on the enable flag.
        runner.withPropertyValues("ifw.email.aliyun.config.enable=true").run(context ->
                assertThat(context).getFailure().getRootCause().hasMessage("Email相关配置不存在"));
        runner.withPropertyValues("ifw.email.aliyun.config.region-id=cn-hangzhou").run(context ->
                assertThat(context).hasNotFailed().doesNotHaveBean(SendEmailSerivce.class));
    }

    @Test
    void sendsMailThroughTheBean() {
        configured.run(context -> {
            SendEmailSerivce service = context.getBean(SendEmailSerivce.class);
            assertThat(service.sendEmail("a@example.com,b@example.com", "Hello", "<p>Hi</p>", "welcome")).isTrue();
            // received grows across sends and tests, so only its last entry belongs to the call
            // above.
            Map<String, String> mail = stub.received.get(stub.received.size() - 1);
            assertThat(mail).containsEntry("AccountName", "noreply@mail.example.com").containsEntry("AddressType", "1")
                    .containsEntry("ReplyToAddress", "true").containsEntry("ToAddress", "a@example.com,b@example.com")
                    .containsEntry("Subject", "Hello").containsEntry("HtmlBody", "<p>Hi</p>").containsEntry("TagName", "welcome");
            // "nobody" is not an address, so the server answers HTTP 400 with InvalidToAddress,
            // and sendEmail must return false rather than throw.
            assertThat(service.sendEmail("nobody", "Hello", "<p>Hi</p>", "welcome")).isFalse();
        });
    }

    @Test
    void callsTheHooks() {
        configured.run(context -> {
            // Fetches the concrete class to reach the overload that takes a SendEmailCallBack.
            AliyunSendEmailService service = context.getBean(AliyunSendEmailService.class);
            SendEmailCallBack sent = mock(SendEmailCallBack.class);
            assertThat(service.sendEmail("a@example.com", "Hello", "<p>Hi</p>", "welcome", sent)).isTrue();
            inOrder(sent).verify(sent).beforeSend(any(), any(), any());
            verify(sent).onSuccess(any(), any(), any());
            verify(sent, never()).onException(any(), any(), any());

            SendEmailCallBack refused = mock(SendEmailCallBack.class);
            // A refused address is reported through onException and never through onSuccess. The
            // mail sender has no separate failure hook like the SMS sender's onFailed.
            assertThat(service.sendEmail("nobody", "Hello", "<p>Hi</p>", "welcome", refused)).isFalse();
            verify(refused).onException(any(), any(), any());
            verify(refused, never()).onSuccess(any(), any(), any());
        });
    }
}
