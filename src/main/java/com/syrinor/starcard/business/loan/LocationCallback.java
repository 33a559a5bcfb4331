/*
 * Turns a location result into JSON with the address, latitude and longitude, and passes it to the
 * page through a LocationJsRunnable posted on the WebView.
 */
package com.syrinor.starcard.business.loan;

import com.amap.api.location.AMapLocation;
import com.syrinor.starcard.callback.ValueFilter;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class LocationCallback implements ValueFilter {
    final FXLoanH5Activity activity;

    LocationCallback(FXLoanH5Activity ctx) {
        this.activity = ctx;
    }

    @Override
    public boolean accept(String type, Object result) {
        // result must be an AMapLocation, otherwise the cast fails.
        AMapLocation location = (AMapLocation) result;
        Map<String, String> map = new HashMap<>();
        map.put("address", location.getAddress());
        // Coordinates are appended to an empty string, so a latitude of 31.23 becomes "31.23".
        map.put("latitude", location.getLatitude() + "");
        map.put("longitude", location.getLongitude() + "");
        String jsonString = JsonUtils.toJson(map);
        LogUtils.log(LocationCallback.class, "xyz++++" + jsonString);
        this.activity.getWvContent().post(new LocationJsRunnable(this, jsonString));
        // Returns false for every result.
        return false;
    }
}
