/*
 * Re-runs the fragment's initView on click, ignoring any click for which isFastClick returns true.
 */
package com.syrinor.starcard.base;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final AbsBaseFragment fragment;
    FragmentClickListener(AbsBaseFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onClick(View view) {
        if (fragment.isFastClick()) {
            return;
        }
        fragment.initView();
    }
}
