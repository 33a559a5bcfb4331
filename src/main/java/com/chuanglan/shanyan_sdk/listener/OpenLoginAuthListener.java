/*
 * Callback the host implements to receive the auth-page result code and text.
 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * 授权页拉起结果
 */
public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
