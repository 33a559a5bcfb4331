/*
 * Callback the host implements to receive the login result code and text.
 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * 一键登录结果，成功时 result 为取得的登录令牌JSON
 */
public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
