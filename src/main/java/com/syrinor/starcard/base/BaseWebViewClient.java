/*
 * Intercepts link navigation in the WebView. App-scheme URLs go to external apps through Intents,
 * URLs containing "ddcash" go to DDCashH5Activity, and anything else falls through to default
 * handling. The activity is held through a WeakReference so the client does not keep it alive, and
 * every launch goes through activityRef.get(). The constructor casts the Context to Activity, so a
 * non-Activity context throws ClassCastException.
 */
package com.syrinor.starcard.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrinor.starcard.business.loan.DDCashH5Activity;
import com.syrinor.starcard.business.loan.LoanFragment;
import com.syrinor.starcard.business.vip.VipFragment;
import com.syrinor.starcard.util.LogUtils;

import java.lang.ref.WeakReference;

public class BaseWebViewClient extends WebViewClient {
    WeakReference<Activity> activityRef;

    public BaseWebViewClient (final Context context) {
        activityRef=new WeakReference<>((Activity) context);
    }

    /**
     * 在默认浏览器中打开url
     */
    private void openUrlInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        activityRef.get().startActivity(intent);
    }

    /**
     * 以下载方式启动
     */
    private void downloadByNewTask(String url) {
        LogUtils.log(getClass(), "dev+++++downloadByNewTask:" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK starts the handling app in its own task rather than on top of
        // this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityRef.get().startActivity(intent);
    }

    private void openIntentUrl(String url) {
        try {
            // URI_INTENT_SCHEME turns an intent: URL into an Intent. Clearing the component leaves
            // resolution to the system's intent filters, and the BROWSABLE category limits targets
            // to activities that accept browser links. Parse errors and a missing handler are
            // caught and only printed.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            activityRef.get().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        //证书错误时取消加载
        super.onReceivedSslError(view, handler, error);
    }

    /**
     * 子类中不要Override此方法
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtils.log(getClass(), "dev++++shouldOverrideUrlLoading" + url);


        // Branches are tested in order, so a URL matching several, such as one starting with
        // tbopen: that also contains ddcash, takes the first match.
        if (url.startsWith("weixin://")) {    //微信
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activityRef.get().startActivity(intent);

            return true;
        } else if (url.startsWith("alipays:")) {    //支付宝
            // Only this branch sets the static refresh flags on VipFragment and LoanFragment
            // before handing the URL off.
            VipFragment.refreshOnResume=true;
            LoanFragment.needsRefresh=true;
            openIntentUrl(url);
            return true;
        } else if (url.startsWith("tbopen:") || url.contains("://start")) {    //淘宝等客户端
            openIntentUrl(url);
            return true;
        } else if (url.contains("ddcash")) {    //合作方借款页
            Intent intent = new Intent(activityRef.get(), DDCashH5Activity.class);
            // Uses the same extra key that BaseH5Activity.initData reads for its page URL.
            intent.putExtra(BaseH5Activity.KEY_URL, url);
            activityRef.get().startActivity(intent);
            return true;
        }
        // WebViewClient's default returns false, so the WebView loads the remaining URLs itself.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
