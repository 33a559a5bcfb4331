/*
 * Keeps the page indicator and the enter button in step with the ViewPager's selected page.
 */
package com.syrinor.starcard.business.launch;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页时更新页码指示，最后一页显示进入按钮
 */
class IntroducePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final IntroduceActivity activity;

    IntroducePageChangeListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Marks only the indicator at position as selected; with four pages, position 3 is the
        // last one and shows the button.
        for (int i = 0; i < activity.llPageCursor.getChildCount(); i++) {
            activity.llPageCursor.getChildAt(i).setSelected(i == position);
        }
        boolean last = position == activity.vViewpager.getAdapter().getCount() - 1;
        activity.btnIntroduceEnter.setVisibility(last ? View.VISIBLE : View.GONE);
    }
}
