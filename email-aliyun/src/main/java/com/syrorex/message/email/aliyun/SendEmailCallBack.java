package com.syrorex.message.email.aliyun;

import com.aliyuncs.dm.model.v20151123.SingleSendMailRequest;
import com.aliyuncs.dm.model.v20151123.SingleSendMailResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.profile.DefaultProfile;
import com.syrorex.message.email.aliyun.config.AliyunSendEmailProperties;

/**
 * 发送Email的回调
 */
public interface SendEmailCallBack {
    /**
     * 发送之前执行的方法
     *
     * @param request 邮件请求
     * @param aliyunSendEmailProperties 邮件信息
     * @param profile 配置信息
     */
    void beforeSend(SingleSendMailRequest request, AliyunSendEmailProperties aliyunSendEmailProperties, DefaultProfile profile);
    /**
     * 发送成功执行的方法
     *
     * @param httpResponse 响应数据包
     * @param aliyunSendEmailProperties 邮件信息
     * @param profile 配置信息
     */
    void onSuccess(SingleSendMailResponse httpResponse, AliyunSendEmailProperties aliyunSendEmailProperties, DefaultProfile profile);

    /**
     * 发送失败执行的方法
     *
     * @param e 异常信息
     * @param aliyunSendEmailProperties 邮件信息
     * @param profile 配置信息
     */
    void onException(ClientException e, AliyunSendEmailProperties aliyunSendEmailProperties, DefaultProfile profile);

}
