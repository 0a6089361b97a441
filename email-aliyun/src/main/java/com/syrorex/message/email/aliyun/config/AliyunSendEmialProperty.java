/*
 * Binds the settings written under ifw.email.aliyun.config into one nested
 * AliyunSendEmailProperties object, held in config.
 */
package com.syrorex.message.email.aliyun.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 阿里云邮件配置，ifw.email.aliyun.config.*
 */
@Data
@ConfigurationProperties(prefix = "ifw.email.aliyun")
public class AliyunSendEmialProperty {

    private AliyunSendEmailProperties config;
}
