/*
 * Lombok-generated accessors hold the Tencent mail sender's region, credentials and sender
 * address. The test sets only fromEmailAddress.
 */
package com.syrorex.message.email.tencent.config;

import lombok.Data;

@Data
public class TencentSendEmailProperties {
    /**
     * 区域
     */
    private String region;

    /**
     * 腾讯云 SecretId
     */
    private String secretid;

    /**
     * 腾讯云 SecretKey
     */
    private String secretKey;

    /**
     * 发信地址
     */
    private String fromEmailAddress;
}
