/*
 * Wires IntroduceActivity's pager, cursor row and enter button from the layout and routes the
 * button's clicks through IntroduceClickListener; unbind undoes both.
 */
package com.syrinor.starcard.business.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinor.starcard.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field has been cleared.
   */
  private View enterButtonView;

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroduceActivity_ViewBinding(final IntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.vViewpager = Utils.findRequiredViewAsType(source, R.id.v_view_pager, "field \'vViewpager\'", ViewPager.class);
    target.llPageCursor = Utils.findRequiredViewAsType(source, R.id.ll_page_cursor, "field \'llPageCursor\'", LinearLayout.class);
    // One lookup serves both the field and the click binding; a missing view throws with a message
    // naming both.
    view = Utils.findRequiredView(source, R.id.btn_introduce_enter, "field \'btnIntroduceEnter\' and method \'onClick\'");
    // castView checks that the found view is a Button before it is assigned.
    target.btnIntroduceEnter = Utils.castView(view, R.id.btn_introduce_enter, "field \'btnIntroduceEnter\'", Button.class);
    enterButtonView = view;
    view.setOnClickListener(new IntroduceClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vViewpager = null;
    target.llPageCursor = null;
    target.btnIntroduceEnter = null;

    // Clearing the listener drops the view's reference to it, and so its reference to the
    // activity.
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
  }
}
