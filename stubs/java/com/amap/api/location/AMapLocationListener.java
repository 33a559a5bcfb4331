/*
 * Stand-in for the AMap location SDK (its client gives no fix under Robolectric): the fix callback.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
