/*
 * Forwards each touch on the view to the host activity's onTouchEvent and returns false, so the
 * view still receives and handles the event.
 */
package com.syrinor.starcard.base;

import android.view.MotionEvent;
import android.view.View;

class FragmentScrollTouchListener implements View.OnTouchListener {
    final AbsBaseFragment fragment;
    FragmentScrollTouchListener(AbsBaseFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.hostActivity.onTouchEvent(motionEvent);
        return false;
    }
}
