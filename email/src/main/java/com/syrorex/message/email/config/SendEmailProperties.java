/*
 * Holds the mail-sending settings; Lombok's @Data generates getters, setters, equals, hashCode and
 * toString.
 */
package com.syrorex.message.email.config;

import lombok.Data;

@Data
public class SendEmailProperties {

    private String regionId;
    private String accessKeyId;
    private String secret;
    private String acountName;
    private int addressType;
    private boolean replyToAddress;
}
