/*
 * Calls the fragment's hideInput on every touch and returns false, so the touched view still
 * processes the event normally.
 */
package com.syrinor.starcard.base;

import android.view.MotionEvent;
import android.view.View;

class FragmentTouchListener implements View.OnTouchListener {
    final BaseFragment fragment;
    FragmentTouchListener(BaseFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.hideInput();
        return false;
    }
}
