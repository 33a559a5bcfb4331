/*
 * Serializable user profile with an id string, nickname, avatar, member level and mobile number,
 * each read and written through plain accessors.
 */
package com.syrinor.starcard.entities;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String customerUUId;
    private String nickName;
    private String headPortrait;
    /**
     * Starts at 1 rather than 0, so a profile whose level is never set reports level 1;
     * setVipLevel accepts any int, including 0 or negatives.
     */
    private int vipLevel=1;
    private String mobileNo;

    public String getCustomerUUId() {
        return customerUUId;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setCustomerUUId(String customerUUId) {
        this.customerUUId = customerUUId;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
