/*
 * Plain holder for the strings and the numeric id that describe one loan product entry. Each
 * setter stores its argument unchanged and the matching getter returns it, with no parsing or
 * checks.
 */
package com.syrinor.starcard.entities;

public class ProductBean {

    /**
     * Counts and amounts such as downloadNum, loanQuota and maxLoanQuota are kept as strings, so
     * callers must parse them before doing arithmetic, and a non-numeric value only fails at that
     * point.
     */
    private String downloadNum;
    private String iconUrl;
    /**
     * A primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int id;
    private String loanIntroduce;
    private String loanName;
    private String loanPeriodDesc;
    private String loanQuota;
    private String loanTip;
    private String loanRateDesc;
    private String maxLoanQuota;
    /**
     * jumpUrl and buttonName are separate fields; nothing here ties the button label to the link,
     * so either one may be null while the other is set.
     */
    private String jumpUrl;
    private String buttonName;

    public String getButtonName() {
        return buttonName;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLoanIntroduce() {
        return loanIntroduce;
    }

    public String getLoanName() {
        return loanName;
    }

    public String getLoanPeriodDesc() {
        return loanPeriodDesc;
    }

    public String getLoanQuota() {
        return loanQuota;
    }

    public String getLoanTip() {
        return loanTip;
    }

    public String getMaxLoanQuota() {
        return maxLoanQuota;
    }

    public String getLoanRateDesc() {
        return loanRateDesc;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLoanIntroduce(String loanIntroduce) {
        this.loanIntroduce = loanIntroduce;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public void setLoanPeriodDesc(String loanPeriodDesc) {
        this.loanPeriodDesc = loanPeriodDesc;
    }

    public void setLoanQuota(String loanQuota) {
        this.loanQuota = loanQuota;
    }

    public void setLoanRateDesc(String loanRateDesc) {
        this.loanRateDesc = loanRateDesc;
    }

    public void setLoanTip(String loanTip) {
        this.loanTip = loanTip;
    }

    public void setMaxLoanQuota(String maxLoanQuota) {
        this.maxLoanQuota = maxLoanQuota;
    }
}
