/*
 * Checks that SMSMSGTransferUtils.parseMapToStrBySpecifyOrder returns values in the order of the
 * given keys, not the map's order. {code=42, minutes=5} read by [minutes, code] gives [5, 42]. A
 * key absent from the map, here "name", must throw IllegalArgumentException naming it.
 */
package com.syrorex.message.sms.core;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatIllegalArgumentException;

class SMSMSGTransferUtilsTest {

    @Test
    void ordersValuesByKeysAndRejectsMissingKey() {
        Map<String, String> params = new HashMap<>();
        params.put("code", "42");
        params.put("minutes", "5");
        assertThat(SMSMSGTransferUtils.parseMapToStrBySpecifyOrder(params, new String[]{"minutes", "code"}))
                .containsExactly("5", "42");
        assertThatIllegalArgumentException()
                .isThrownBy(() -> SMSMSGTransferUtils.parseMapToStrBySpecifyOrder(params, new String[]{"code", "name"}))
                .withMessage("name不存在");
    }
}
