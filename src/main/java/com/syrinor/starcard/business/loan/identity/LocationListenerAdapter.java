/*
 * Adapts location callbacks for a LocationHelper. Every fix is first logged through the helper,
 * then only a result with error code 0 goes to the listener with type "location"; any other result
 * shows a toast instead.
 */
package com.syrinor.starcard.business.loan.identity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.syrinor.starcard.callback.ValueFilter;
import com.syrinor.starcard.util.ToastUtils;

/**
 * 定位结果：记录日志，成功时交给监听
 */
class LocationListenerAdapter implements AMapLocationListener {
    final LocationHelper helper;
    final ValueFilter listener;

    LocationListenerAdapter(LocationHelper helper, ValueFilter listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        helper.logLocation(location);
        if (location.getErrorCode() == 0) {
            listener.accept("location", location);
        } else {
            ToastUtils.showShort("定位失败，请检查定位服务");
        }
    }
}
