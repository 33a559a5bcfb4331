/*
 * Converts a size in dp to whole pixels using the display density.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class AbScreenUtils {

    private AbScreenUtils() {
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
