/*
 * Sends a template SMS using Tencent settings picked per phone numbers and index. Each public
 * sendSMS gets a TencentSMSProperties from the inherited chooseSMSProperties, then passes the
 * numbers, an ordered string array of template parameters and those properties to the private
 * sendSMS. The JSON overload parses its text into a map and defers to the map overload, which
 * lines values up by the configured keyOrders.
 */
package com.syrorex.message.sms.tencent;

import com.fasterxml.jackson.core.type.TypeReference;
import com.syrorex.common.utils.JSONUtils;
import com.syrorex.message.sms.core.AbstractSendSMSService;
import com.syrorex.message.sms.core.SMSMSGTransferUtils;
import com.syrorex.message.sms.tencent.config.TencentSMSProperties;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>腾讯发送短信</p>
 */
public class TencentSendSMSService extends AbstractSendSMSService<TencentSMSProperties> {

    private static final Logger log = LoggerFactory.getLogger(TencentSendSMSService.class);

    /**
     * Separator for keyOrders; despite its name it is a comma.
     */
    public static final String DOT = ",";

    /**
     * Both arguments go straight to the base class, which holds the per-country and fallback
     * property lists.
     */
    public TencentSendSMSService(Map<String, List<TencentSMSProperties>> countryAndSMSProps, List<TencentSMSProperties> defaultSMSProperties) {
        super(countryAndSMSProps, defaultSMSProperties);
    }

    public boolean sendSMS(String phoneNos, String index, String msgJSON) {
        //转换出Map
        Map<String,String> msgMap = JSONUtils.jacksonFromJson(msgJSON, new TypeReference<Map<String, String>>() {});
        // The JSON is read as string keys and values; a number such as 1234 becomes "1234".
        return sendSMS(phoneNos, index, msgMap);
    }

    public boolean sendSMS(String phoneNos, String index, Map<String, String> msg) {
        TencentSMSProperties tencentSMSProperties = chooseSMSProperties(phoneNos, index);
        // Commons-lang split drops empty tokens, so "code,,minute" and "code,minute" both give
        // [code, minute].
        String[] keyOrders = StringUtils.split(tencentSMSProperties.getKeyOrders(), DOT);
        String[] msgParam = SMSMSGTransferUtils.parseMapToStrBySpecifyOrder(msg, keyOrders);
        return this.sendSMS(phoneNos, msgParam, tencentSMSProperties);
    }

    // Sending through Tencent is not implemented; always reports failure
    private boolean sendSMS(String phoneNos, String[] msgParam, TencentSMSProperties tencentSMSProperties) {
        return false;
    }

    /**
     * The caller's array is used as given, with no keyOrders reordering.
     */
    public boolean sendSMS(String phoneNos, String index, String[] msgParam) {
        TencentSMSProperties tencentSMSProperties = chooseSMSProperties(phoneNos, index);

        return this.sendSMS(phoneNos, msgParam, tencentSMSProperties);
    }

    @Override
    public String index(TencentSMSProperties tencentSMSProperties) {
        return null;
    }

    @Override
    public boolean isDefault(TencentSMSProperties tencentSMSProperties) {
        return false;
    }

}
