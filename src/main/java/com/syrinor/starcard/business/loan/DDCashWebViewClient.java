/*
 * Watches page loads in the activity's WebView. A finished page whose URL contains ddcash prompts
 * users below membership level 2 to upgrade. Links with app schemes are passed out of the WebView
 * instead of being loaded in it.
 */
package com.syrinor.starcard.business.loan;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrinor.starcard.business.vip.VipFragment;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.util.LogUtils;

class DDCashWebViewClient extends WebViewClient {
    final DDCashH5Activity activity;

    DDCashWebViewClient(DDCashH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.log(DDCashWebViewClient.class, "xyz++++onPageFinished" + url);
        super.onPageFinished(view, url);
        // Runs after every finished load, so the dialog can appear again on each ddcash page while
        // the level stays below 2. For example, level 1 shows the dialog and level 2 does not.
        if (url.contains("ddcash") && App.getInstance().getUserInfo().getVipLevel() < 2) {
            activity.showOpenVipDialog();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.log(DDCashWebViewClient.class, "xyz++++" + url);
        // Every non-http URL returns true, so the WebView never tries to load these schemes
        // itself. Only http and https URLs fall through to the default handling.
        if (url.startsWith("weixin://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            this.activity.startActivity(intent);
        } else if (url.startsWith("alipays:")) {
            // Marks the membership screen to refresh on its next resume before this scheme is
            // opened externally.
            VipFragment.refreshOnResume = true;
            this.activity.openExternalUrl(url);
        } else if (url.startsWith("tbopen:")) {
            this.activity.openExternalUrl(url);
        } else if (url.startsWith("http")) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }
}
