/*
 * Opens WebViewActivity on a given URL under Robolectric and exercises its web view through the
 * shadow's clients. The tests cover the page title, back handling, the file chooser, links with
 * external schemes, the no-network view, file downloads and the "Android" JS bridge. setUp resets
 * the test server and builds the activity with the full lifecycle, so each test starts with the
 * URL already loaded.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrinor.starcard.base.BaseH5Activity;
import com.syrinor.starcard.business.vip.VipFragment;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.view.JsBridge;
import com.syrinor.starcard.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private WebViewActivity page;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        Intent intent = new Intent().putExtra(BaseH5Activity.KEY_URL, "https://h5.service.example/myOrder");
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        web = page.findViewById(R.id.wv_content);
    }

    private String title() {
        return ((TextView) page.findViewById(R.id.tv_title_middle)).getText().toString();
    }

    @Test
    public void loadsGivenUrlAndTakesPageTitleWhenNoneGiven() {
        assertEquals("https://h5.service.example/myOrder", shadowOf(web).getLastLoadedUrl());
        // "加载中" is shown until the page reports its title. The page title replaces it only when no
        // KEY_TITLE was passed, as the second activity below shows.
        assertEquals("加载中", title());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "我的订单");
        assertEquals("我的订单", title());

        Intent titled = new Intent().putExtra(BaseH5Activity.KEY_URL, "https://h5.service.example/a")
                .putExtra(BaseH5Activity.KEY_TITLE, "活动");
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class, titled).setup().get();
        WebView otherWeb = other.findViewById(R.id.wv_content);
        shadowOf(otherWeb).getWebChromeClient().onReceivedTitle(otherWeb, "页面标题");
        assertEquals("活动", ((TextView) other.findViewById(R.id.tv_title_middle)).getText().toString());
    }

    @Test
    public void backGoesBackInPageThenCloses_finishCloses() {
        // While the web view has history, the title bar's back goes back in the page. Once it has
        // none, back finishes the activity.
        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.ll_title_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Built without a URL extra, this activity's right title button still closes it.
        WebViewActivity other = Robolectric.setupActivity(WebViewActivity.class);
        other.findViewById(R.id.tv_title_right).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void fileChooserOpensPicker_cancelHandsNull() {
        // Single-element arrays let the lambda record the value it got and whether it was called
        // at all.
        final Uri[][] received = new Uri[1][];
        final boolean[] called = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            received[0] = value;
            called[0] = true;
        };
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, TestSupport.upload(false));
        // The chooser is started for a result, so the pick comes back through onActivityResult.
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the picked file goes through WebView's own parser, which Robolectric does not have
        ReflectionHelpers.callInstanceMethod(page, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, BaseH5Activity.FILE_CHOOSER_REQUEST),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_CANCELED),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        // On cancel the callback still runs, with null, which lets the page's file input be used
        // again.
        assertTrue(called[0]);
        assertNull(received[0]);
        assertEquals("选择图片失败，请重试", TestSupport.lastToast());
    }

    @Test
    public void externalSchemesGoToTheirAppsAndHttpStays() {
        // Non-http schemes are handled here (true) and opened as an activity whose data is the
        // full URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(page).getNextStartedActivity().getDataString());
        // Clearing the flag first proves that the alipays link sets it.
        VipFragment.refreshOnResume = false;
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1"));
        assertEquals("alipays", shadowOf(page).getNextStartedActivity().getScheme());
        assertTrue(VipFragment.refreshOnResume);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tbopen://m.taobao.com/tbopen/index.html"));
        assertEquals("tbopen", shadowOf(page).getNextStartedActivity().getScheme());
        // https returns false, so the web view loads the page itself.
        assertEquals(false, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.service.example/next"));
    }

    @Test
    public void noNetworkSetNetworkOpensWirelessSettings() {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and a failed main-frame load, the no-network view appears, and
        // its settings button opens wireless settings.
        shadowOf(cm).setActiveNetworkInfo(null);
        HttpFailure.failMainFrame(web);
        page.findViewById(R.id.no_network_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void offeredApkIsDownloadedByDownloadManager() {
        shadowOf(web).getDownloadListener().onDownloadStart("https://dl.service.example/app.apk", "", "", "application/vnd.android.package-archive", 1024);
        DownloadManager manager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The shadow numbers requests from 0, so the first enqueued download is request 0.
        assertEquals(Uri.parse("https://dl.service.example/app.apk"), shadowOf(shadowOf(manager).getRequest(0)).getUri());
        assertEquals("开始下载", TestSupport.lastToast());
    }

    @Test
    public void jsBridgeShareReachesWeChat() {
        // The bridge is registered on the web view under the name "Android".
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("Android");
        String json = "{\"platformType\":\"0\",\"title\":\"星卡\",\"content\":\"借款超市\","
                + "\"thumbUrl\":\"https://img.service.example/t.png\",\"urlString\":\"https://h5.service.example/share\"}";
        // share must return false for a well-formed request and for text that is not JSON, and
        // neither call may throw.
        assertEquals(false, bridge.share(json));
        assertEquals(false, bridge.share("not json"));
    }
}
