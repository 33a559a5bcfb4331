/*
 * Serializable holder for strings that describe the running device and the app build. Each setter
 * stores its value unchanged and the matching getter returns it, with no checks, so any field
 * stays null until it is set.
 */
package com.syrinor.starcard.entities;

import java.io.Serializable;

public class DeviceContextInfo implements Serializable {
    private String deviceNo;//设备号
    private String appVer;//APP 版本号
    private String channel;//渠道
    private String os;//操作系统
    private String model;//手机型号
    private String brand;//手机品牌

    /**
     * Stores the value as given; null and empty strings are both accepted.
     */
    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getChannel() {
        return channel;
    }

    public String getOs() {
        return os;
    }

    public String getModel() {
        return model;
    }

    public String getBrand() {
        return brand;
    }
}
