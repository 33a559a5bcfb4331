/*
 * Sets the activity window's soft input mode to resize, so the layout shrinks when the keyboard
 * appears; call it once for each activity that needs this.
 */
package com.syrinor.starcard.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 软键盘弹出时网页内容随之缩小，输入框不被遮挡
 */
public final class KeyboardAdjuster {

    private KeyboardAdjuster() {
    }

    public static void install(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
