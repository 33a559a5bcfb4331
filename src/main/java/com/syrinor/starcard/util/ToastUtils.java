/*
 * Shows toasts through one shared Toast field. Every show call first cancels the current toast,
 * then builds a new one from text, a string resource, a format or an inflated layout, and then
 * sends an empty message to a handler bound to the main looper. A position set through setGravity
 * is kept in static fields and applied to each later toast until it is changed.
 */
package com.syrinor.starcard.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.syrinor.starcard.global.App;

public final class ToastUtils {
  /**
   * Holds the most recent toast so the next show or cancelToast can cancel it; null when none is
   * pending.
   */
  static Toast toast = null;
  private static final Handler HANDLER = new ToastHandler(Looper.getMainLooper());

  /**
   * A value of -1 in all three fields means no custom position, and the platform default is left
   * in place.
   */
  private static int gravity = -1;
  private static int xOffset = -1;
  private static int yOffset = -1;

  private ToastUtils() {
    // Throwing here blocks instantiation through reflection as well as through the private
    // modifier.
    throw new UnsupportedOperationException("u can't instantiate me...");
  }

  public static void showLong(@NonNull final CharSequence text) {
    show(text, Toast.LENGTH_LONG);
  }

  public static void showLongRes(@StringRes final int resId) {
    showRes(resId, Toast.LENGTH_LONG);
  }

  public static void showShortRes(@StringRes final int resId) {
    showRes(resId, Toast.LENGTH_SHORT);
  }

  private static View inflateView(@LayoutRes final int layoutId) {
    LayoutInflater inflate =
        (LayoutInflater) App.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (inflate != null) {
      return inflate.inflate(layoutId, null);
    }
    return null;
  }

  public static void setGravity(final int gravity, final int xOffset, final int yOffset) {
    ToastUtils.gravity = gravity;
    ToastUtils.xOffset = xOffset;
    ToastUtils.yOffset = yOffset;
  }

  public static void showShortFormat(@StringRes final int resId, final Object... args) {
    // An empty argument array shows the resource text as it is and skips String.format, so a
    // literal percent sign in it is not parsed. A null array still goes through formatting.
    if (args != null && args.length == 0) {
      showRes(resId, Toast.LENGTH_SHORT);
    } else {
      showResFormat(resId, Toast.LENGTH_SHORT, args);
    }
  }

  public static void showShort(@NonNull final CharSequence text) {
    show(text, Toast.LENGTH_SHORT);
  }

  public static void showShortFormat(final String format, final Object... args) {
    if (args != null && args.length == 0) {
      show(format, Toast.LENGTH_SHORT);
    } else {
      showFormat(format, Toast.LENGTH_SHORT, args);
    }
  }

  public static void showLongFormat(@StringRes final int resId, final Object... args) {
    if (args != null && args.length == 0) {
      showRes(resId, Toast.LENGTH_LONG);
    } else {
      showResFormat(resId, Toast.LENGTH_LONG, args);
    }
  }

  public static View createShortView(@LayoutRes final int layoutId) {
    // The inflated view is returned after being handed to the toast, so the caller can reach and
    // fill its child views.
    View view = inflateView(layoutId);
    showView(view, Toast.LENGTH_SHORT);
    return view;
  }

  public static void showLongFormat(final String format, final Object... args) {
    if (args != null && args.length == 0) {
      show(format, Toast.LENGTH_LONG);
    } else {
      showFormat(format, Toast.LENGTH_LONG, args);
    }
  }

  public static void cancelToast() {
    if (toast != null) {
      toast.cancel();
      // Clearing the field makes a repeated cancel a no-op.
      toast = null;
    }
  }

  public static View createLongView(@LayoutRes final int layoutId) {
    View view = inflateView(layoutId);
    showView(view, Toast.LENGTH_LONG);
    return view;
  }

  private static void show(final CharSequence text, final int duration) {
    cancelToast();
    makeToast(text, duration);
    // The toast is built on the calling thread; only this what=0 message goes to the main-looper
    // handler.
    HANDLER.sendEmptyMessage(0);
  }

  private static void showRes(@StringRes final int resId, final int duration) {
    show(App.getInstance().getResources().getString(resId), duration);
  }

  private static void showResFormat(@StringRes final int resId, final int duration,
      final Object... args) {
    show(String.format(
        App.getInstance().getResources().getString(resId), args
    ), duration);
  }

  private static void showFormat(final String format, final int duration, final Object... args) {
    show(String.format(
        format, args
    ), duration);
  }

  private static void showView(View view, final int duration) {
    cancelToast();

    toast = new Toast(App.getInstance());
    toast.setView(view);
    toast.setDuration(duration);
    // Gravity is applied if any one of the three values has been changed from -1.
    if (gravity != -1 || xOffset != -1 || yOffset != -1) {
      toast.setGravity(gravity, xOffset, yOffset);
    }
    HANDLER.sendEmptyMessage(0);
  }

  private static void makeToast(final CharSequence text, final int duration) {
    toast = Toast.makeText(App.getInstance(), text, duration);
    if (gravity != -1 || xOffset != -1 || yOffset != -1) {
      toast.setGravity(gravity, xOffset, yOffset);
    }
  }
}
