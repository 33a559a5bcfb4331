package com.chuanglan.shanyan_sdk.e;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class d_2 {

    private d_2() {
    }

    /**
     * dp 转 px
     */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
