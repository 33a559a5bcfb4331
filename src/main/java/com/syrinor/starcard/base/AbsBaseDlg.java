/*
 * Base for dialogs. The constructor inflates the subclass layout into a Dialog with no title, and
 * show runs initData once before the first display.
 */
package com.syrinor.starcard.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 对话框基类：getLayoutId 的布局为 contentView，第一次 show 前调用 initData
 */
public abstract class AbsBaseDlg {

    private final Context context;
    protected final View contentView;
    public final Dialog dialog;
    private boolean initialized;

    public AbsBaseDlg(Context context) {
        this.context = context;
        // getLayoutId is called inside this superclass constructor, before subclass fields are
        // assigned, so it must return a constant and must not use those fields.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initData() {
    }

    public Context getContext() {
        return context;
    }

    /**
     * Deferring initData to the first show lets it use fields that a subclass sets after super();
     * later calls only show the dialog.
     */
    public void show() {
        if (!initialized) {
            initialized = true;
            initData();
        }
        dialog.show();
    }
}
