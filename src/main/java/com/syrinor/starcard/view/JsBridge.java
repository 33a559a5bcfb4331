package com.syrinor.starcard.view;

import android.content.Context;
import android.webkit.JavascriptInterface;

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
        return info != null && WeChatShare.shareWebpage(context, info);
    }
}
