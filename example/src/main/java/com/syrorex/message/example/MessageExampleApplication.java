/*
 * Command-line demo. Spring Boot injects one mail sender and one SMS sender from whichever
 * auto-configuration is active, then run dispatches on the arguments and prints the sender's
 * boolean result. Both fields are required injections, so startup fails unless both beans exist.
 */
package com.syrorex.message.example;

import com.syrorex.message.email.core.SendEmailSerivce;
import com.syrorex.message.sms.core.SendSMSService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例应用: email TO SUBJECT HTMLBODY TAG 或 sms PHONES INDEX JSONPARAMS
 */
@SpringBootApplication
public class MessageExampleApplication implements CommandLineRunner {

    @Autowired
    private SendEmailSerivce sendEmailSerivce;

    @Autowired
    private SendSMSService sendSMSService;

    public static void main(String[] args) {
        SpringApplication.run(MessageExampleApplication.class, args);
    }

    @Override
    public void run(String... args) {
        // Dispatch needs exact argument counts: "email" plus four values makes 5, and "sms" plus
        // three makes 4. For example, sms +8613800000000 login {"code":"1234"} passes JSON
        // parameters. Any other count prints the usage line.
        if (args.length == 5 && "email".equals(args[0])) {
            System.out.println(sendEmailSerivce.sendEmail(args[1], args[2], args[3], args[4]));
        } else if (args.length == 4 && "sms".equals(args[0])) {
            System.out.println(sendSMSService.sendSMS(args[1], args[2], args[3]));
        } else {
            System.out.println("usage: email TO SUBJECT HTMLBODY TAG | sms PHONES INDEX JSONPARAMS");
        }
    }
}
