/*
 * Serializable description of an app release: its version numbers, name, size, download link and
 * text, each kept through plain accessors.
 */
package com.syrinor.starcard.entities;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    /**
     * versionCode and versionCodeMin are separate ints that default to 0; nothing here compares
     * them or checks that the minimum is not above the current code.
     */
    private int versionCode;
    private int versionCodeMin;
    private String versionName;
    /**
     * A float with no unit given here; it defaults to 0.0, and float precision can round large
     * sizes.
     */
    private float appSize;
    /**
     * Links and paths are plain strings, stored without any format check.
     */
    private String downloadUrl;
    private String introduce;
    private String firstPage;
    private String locationPath;

    public float getAppSize() {
        return appSize;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFirstPage() {
        return firstPage;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getVersionCodeMin() {
        return versionCodeMin;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppSize(float appSize) {
        this.appSize = appSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFirstPage(String firstPage) {
        this.firstPage = firstPage;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setLocationPath(String locationPath) {
        this.locationPath = locationPath;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionCodeMin(int versionCodeMin) {
        this.versionCodeMin = versionCodeMin;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
