/*
 * Shared string keys, side codes and bit flags for the loan module.
 */
package com.syrinor.starcard.business.loan.common;

public class LoanConstants {

    public static final String KEY_CHECK                = "check";
    public static final String KEY_NEED_SERVER_VALIDATE = "needServerValidate";
    public static final String KEY_SP_PARAMS            = "spParams";
    public static final String KEY_SIDE                 = "side";

    /**
     * Side codes are consecutive integers, with 0 for none, 1 for front and 2 for back.
     */
    public static final int SIDE_NONE                   = 0;
    public static final int SIDE_FRONT                  = 1;
    public static final int SIDE_BACK                   = 2;

    /**
     * Each flag is a distinct power of two from 1 to 256, so flags combine with | and are tested
     * with &: FLAG_2 | FLAG_8 is 10, and 10 & FLAG_8 is non-zero.
     */
    public static final int FLAG_1                      = 1;
    public static final int FLAG_2                      = 1 << 1;
    public static final int FLAG_4                      = 1 << 2;
    public static final int FLAG_8                      = 1 << 3;
    public static final int FLAG_16                     = 1 << 4;
    public static final int FLAG_32                     = 1 << 5;
    public static final int FLAG_64                     = 1 << 6;
    public static final int FLAG_128                    = 1 << 7;
    public static final int FLAG_256                    = 1 << 8;
}
