/*
 * Extends the base activity with a touch listener on the content frame, static helpers that start
 * another activity and optionally finish the caller, and hideInput, which closes the soft keyboard
 * for the focused view.
 */
package com.syrinor.starcard.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 带页面跳转与点击空白处收起键盘的Activity
 */
public abstract class BaseActivity extends AbsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the content view first, so the content frame exists when the
        // listener is attached.
        super.onCreate(savedInstanceState);
        findViewById(android.R.id.content).setOnTouchListener(new HideInputTouchListener(this));
    }

    public static void launch(Activity from, Class<? extends Activity> to) {
        from.startActivity(new Intent(from, to));
    }

    public static void launchWithFinishSelf(Activity from, Class<? extends Activity> to) {
        launch(from, to);
        from.finish();
    }

    public static void launchWithFinishSelf(Activity from, String key, boolean value, Class<? extends Activity> to) {
        Intent intent = new Intent(from, to);
        intent.putExtra(key, value);
        from.startActivity(intent);
        // The caller finishes right after starting the target, so it leaves the back stack.
        from.finish();
    }

    public void hideInput() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused there is no window token to pass, so the call is skipped.
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
