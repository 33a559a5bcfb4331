/*
 * An activity for showing web pages whose behaviour all comes from BaseH5Activity, since its two
 * overrides do nothing but call the superclass versions.
 */
package com.syrinor.starcard.view;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.syrinor.starcard.base.BaseH5Activity;

/**
 * 加载网页的Activity
 *
 */

public class WebViewActivity extends BaseH5Activity {
    @Override
    protected void dataBind() {
        super.dataBind();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
