/*
 * Methods callable from page JavaScript. share parses a MessageInfo from JSON and hands it to the
 * share helper. jumpToLoanSecondPage opens FXLoanH5Activity on the given path, titled with the app
 * name. JavascriptInterface methods are called on a WebView background thread, not on the UI
 * thread.
 */
package com.syrinor.starcard.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.BaseH5Activity;
import com.syrinor.starcard.business.loan.FXLoanH5Activity;
import com.syrinor.starcard.entities.MessageInfo;
import com.syrinor.starcard.share.WeChatShare;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.LogUtils;

/**
 * 网页中的 window.Android
 */
public class JsBridge {

    private final Context context;

    public JsBridge(Context context) {
        this.context = context;
    }

    /**
     * @param json MessageInfo 的JSON
     * @return 是否已交给微信
     */
    @JavascriptInterface
    public boolean share(String json) {
        LogUtils.log(JsBridge.class, "share:" + json);
        MessageInfo info = JsonUtils.fromJson(json, MessageInfo.class);
        // Malformed JSON makes fromJson return null, so nothing is shared and false is returned.
        return info != null && WeChatShare.shareWebpage(context, info);
    }

    /**
     * 打开借款页
     */
    @JavascriptInterface
    public void jumpToLoanSecondPage(String path) {
        Intent intent = new Intent(context, FXLoanH5Activity.class);
        intent.putExtra(BaseH5Activity.KEY_TITLE, context.getString(R.string.app_name));
        // The page-supplied path becomes the activity's URL extra unchanged.
        intent.putExtra(BaseH5Activity.KEY_URL, path);
        context.startActivity(intent);
    }
}
