package com.syrorex.message.email.aliyun.config;

import lombok.Data;

/**
 * Lombok generates the getters and setters. Unset, addressType stays 0 and replyToAddress stays
 * false.
 */
@Data
public class AliyunSendEmailProperties {
    /**
     * 区域
     */
    private String regionId;

    /**
     * 阿里云 Access Key ID(授权访问阿里云服务)
     */
    private String accessKeyId;

    /**
     * 阿里云 Access Key Secret，和ID 一起授权访问
     */
    private String secret;

    /**
     * 邮件账户
     */
    private String acountName;

    /**
     * 地址类型
     */
    private int addressType;

    /**
     * 是否使用回信地址，标识使用回信地址true,否则false
     */
    private boolean replyToAddress;
}
