/*
 * Calls the activity's hideInput on each touch and returns false, so the touched view still gets
 * the event.
 */
package com.syrinor.starcard.base;

import android.view.MotionEvent;
import android.view.View;

class HideInputTouchListener implements View.OnTouchListener {
    final BaseActivity activity;
    HideInputTouchListener(BaseActivity activity) {
        this.activity=activity;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideInput();
        return false;
    }
}
