/*
 * String key names and a success code of 0; being abstract, the class cannot be instantiated
 * directly.
 */
package com.syrinor.starcard.business.loan.common;

public abstract class ResponseConstants {

    public static final String KEY_RET_CODE = "retCode";
    public static final String KEY_RET_MSG  = "retMsg";
    public static final String KEY_METHOD   = "method";
    public static final String KEY_RESULT   = "result";

    public static final int    CODE_SUCCESS = 0;
}
