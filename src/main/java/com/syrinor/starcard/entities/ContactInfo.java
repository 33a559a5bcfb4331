/*
 * Serializable contact holding a name and a mobile number; Lombok @Data generates the accessors.
 */
package com.syrinor.starcard.entities;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description:联系人信息
 */
@Data
public class ContactInfo implements Serializable {
    private String name;//名字
    private String mobileNo;//手机号

}
