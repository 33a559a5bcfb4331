/*
 * Stand-in for the WeBank face-check SDK (a camera and cloud service, not rebuilt): an error.
 */
package com.webank.facelight.contants;

public class WbFaceError {
    private final String code;
    private final String desc;

    public WbFaceError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
