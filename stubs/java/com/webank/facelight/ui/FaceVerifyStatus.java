/*
 * Stand-in for the WeBank face-check SDK: the check modes.
 */
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE,
        ACT,
        REFLECTION
    }
}
