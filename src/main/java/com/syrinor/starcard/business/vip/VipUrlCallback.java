/*
 * Receives the VIP login-free URL for VipFragment and loads the returnPath from the JSON. If the
 * request fails, it loads the same guest VIP URL that VipFragment uses when nobody is logged in,
 * so the page still opens.
 */
package com.syrinor.starcard.business.vip;

import android.content.Context;

import com.syrinor.starcard.global.H5Urls;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.LogUtils;

/**
 * VIP避免登录回调
 *
 */
class VipUrlCallback extends AuthErrorCallback {

    final VipFragment fragment;

    VipUrlCallback(VipFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String t) {
        LogUtils.log(VipUrlCallback.class, "dev++++onSuccess");
        fragment.url = JsonUtils.getStringValue(t, "returnPath");
        fragment.getWvContent().loadUrl(fragment.url);
    }

    @Override
    public void onError(int code, String msg) {
        // Also stored in url, so the fragment's later reads of url see the fallback page.
        fragment.url = H5Urls.buildServiceH5Url("vip?channel=68");
        fragment.getWvContent().loadUrl(fragment.url);
    }
}
