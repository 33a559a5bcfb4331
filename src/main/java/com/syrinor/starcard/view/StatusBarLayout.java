/*
 * Spacer view that sets its height in onMeasure from the host activity's window flags. A static
 * helper turns the light-status-bar system UI flag on or off on an activity's decor view.
 */
package com.syrinor.starcard.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

/**
 * 标题栏顶部的状态栏占位：窗口为透明状态栏时高度与系统状态栏相同，否则为0
 */
public class StatusBarLayout extends View {

    public StatusBarLayout(Context context) {
        super(context);
    }

    public StatusBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        Context context = getContext();
        // The height stays 0 unless the context is an Activity whose window has
        // FLAG_TRANSLUCENT_STATUS set.
        if (context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            // The platform's status_bar_height dimen is looked up by name; if it is not found the
            // id is 0 and the height stays 0.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        // The width follows the parent's measure spec as usual; heightMeasureSpec is ignored
        // entirely.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /**
     * @param dark true：状态栏文字与图标为深色
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // The light status bar flag exists only from API 23 (M), so older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // It reads the current flags and changes only this one bit, so other system UI flags set
        // elsewhere are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
