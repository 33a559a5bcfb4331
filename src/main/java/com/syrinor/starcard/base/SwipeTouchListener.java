/*
 * Enables pull-to-refresh only while the WebView is scrolled to its top, so a downward swipe
 * mid-page scrolls the page instead of refreshing.
 */
package com.syrinor.starcard.base;

import android.view.MotionEvent;
import android.view.View;

class SwipeTouchListener implements View.OnTouchListener {
    final BaseH5Fragment fragment;
    SwipeTouchListener(BaseH5Fragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.swipeRefreshLayout.setEnabled(view.getScrollY() <= 0);
        // The touch also goes to the activity's onTouchEvent; when that returns true, the WebView
        // itself does not receive the event.
        return fragment.getActivity().onTouchEvent(motionEvent);

    }
}
