/*
 * Butter Knife binding that fills the fragment's WebView and SwipeRefreshLayout fields from the
 * inflated layout view and clears them on unbind. A missing or mistyped view throws from
 * findRequiredViewAsType, and calling unbind twice throws IllegalStateException.
 */
package com.syrinor.starcard.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinor.starcard.R;
import com.syrinor.starcard.view.WebViewWithProgress;

public class BaseH5Fragment_ViewBinding implements Unbinder {
  private BaseH5Fragment fragment;

  /**
   * There is no single-argument form here, so the caller must always pass the fragment's root
   * view.
   */
  @UiThread
  public BaseH5Fragment_ViewBinding(BaseH5Fragment target, View source) {
    this.fragment = target;

    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebViewWithProgress.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseH5Fragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // After this, wvContent and swipeRefreshLayout are null, and fragment code must not use them.
    target.wvContent = null;
    target.swipeRefreshLayout = null;
  }
}
