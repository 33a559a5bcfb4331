/*
 * Stand-in replacement for the ConvenientBanner library: makes the holder of each page.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
