/*
 * Connects MainActivity's three layout fields to views looked up by id and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view.
 */
package com.syrinor.starcard.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinor.starcard.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout change shows up at bind time.
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.main_ll_container, "field \'llMainContainer\'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field \'container\'", FrameLayout.class);
    target.llTabContainer = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field \'llTabContainer\'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMainContainer = null;
    target.container = null;
    target.llTabContainer = null;
  }
}
