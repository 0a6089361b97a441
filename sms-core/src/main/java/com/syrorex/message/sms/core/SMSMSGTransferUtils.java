/*
 * Builds an array of map values in the order given by a key array, failing fast on missing input
 * or keys.
 */
package com.syrorex.message.sms.core;

import java.util.Map;

/**
 * 短信工具类
 */
public class SMSMSGTransferUtils {

    /**
     * 转换参数
     */
    public static String[] parseMapToStrBySpecifyOrder(Map<String,String> mapParam,String[] keyOrders){
        if(mapParam==null||keyOrders==null||mapParam.size()==0||keyOrders.length==0){
            throw new IllegalArgumentException("入参mapParam或keyOrders不能为空");
        }
        // With keys ["code","min"] and map {min=5, code=123}, the result is ["123","5"].
        String[] values = new String[keyOrders.length];
        for (int i = 0; i < keyOrders.length; i++) {
            values[i] = mapParam.get(keyOrders[i]);
            // A key mapped to null fails the same way as an absent key.
            if(values[i]==null){
                throw new IllegalArgumentException(keyOrders[i]+"不存在");
            }
        }
        return values;
    }

}
