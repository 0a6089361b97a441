/*
 * Registers the Aliyun implementation as the SendEmailSerivce bean only when
 * ifw.email.aliyun.config.enable equals "true". If the property is missing or has any other value,
 * no bean is created. The settings come from the nested config object of the bound
 * AliyunSendEmialProperty.
 */
package com.syrorex.message.email.aliyun.config;

import com.syrorex.message.email.aliyun.AliyunSendEmailService;
import com.syrorex.message.email.core.SendEmailSerivce;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;

@ConditionalOnProperty(prefix = "ifw.email.aliyun.config",name = "enable",havingValue = "true",matchIfMissing = false)
@EnableConfigurationProperties({AliyunSendEmialProperty.class})
public class AliyunSendEmailConfig {

    @Autowired
    private AliyunSendEmialProperty aliyunSendEmialProperty;

    @Bean
    public SendEmailSerivce sendEmailService(){
        AliyunSendEmailProperties aliyunSendEmailProperties = aliyunSendEmialProperty.getConfig();
        // A missing config block stops startup here, instead of producing a service whose first
        // send would dereference null properties.
        if(aliyunSendEmailProperties == null){
            throw new IllegalArgumentException("Email相关配置不存在");
        }
        return new AliyunSendEmailService(aliyunSendEmailProperties);
    }
}
