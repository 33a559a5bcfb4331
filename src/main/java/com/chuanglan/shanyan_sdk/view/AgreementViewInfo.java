/*
 * Immutable record of one custom view on the auth page. It holds the view, an agreement name,
 * whether a click closes the page, and the host's click callback.
 */
package com.chuanglan.shanyan_sdk.view;

import android.content.Context;
import android.view.View;

/**
 * 授权页上的自定义控件
 */
public class AgreementViewInfo {

    public final View view;
    public final String agreementName;
    public final boolean finishOnClick;
    public final ClickListener clickListener;

    /**
     * Values are stored as given, and none of them is checked for null.
     */
    public AgreementViewInfo(View view, String agreementName, boolean finishOnClick, ClickListener clickListener) {
        this.view = view;
        this.agreementName = agreementName;
        this.finishOnClick = finishOnClick;
        this.clickListener = clickListener;
    }

    /**
     * Called with a context and this view's agreementName.
     */
    public interface ClickListener {
        void onClick(Context context, String agreementName);
    }
}
