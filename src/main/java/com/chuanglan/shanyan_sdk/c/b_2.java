package com.chuanglan.shanyan_sdk.c;

/**
 * 初始化结果
 */
public interface b_2 {

    void a(int code, String result);
}
