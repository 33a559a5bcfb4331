package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.view.AgreementViewInfo;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;

/**
 * Forwards a custom-view click to the agreement's listener along with the agreement name. With no
 * listener, the click is ignored.
 */
class CustomClickHandler implements CustomInterface {
    final OneKeyLoginCore core;
    final AgreementViewInfo agreementView;

    CustomClickHandler(OneKeyLoginCore core, AgreementViewInfo viewInfo) {
        this.core = core;
        this.agreementView = viewInfo;
    }

    @Override
    public void onClick(Context context) {
        if (this.agreementView.clickListener != null) {
            this.agreementView.clickListener.onClick(context, this.agreementView.agreementName);
        }
    }
}
