/*
 * Gets a device location through the AMap location client, asking for fine-location permission
 * first when it is missing. locate checks that permission and either starts locating at once or
 * requests it; LocationPermissionCallback then starts locating once it is granted. Each result
 * goes to a LocationListenerAdapter built around this helper and the caller's ValueFilter, and
 * logLocation writes a readable report of a result to the log. release destroys the client and
 * clears the field, so no locate call may follow it.
 */
package com.syrinor.starcard.business.loan.identity;

import android.Manifest;
import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.hjq.permissions.XXPermissions;
import com.syrinor.starcard.callback.ValueFilter;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.util.LogUtils;

import java.lang.ref.WeakReference;

public class LocationHelper {

    WeakReference<Activity> activityRef;

    /**
     * Created once per helper from the application context, so it holds no reference to the
     * activity; release sets it to null.
     */
    AMapLocationClient locationClient;

    public LocationHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
        locationClient = new AMapLocationClient(App.getInstance().getApplicationContext());
    }

    final void startLocation(final ValueFilter listener) {
        // The adapter is attached before startLocation so it is in place when the first result
        // arrives.
        locationClient.setLocationListener(new LocationListenerAdapter(this, listener));
        locationClient.startLocation();
    }

    public void requestPermission(ValueFilter listener) {
        XXPermissions.with(activityRef.get())
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new LocationPermissionCallback(this, listener));
    }

    public void locate(ValueFilter listener) {
        // Only ACCESS_FINE_LOCATION is checked here, and it is the only permission requested.
        boolean hasPermission = XXPermissions.isGranted(activityRef.get(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        if (hasPermission) {
            startLocation(listener);
        } else {
            requestPermission(listener);
        }
    }

    /**
     * A second call does nothing, because the field is cleared after onDestroy.
     */
    public void release() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    void logLocation(AMapLocation aMapLocation) {
        // Builds a multi-line report. The success branch lists position, accuracy in metres, speed
        // in metres per second, satellites and address parts, the failure branch lists the error
        // code, info and detail, and both end with the quality report.
        StringBuffer sb = new StringBuffer();
        // An error code of 0 marks a successful fix; any other value takes the failure branch.
        if (aMapLocation.getErrorCode() == 0) {
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
            sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
            sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
            sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + aMapLocation.getProvider() + "\n");

            sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
            sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
            // 获取当前提供定位服务的卫星个数
            sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
            sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
            sb.append("省            : " + aMapLocation.getProvince() + "\n");
            sb.append("市            : " + aMapLocation.getCity() + "\n");
            sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
            sb.append("区            : " + aMapLocation.getDistrict() + "\n");
            sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
            sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
            sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
            sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
            sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
        }

        //解析定位结果，
        String result = sb.append("***定位质量报告***").append("\n")
                .append("* WIFI开关：").append(aMapLocation.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n")
                .append("* GPS星数：").append(aMapLocation.getLocationQualityReport().getGPSSatellites()).append("\n")
                .append("* 网络类型：" + aMapLocation.getLocationQualityReport().getNetworkType()).append("\n")
                .append("* 网络耗时：" + aMapLocation.getLocationQualityReport().getNetUseTime()).append("\n")
                .append("****************").append("\n")
                .toString();
        // The fixed "dev+++location:" prefix makes the report easy to find in the log.
        LogUtils.log(LocationHelper.class, "dev+++location:" + result);
    }
}
