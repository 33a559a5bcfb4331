/*
 * Callback the host implements to receive the pre-init result code and text.
 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * 本机号码信息（预取号）结果
 */
public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
