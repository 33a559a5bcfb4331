/*
 * Converts dp to whole pixels by scaling with the display density and rounding half up; for
 * example, 10 dp at density 2.75 gives 28.
 */
package com.syrinor.starcard.util;

import android.content.Context;

public final class CommonUtils {

    private CommonUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
