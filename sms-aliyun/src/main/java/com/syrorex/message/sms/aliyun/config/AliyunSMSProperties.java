package com.syrorex.message.sms.aliyun.config;

import lombok.Data;

/**
 * 阿里云短信账户及其一个模板
 */
@Data
public class AliyunSMSProperties {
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
     * 短信签名
     */
    private String signName;

    /**
     * 短信模板编号
     */
    private String templateCode;

    /**
     * 短信选择标识
     */
    private String index;

    /**
     * 国家码，如+86
     */
    private String countryCode;

    /**
     * 是否为该国家码下的默认模板
     */
    private boolean asDefaultTemplate;

    /**
     * 是否为未匹配国家码时的默认模板
     */
    private boolean defaultSelected;

    /**
     * 对应短信模板参数的顺序，使用逗号分割
     */
    private String keyOrders;
}
