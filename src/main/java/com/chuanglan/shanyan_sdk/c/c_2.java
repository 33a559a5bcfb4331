package com.chuanglan.shanyan_sdk.c;

/**
 * 一键登录结果，成功时 result 为取得的登录令牌JSON
 */
public interface c_2 {

    void a(int code, String result);
}
