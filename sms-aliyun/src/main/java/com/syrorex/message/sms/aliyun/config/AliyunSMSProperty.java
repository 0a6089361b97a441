/*
 * Binds each indexed entry under the prefix to one AliyunSMSProperties, in index order, one
 * account-and-template per entry.
 */
package com.syrorex.message.sms.aliyun.config;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 阿里云短信配置，ifw.sms.aliyun.config[n].*
 */
@Data
@ConfigurationProperties(prefix = "ifw.sms.aliyun")
public class AliyunSMSProperty {

    private List<AliyunSMSProperties> config;
}
