/*
 * Stand-in for the WeBank face-check SDK: one check's result.
 */
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final boolean success;
    private final String userImageString;
    private final String similarity;
    private final String liveRate;

    public WbFaceVerifyResult(boolean success, String userImageString, String similarity, String liveRate) {
        this.success = success;
        this.userImageString = userImageString;
        this.similarity = similarity;
        this.liveRate = liveRate;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUserImageString() {
        return userImageString;
    }

    public String getSimilarity() {
        return similarity;
    }

    public String getLiveRate() {
        return liveRate;
    }
}
