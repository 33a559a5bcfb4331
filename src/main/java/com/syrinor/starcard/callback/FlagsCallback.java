package com.syrinor.starcard.callback;

/**
 * 版本检查的结果
 */
public interface FlagsCallback {

    /**
     * @param hasUpdate   有新版本
     * @param forceUpdate 必须更新
     * @param goOn        可以继续进入应用
     */
    void onStateChanged(boolean hasUpdate, boolean forceUpdate, boolean goOn);
}
