/*
 * Extends the base fragment with a touch listener on its root view, static helpers that start an
 * activity with an optional string extra, and hideInput, which works on the host activity's
 * focused view.
 */
package com.syrinor.starcard.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 带页面跳转与点击空白处收起键盘的Fragment
 */
public abstract class BaseFragment extends AbsBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView returns, so this listener replaces the scroll
        // touch listener that AbsBaseFragment set on the same view.
        view.setOnTouchListener(new FragmentTouchListener(this));
    }

    public static void launch(Activity from, Class<? extends Activity> to) {
        from.startActivity(new Intent(from, to));
    }

    public static void launch(Activity from, String key, String value, Class<? extends Activity> to) {
        Intent intent = new Intent(from, to);
        intent.putExtra(key, value);
        from.startActivity(intent);
    }

    public void hideInput() {
        // Relies on hostActivity, so it only works while the fragment is attached.
        View focus = hostActivity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
