/*
 * Callback the host implements to receive the init result code and text.
 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * 初始化结果
 */
public interface InitListener {

    void getInitStatus(int code, String result);
}
