/*
 * Butter Knife binding for BaseH5Activity. The constructor finds the title bar and WebView by id
 * in the given view (the window's decor view by default) and assigns them to the activity's
 * fields, and unbind clears them. findRequiredViewAsType throws if a view is missing or of the
 * wrong type, and a second unbind throws IllegalStateException.
 */
package com.syrinor.starcard.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinor.starcard.R;
import com.syrinor.starcard.view.TitleBar;
import com.syrinor.starcard.view.WebViewWithProgress;

public class BaseH5Activity_ViewBinding implements Unbinder {
  private BaseH5Activity activity;

  @UiThread
  public BaseH5Activity_ViewBinding(BaseH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseH5Activity_ViewBinding(BaseH5Activity target, View source) {
    this.activity = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebViewWithProgress.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseH5Activity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing the fields makes a repeated unbind fail at the check
    // above.
    this.activity = null;

    target.titleBar = null;
    target.wvContent = null;
  }
}
