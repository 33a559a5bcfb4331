/*
 * Forwards clicks to IntroduceActivity.onClick. ButterKnife's debouncing base drops further clicks
 * until its re-enable, posted to the main thread, has run.
 */
package com.syrinor.starcard.business.launch;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IntroduceClickListener extends DebouncingOnClickListener {
    final IntroduceActivity_ViewBinding binding;
    final IntroduceActivity activity;

    IntroduceClickListener(IntroduceActivity_ViewBinding binding, IntroduceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
