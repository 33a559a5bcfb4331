/*
 * Serializable result of an identity card step; Lombok generates the accessors, equals, hashCode,
 * toString and the no-argument constructor. One constructor fills the name and ID number and the
 * other fills the validity dates and a message, and both set the success flag.
 */
package com.syrinor.starcard.entities;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description:身份信息
 */
@Data
@NoArgsConstructor
public class IdentityCardInfo implements Serializable {
    public IdentityCardInfo(String realName, String idNum, boolean operationResult) {
        this.realName = realName;
        this.idNum = idNum;
        this.operationResult = operationResult;
    }

    /**
     * Leaves realName and idNum null.
     */
    public IdentityCardInfo(String validDateBegin, String validDateEnd, String displayInfo, boolean operationResult) {
        this.validDateBegin = validDateBegin;
        this.validDateEnd = validDateEnd;
        this.displayInfo = displayInfo;
        this.operationResult = operationResult;
    }

    private boolean operationResult;//成功/失败
    private String displayInfo;//失败原因
    private String idNum;
    private String realName;
    private String validDateBegin; //证件有效期开始日期
    private String validDateEnd; //证件有效期结束日期
}
