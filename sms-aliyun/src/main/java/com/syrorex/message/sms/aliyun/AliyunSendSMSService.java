/*
 * Sends an SMS through Aliyun's SendSms API using one configured template entry per call. The
 * three public sendSMS forms accept JSON text, a map or a positional array and turn it into a
 * name-to-value map. Each form picks an AliyunSMSProperties entry through the inherited
 * chooseSMSProperties and hands the map and entry to send. send builds a client from that entry's
 * credentials, posts the request, and reports the outcome as a boolean and, when a callback is
 * given, through its hooks. index and isDefault expose entry fields to the base class.
 */
package com.syrorex.message.sms.aliyun;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.syrorex.common.utils.JSONUtils;
import com.syrorex.message.sms.aliyun.config.AliyunSMSProperties;
import com.syrorex.message.sms.core.AbstractSendSMSService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>阿里云发送短信</p>
 */
public class AliyunSendSMSService extends AbstractSendSMSService<AliyunSMSProperties> {

    private static final Logger log = LoggerFactory.getLogger(AliyunSendSMSService.class);

    /**
     * Separator for keyOrders values such as "name,time".
     */
    public static final String DOT = ",";

    /**
     * 发送成功的响应码
     */
    public static final String SUCCESS_CODE = "OK";

    public AliyunSendSMSService(Map<String, List<AliyunSMSProperties>> countryAndSMSProps, List<AliyunSMSProperties> defaultSMSProperties) {
        super(countryAndSMSProps, defaultSMSProperties);
    }

    /**
     * Malformed JSON raises IllegalArgumentException from JSONUtils before any entry is chosen.
     * Text such as {"code":"5678"} becomes the map that send serialises back into TemplateParam.
     */
    @Override
    public boolean sendSMS(String phoneNumbers, String index, String params) {
        //转换出Map
        Map<String, String> msgMap = JSONUtils.jacksonFromJson(params, Map.class);
        return sendSMS(phoneNumbers, index, msgMap);
    }

    @Override
    public boolean sendSMS(String phoneNumbers, String index, Map<String, String> params) {
        // Passes a null callback, so send skips every hook.
        return sendSMS(phoneNumbers, index, params, null);
    }

    /**
     * 参数按模板的keyOrders依次命名
     */
    @Override
    public boolean sendSMS(String phoneNumbers, String index, String[] params) {
        // The entry is chosen first because keyOrders belongs to the chosen template.
        AliyunSMSProperties smsProperties = chooseSMSProperties(phoneNumbers, index);
        // StringUtils.split returns null for a null keyOrders and drops empty tokens, so
        // "name,,time" counts as two names.
        String[] keyOrders = StringUtils.split(smsProperties.getKeyOrders(), DOT);
        // A count mismatch throws before any request is built. For example, keyOrders "name,time"
        // with the single value {"Tom"} gives 2 against 1.
        if (keyOrders == null || keyOrders.length != params.length) {
            throw new IllegalArgumentException("短信参数个数与keyOrders不一致");
        }
        // LinkedHashMap keeps the key order, so {"Tom","9:00"} under "name,time" serialises as
        // {"name":"Tom","time":"9:00"}.
        Map<String, String> msgMap = new LinkedHashMap<>();
        for (int i = 0; i < keyOrders.length; i++) {
            msgMap.put(keyOrders[i], params[i]);
        }
        return send(phoneNumbers, smsProperties, msgMap, null);
    }

    /**
     * The only public path that accepts a callback; null is allowed and skips all hooks.
     */
    public boolean sendSMS(String phoneNumbers, String index, Map<String, String> params, SendSMSCallBack sendSMSCallBack) {
        return send(phoneNumbers, chooseSMSProperties(phoneNumbers, index), params, sendSMSCallBack);
    }

    private boolean send(String phoneNumbers, AliyunSMSProperties smsProperties, Map<String, String> params, SendSMSCallBack sendSMSCallBack) {
        // A new profile and client are built on every call from the chosen entry, so entries with
        // different regions or keys each use their own. Nothing is cached between sends.
        DefaultProfile profile = DefaultProfile.getProfile(smsProperties.getRegionId(),
                smsProperties.getAccessKeyId(), smsProperties.getSecret());
        IAcsClient client = new DefaultAcsClient(profile);

        SendSmsRequest request = new SendSmsRequest();
        request.setPhoneNumbers(phoneNumbers);
        request.setSignName(smsProperties.getSignName());
        request.setTemplateCode(smsProperties.getTemplateCode());
        // Serialisation runs outside the try. A failure here is an IllegalArgumentException that
        // the catch below does not handle.
        request.setTemplateParam(JSONUtils.toJson(params));
        try {
            if (sendSMSCallBack != null) {
                // beforeSend runs before the request leaves and receives the client, the chosen
                // entry and the numbers as given.
                sendSMSCallBack.beforeSend(client, smsProperties, phoneNumbers);
            }
            SendSmsResponse response = client.getAcsResponse(request);
            // The same map goes to onSuccess or onFailed, carrying the response's Code, Message,
            // BizId and RequestId.
            Map<String, String> result = new HashMap<>();
            result.put("Code", response.getCode());
            result.put("Message", response.getMessage());
            result.put("BizId", response.getBizId());
            result.put("RequestId", response.getRequestId());
            // Only the exact code "OK" counts as success. A null or any other code, such as
            // isv.MOBILE_NUMBER_ILLEGAL, takes the onFailed path and returns false.
            if (SUCCESS_CODE.equals(response.getCode())) {
                log.info("发送短信成功: phoneNumbers:{} bizId:{}", phoneNumbers, response.getBizId());
                if (sendSMSCallBack != null) {
                    sendSMSCallBack.onSuccess(result);
                }
                return true;
            }
            log.warn("发送短信失败，requestId:{},code:{},原因:{}", response.getRequestId(), response.getCode(), response.getMessage());
            if (sendSMSCallBack != null) {
                sendSMSCallBack.onFailed(result);
            }
            return false;
        } catch (ClientException e) {
            log.warn("发送短信失败，requestId:{},code:{}，错误类型:{},原因:{}", e.getRequestId(), e.getErrCode(), e.getErrorType(), e.getErrMsg());
            if (sendSMSCallBack != null) {
                sendSMSCallBack.onException(e);
            }
            return false;
        }
    }

    @Override
    public String index(AliyunSMSProperties smsProperties) {
        // Returns the entry's index field for the base class's abstract hook.
        return smsProperties.getIndex();
    }

    @Override
    public boolean isDefault(AliyunSMSProperties smsProperties) {
        // Reads asDefaultTemplate; the defaultSelected field is not read here.
        return smsProperties.isAsDefaultTemplate();
    }
}
