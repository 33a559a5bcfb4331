/*
 * Mutable holder for the string parameters of one initialization call. Each setter stores its
 * argument as given and the matching getter returns it, so any value that is not set stays null.
 */
package com.syrinor.starcard.entities;

public class TXInitParam {

    private String appId;
    /**
     * nonce and sign are kept as opaque strings; this class neither creates nor checks them.
     */
    private String nonce;
    private String sign;
    private String licence;
    private String orderNo;
    private String bizSeqNo;
    private String version;
    /**
     * There is no constructor that takes arguments, so all eight values must be set one by one
     * before use.
     */
    private String faceId;

    public String getAppId() {
        return appId;
    }

    public String getBizSeqNo() {
        return bizSeqNo;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getLicence() {
        return licence;
    }

    public String getNonce() {
        return nonce;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBizSeqNo(String bizSeqNo) {
        this.bizSeqNo = bizSeqNo;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
