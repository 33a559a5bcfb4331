/*
 * Stand-in for the AMap location SDK (its client gives no fix under Robolectric): takes one fix from
 * the device's LocationManager (GPS, else network), looks up its address with the device's Geocoder
 * and hands it to the listener; with no provider enabled it reports a failure.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager manager;
    private final Geocoder geocoder;
    private AMapLocationListener listener;
    private final LocationListener fixListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopLocation();
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(this.context, Locale.CHINA);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) {
            listener.onLocationChanged(new AMapLocation("gps", 12, "定位服务未开启"));
            return;
        }
        try {
            manager.requestLocationUpdates(provider, 0, 0, fixListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            listener.onLocationChanged(new AMapLocation(provider, 12, "缺少定位权限"));
        }
    }

    public void stopLocation() {
        manager.removeUpdates(fixListener);
    }

    public void onDestroy() {
        stopLocation();
    }

    private void deliver(Location fix) {
        Address address = null;
        try {
            List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                address = found.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            address = null;
        }
        AMapLocation location = new AMapLocation(fix, address);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        int satellites = fix.getExtras() == null ? 0 : fix.getExtras().getInt("satellites");
        location.setQualityReport(new AMapLocationQualityReport(wifi != null && wifi.isWifiEnabled(), satellites,
                network == null ? "" : network.getTypeName(), 0));
        listener.onLocationChanged(location);
    }
}
