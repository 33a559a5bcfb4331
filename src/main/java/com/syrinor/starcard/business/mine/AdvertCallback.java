/*
 * Handles the reply to the fragment's advert request. A parsed non-empty list is stored on the
 * fragment and shown in the banner; an empty, unparsable or failed reply hides the banner.
 */
package com.syrinor.starcard.business.mine;

import android.content.Context;
import android.view.View;

import com.syrinor.starcard.entities.ResourceBean;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;

class AdvertCallback extends AuthErrorCallback {
    final MineFragment fragment;

    AdvertCallback(MineFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String value) {
        super.onSuccess(value);

        // resourceList is shared with the fragment, and onItemClick reads it later, so it is
        // replaced here even when the parse yields null or an empty list.
        fragment.resourceList = JsonUtils.parseList(value, ResourceBean.class);
        if (fragment.resourceList != null && fragment.resourceList.size() > 0) {
            fragment.convenientBanner.setVisibility(View.VISIBLE);
            fragment.initBanner();
        } else {
            fragment.convenientBanner.setVisibility(View.GONE);
        }
    }

    /**
     * The parent's error handling runs first; the banner is then hidden so no stale pages remain.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        fragment.convenientBanner.setVisibility(View.GONE);
    }
}
