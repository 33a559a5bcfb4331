package com.chuanglan.shanyan_sdk.c;

/**
 * 本机号码信息（预取号）结果
 */
public interface a_2 {

    void a(int code, String result);
}
