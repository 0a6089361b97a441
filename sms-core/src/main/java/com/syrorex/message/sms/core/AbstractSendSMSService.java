/*
 * Picks the vendor configuration object used to send an SMS, based on the recipient numbers and a
 * template index. Subclasses supply two accessors on each configuration: its index string and
 * whether it is a default. chooseSMSProperties first looks up country-prefix lists, then the "+1"
 * list for numbers with a "+", then the flat default list. Within any one list, chooseSMSTemplate
 * prefers an index match over a default entry.
 */
package com.syrorex.message.sms.core;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 具体获取厂商模板或默认模板逻辑
 *
 * @param <T> 厂商信息类型
 */
public abstract class AbstractSendSMSService<T> implements SendSMSService {
    /**
     * 国家-厂商信息
     */
    private Map<String, List<T>> countryAndSMSProps;

    /**
     * 默认短信模板(指定当前渠道类型的默认模板)
     */
    private List<T> defaultSMSProperties;

    /**
     * 默认国家码
     */
    public static final String EN_COUNTRY_CODE = "+1";

    /**
     * Stores both collections as given; chooseSMSProperties dereferences both, so neither may be
     * null by the time it is called.
     */
    public AbstractSendSMSService(Map<String, List<T>> countryAndSMSProps,
                                  List<T> defaultSMSProperties) {
        this.countryAndSMSProps = countryAndSMSProps;
        this.defaultSMSProperties = defaultSMSProperties;
    }

    /**
     * 选择合适厂商
     *
     * @param phoneNumbers 手机号
     * @param index        短信选择标识
     */
    public T chooseSMSProperties(String phoneNumbers, String index) {
        if (phoneNumbers==null||phoneNumbers.equals("")) {
            throw new IllegalArgumentException("SMS发送:index未指定或" + index + "下未指定默认模板");
        }
        // Numbers are comma-separated; each one is checked in turn against every country-code key,
        // and the first key it starts with is used.
        String[] phoneNoArray = phoneNumbers.split(",");
        if (phoneNoArray != null) {
            for (String phoneNo : phoneNoArray) {
                for (Map.Entry<String, List<T>> template : countryAndSMSProps.entrySet()) {
                    // When several keys prefix the same number, for example "+1" and "+12", the
                    // map's iteration order decides which list is tried.
                    if (template.getKey() == null || !phoneNo.startsWith(template.getKey())) {
                        continue;
                    }
                    List<T> smsPropertiesList = template.getValue();
                    // For a matching prefix, chooseSMSTemplate throws if its list has neither an
                    // index match nor a default, so later prefixes and numbers are not tried.
                    T smsProperties = chooseSMSTemplate(index, smsPropertiesList);
                    if (smsProperties != null) {
                        return smsProperties;
                    }
                }
            }
            //号码含"+"但未匹配上已配置的国家码时,使用默认国家码下的模板
            if (phoneNumbers.contains("+")) {
                if (countryAndSMSProps.containsKey(EN_COUNTRY_CODE)) {
                    List<T> smsPropertiesList = countryAndSMSProps.get(EN_COUNTRY_CODE);
                    T smsProperties = chooseSMSTemplate(index, smsPropertiesList);
                    if (smsProperties != null) {
                        return smsProperties;
                    }
                }
            }
        }
        //手机号未匹配上国家码,找短信里默认发送渠道
        for (T defaultSMSProperty : defaultSMSProperties) {
            if (StringUtils.equals(index(defaultSMSProperty), index)) {
                return defaultSMSProperty;
            }
        }
        throw new IllegalArgumentException("SMS发送:index未指定或" + index + "下未指定默认模板");

    }

    /**
     * 选择合适渠道模板
     *
     * @param index         短信模板标识
     * @param smsProperties 短信厂商信息列表
     */
    private T chooseSMSTemplate(String index, List<T> smsProperties) {
        T matchedSmsProperties = null;
        T defaultSmsProperties = null;
        // Scans the whole list, so if several entries share the index or are flagged default, the
        // last of each is kept.
        for (T t : smsProperties) {
            if (StringUtils.equals(index, index(t))) {
                matchedSmsProperties = t;
            }
            //记录列表中的默认发送渠道
           if (isDefault(t)) {
                defaultSmsProperties = t;
            }
        }
        // An index match beats a default: with entries A(index "x") and B(default), index "x"
        // yields A and index "y" yields B.
        if (matchedSmsProperties != null) {
            return matchedSmsProperties;
        }
        if (defaultSmsProperties != null) {
            return defaultSmsProperties;
        }
        throw new IllegalArgumentException("未找到合适短信模板,且未配置默认短信模板.");
    }

    public abstract String index(T t);

    public abstract boolean isDefault(T t);
}
