package com.syrorex.message.email.aws;

import com.syrorex.message.email.core.SendEmailSerivce;

public class AWSSendEmailService implements SendEmailSerivce {

    /**
     * send email; not implemented, always reports failure
     *
     * @return boolean
     */
    @Override
    public boolean sendEmail(String toAddress, String subject, String htmlBody, String tag) {
        // Parameters are never read; null or empty input also returns false.
        return false;
    }
}
