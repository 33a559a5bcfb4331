/*
 * Handles the login-free URL response for OtherFragment. On success it takes returnPath from the
 * JSON into the fragment's url, then loads and reloads it. On error it falls back to the home
 * page.
 */
package com.syrinor.starcard.business.other;

import android.content.Context;

import com.syrinor.starcard.global.H5Urls;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;

class OtherUrlCallback extends AuthErrorCallback {

    final OtherFragment fragment;

    OtherUrlCallback(OtherFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String t) {
        // Replaces the service type held in url with the real address.
        fragment.url = JsonUtils.getStringValue(t, "returnPath");
        fragment.getWvContent().loadUrl(fragment.url);
        fragment.getWvContent().reload();
    }

    @Override
    public void onError(int code, String msg) {
        fragment.getWvContent().loadUrl(H5Urls.getHomeUrl());
    }


}
