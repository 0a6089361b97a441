package com.syrorex.message.sms.tencent.config;

import lombok.Data;

/**
 * <p>TencentSMSProperties</p>
 */

@Data
public class TencentSMSProperties {

    /**
     * 对应短信模板参数的顺序，使用逗号分割
     */
    private String keyOrders;
}
