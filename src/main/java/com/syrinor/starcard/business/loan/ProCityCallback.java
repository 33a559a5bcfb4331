/*
 * Receives the chosen province, city and district, and sends them to the page as JSON together
 * with the address type the page asked for.
 */
package com.syrinor.starcard.business.loan;

import com.syrinor.starcard.callback.StringTripleCallback;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class ProCityCallback implements StringTripleCallback {
    final FXLoanH5Activity activity;
    final String addressType;

    ProCityCallback(FXLoanH5Activity activity, String addressType) {
        this.activity = activity;
        this.addressType = addressType;
    }

    @Override
    public void onEvent(String pro, String city, String dis) {
        Map<String, String> map = new HashMap<>();
        // The three parts are joined with single spaces, so a, b and c give "a b c".
        map.put("address", pro + " " + city + " " + dis);
        map.put("addressType", addressType);
        String jsonString = JsonUtils.toJson(map);
        LogUtils.log(ProCityCallback.class, "xyz++++" + jsonString);
        // Posted because loadUrl has to run on the WebView's thread.
        this.activity.getWvContent().post(new ProCityJsRunnable(this, jsonString));
    }
}
