/*
 * Reloads the fragment's page on a pull-to-refresh gesture; FragmentWebViewClient.onPageFinished
 * clears the spinner afterwards.
 */
package com.syrinor.starcard.base;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseH5Fragment fragment;
    RefreshListener(BaseH5Fragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
