/*
 * Static start times in milliseconds, written by OneKeyLoginCore at each stage, plus a UI mode
 * flag.
 */
package com.chuanglan.shanyan_sdk;

/**
 * 各阶段开始的时间（毫秒）与界面模式
 */
final class SdkConfig {

    /** 使用新版授权界面 */
    static boolean useNewUi;
    static long sdkStartTime;
    static long preInitStartTime;
    static long loginStartTime;
    static long carrierStartTime;
    static long authStartTime;

    private SdkConfig() {
    }
}
