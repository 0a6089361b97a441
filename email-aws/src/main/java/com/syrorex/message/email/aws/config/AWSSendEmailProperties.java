/*
 * Empty class in the AWS email configuration package; declares no members.
 */
package com.syrorex.message.email.aws.config;

public class AWSSendEmailProperties {
}
