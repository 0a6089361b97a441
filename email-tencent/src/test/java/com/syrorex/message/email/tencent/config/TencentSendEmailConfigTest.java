/*
 * Checks two things. First, the Tencent mail auto-configuration starts with only the enable flag
 * and yields one TencentSendEmialProperty bean. Second, TencentSendEmailService, built directly
 * without Spring, fills the SES request from its arguments and properties and maps an SDK
 * exception to false.
 */
package com.syrorex.message.email.tencent.config;

import com.syrorex.message.email.tencent.TencentSendEmailService;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.ses.v20201002.SesClient;
import com.tencentcloudapi.ses.v20201002.models.SendEmailRequest;
import com.tencentcloudapi.ses.v20201002.models.SendEmailResponse;

import java.util.Base64;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.test.util.ReflectionTestUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

class TencentSendEmailConfigTest {

    @Test
    void startsWhenEnabled() {
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(TencentSendEmailConfig.class))
                .withPropertyValues("ifw.email.tencent.config.enable=true")
                .run(context -> assertThat(context).hasNotFailed().hasSingleBean(TencentSendEmialProperty.class));
    }

    @Test
    void sendFillsTheRequestAndReportsTheOutcome() throws Exception {
        TencentSendEmailProperties properties = new TencentSendEmailProperties();
        properties.setFromEmailAddress("noreply@example.com");
        // Only fromEmailAddress is set, so no credentials or region reach the service. The client
        // is replaced below, so no network call happens.
        TencentSendEmailService service = new TencentSendEmailService(properties);
        SesClient sesClient = mock(SesClient.class);
        // Swaps the private field by its exact name, sesClient. Renaming that field in the service
        // breaks this test.
        ReflectionTestUtils.setField(service, "sesClient", sesClient);
        when(sesClient.SendEmail(any())).thenReturn(new SendEmailResponse());

        assertThat(service.sendEmail("a@example.com", "Hello", "<p>Hi</p>", "welcome")).isTrue();
        ArgumentCaptor<SendEmailRequest> request = ArgumentCaptor.forClass(SendEmailRequest.class);
        // This verify must stay before the second when(...). That stubbing call itself invokes
        // SendEmail on the mock, so afterwards the call count is no longer one.
        verify(sesClient).SendEmail(request.capture());
        assertThat(request.getValue().getFromEmailAddress()).isEqualTo("noreply@example.com");
        assertThat(request.getValue().getSubject()).isEqualTo("Hello");
        // The HTML body travels Base64-encoded in Simple.Html, so decoding it must give back the
        // original "<p>Hi</p>" bytes.
        assertThat(Base64.getDecoder().decode(request.getValue().getSimple().getHtml())).isEqualTo("<p>Hi</p>".getBytes());

        when(sesClient.SendEmail(any())).thenThrow(new TencentCloudSDKException("refused"));
        // A TencentCloudSDKException from the client must become false, not an exception from
        // sendEmail.
        assertThat(service.sendEmail("a@example.com", "Hello", "<p>Hi</p>", "welcome")).isFalse();
    }
}
