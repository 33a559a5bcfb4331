/*
 * Stand-in for the AMap location SDK (its client gives no fix under Robolectric): a fix from the
 * device's LocationManager, with the address the device's Geocoder gives for it.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 14;
    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private Address address;
    private AMapLocationQualityReport qualityReport = new AMapLocationQualityReport(false, 0, "", 0);

    AMapLocation(Location fix, Address address) {
        super(fix);
        this.address = address;
    }

    AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    void setQualityReport(AMapLocationQualityReport report) {
        this.qualityReport = report;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }

    /**
     * Always GPS in this stub, whereas the SDK reports the real source of each fix, such as
     * network or cache.
     */
    public int getLocationType() {
        return LOCATION_TYPE_GPS;
    }

    public int getSatellites() {
        return qualityReport.getGPSSatellites();
    }

    public String getCountry() {
        return address == null ? "" : nonNull(address.getCountryName());
    }

    public String getProvince() {
        return address == null ? "" : nonNull(address.getAdminArea());
    }

    public String getCity() {
        return address == null ? "" : nonNull(address.getLocality());
    }

    /**
     * Always empty in this stub. The SDK fills in the city code of the fix.
     */
    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return address == null ? "" : nonNull(address.getSubLocality());
    }

    public String getAdCode() {
        return address == null ? "" : nonNull(address.getPostalCode());
    }

    public String getAddress() {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }

    public String getPoiName() {
        return address == null ? "" : nonNull(address.getFeatureName());
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return qualityReport;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
