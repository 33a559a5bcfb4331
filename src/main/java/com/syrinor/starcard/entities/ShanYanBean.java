/*
 * Serializable holder for a token, a signature and the strings that go with them, such as the app
 * id, random value, timestamp and version. Each setter stores its argument unchanged and each
 * getter returns it.
 */
package com.syrinor.starcard.entities;

import java.io.Serializable;

public class ShanYanBean implements Serializable {

    private String accessToken;
    private String device;
    private String appId;
    private String randoms;
    private String version;
    /**
     * The timestamp is a string, not a number, so it is passed on as given without any parsing or
     * range check.
     */
    private String timestamp;
    /**
     * Stored as given; nothing here computes it or checks it against the other fields.
     */
    private String sign;
    private String telecom;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getDevice() {
        return device;
    }

    public String getRandoms() {
        return randoms;
    }

    public String getSign() {
        return sign;
    }

    public String getTelecom() {
        return telecom;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getVersion() {
        return version;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setRandoms(String randoms) {
        this.randoms = randoms;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTelecom(String telecom) {
        this.telecom = telecom;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
