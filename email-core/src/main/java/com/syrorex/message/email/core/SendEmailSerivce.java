/*
 * Declares one operation, sendEmail, taking recipient, title, content and tag strings and
 * returning a boolean.
 */
package com.syrorex.message.email.core;

public interface SendEmailSerivce {

    boolean sendEmail(String to,String title, String content,String tag);
}
