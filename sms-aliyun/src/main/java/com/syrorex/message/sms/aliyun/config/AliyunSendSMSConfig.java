/*
 * Builds the one SendSMSService bean from bound Aliyun SMS settings, only when the enable property
 * under ifw.sms.aliyun.config is "true". Each configured entry is grouped into a list keyed by its
 * country code, and entries flagged both as default template and default-selected are collected
 * separately. Both collections go to AliyunSendSMSService; startup fails with
 * IllegalArgumentException if no entries exist or none qualifies as default.
 */
package com.syrorex.message.sms.aliyun.config;

import com.syrorex.message.sms.aliyun.AliyunSendSMSService;
import com.syrorex.message.sms.core.SendSMSService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.CollectionUtils;

@Configuration
@ConditionalOnProperty(prefix = "ifw.sms.aliyun.config",name = "enable",havingValue = "true",matchIfMissing = false)
@EnableConfigurationProperties(value = {AliyunSMSProperty.class})
public class AliyunSendSMSConfig {

    @Autowired
    private AliyunSMSProperty smsProperty;

    @Bean
    public SendSMSService sendSMSService(){

        if(CollectionUtils.isEmpty(smsProperty.getConfig())){
            throw new IllegalArgumentException("sms配置不存在");
        }

        Map<String,List<AliyunSMSProperties>> smsPropertiesMap = new HashMap<>();
        List<AliyunSMSProperties> defaultSMSProperties = new ArrayList<>();
        for(AliyunSMSProperties smsProperties : smsProperty.getConfig()){
            // Entries sharing a country code share one list in config order, e.g. two "86" entries
            // and one "1" entry give two keys, "86" holding both.
            List<AliyunSMSProperties> smsPropertiesList = smsPropertiesMap.get(smsProperties.getCountryCode());
            if(CollectionUtils.isEmpty(smsPropertiesList)){
                smsPropertiesList = new ArrayList<>();
                smsPropertiesList.add(smsProperties);
                smsPropertiesMap.put(smsProperties.getCountryCode(),smsPropertiesList);
            }
            else{
                smsPropertiesList.add(smsProperties);
            }
            //记录默认模板
            if(smsProperties.isAsDefaultTemplate() && smsProperties.isDefaultSelected()){
                defaultSMSProperties.add(smsProperties);
            }
        }
        if(CollectionUtils.isEmpty(defaultSMSProperties)){
            throw new IllegalArgumentException("未设置指定默认模板");
        }
        return new AliyunSendSMSService(smsPropertiesMap,defaultSMSProperties);
    }
}
