/*
 * Forwards a debounced click on the user-name label to MineFragment.onClick, which sends a
 * logged-out user to login and does nothing for a logged-in one.
 */
package com.syrinor.starcard.business.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserNameClickListener extends DebouncingOnClickListener {
    final MineFragment_ViewBinding binding;
    final MineFragment fragment;

    UserNameClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
