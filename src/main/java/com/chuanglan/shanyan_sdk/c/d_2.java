package com.chuanglan.shanyan_sdk.c;

/**
 * 授权页拉起结果
 */
public interface d_2 {

    void a(int code, String result);
}
