/*
 * Wraps Jackson with one shared ObjectMapper and converts its checked processing exceptions into
 * IllegalArgumentException. Callers such as AliyunSendSMSService therefore need no throws clause.
 */
package com.syrorex.common.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON工具类
 */
public class JSONUtils {

    /**
     * One mapper serves every call. ObjectMapper is thread-safe once configured, and nothing here
     * reconfigures it.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * JSON字符串转对象
     */
    public static <T> T jacksonFromJson(String json, Class<T> type) {
        try {
            return OBJECT_MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("JSON解析失败:" + json, e);
        }
    }

    /**
     * JSON字符串转泛型对象
     */
    public static <T> T jacksonFromJson(String json, TypeReference<T> type) {
        try {
            // The TypeReference form keeps generic element types, for example Map<String,
            // Integer>, which a plain Class cannot carry.
            return OBJECT_MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("JSON解析失败:" + json, e);
        }
    }

    /**
     * 对象转JSON字符串
     */
    public static String toJson(Object object) {
        try {
            // A null object serialises as the text "null".
            return OBJECT_MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("JSON转换失败", e);
        }
    }
}
