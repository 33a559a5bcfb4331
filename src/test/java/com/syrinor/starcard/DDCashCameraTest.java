/*
 * Robolectric tests for the partner loan H5 flow and for camera uploads. A link on the loan page
 * is routed to DDCashH5Activity, and that page's example and VIP dialogs, external-scheme handling
 * and title buttons are checked. A web page's camera file chooser is followed through
 * CameraActivity and back to the page callback. Each test starts with a logged-in user against the
 * test server, and open() drives the real WebViewClient instead of loading pages.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrinor.starcard.business.loan.CameraActivity;
import com.syrinor.starcard.business.loan.DDCashH5Activity;
import com.syrinor.starcard.business.loan.FXLoanH5Activity;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.server.AppServer;
import com.syrinor.starcard.util.SharedPrefs;
import com.syrinor.starcard.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DDCashCameraTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.login("13812345678");
    }

    private static FXLoanH5Activity loanPage() {
        // The loan page reads the address it loads from the key_url extra.
        Intent intent = new Intent().putExtra("key_url", "https://h5.service.example/qubill.html");
        return Robolectric.buildActivity(FXLoanH5Activity.class, intent).setup().get();
    }

    /** Follows a partner link inside the loan page and opens the page it starts. */
    private static DDCashH5Activity open() {
        FXLoanH5Activity loan = loanPage();
        WebView web = loan.findViewById(R.id.wv_content);
        // A return of true means the client handled the link itself rather than letting the web
        // view load it; here it does so by starting the next page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.partner.example/ddcash/apply"));
        Intent intent = shadowOf(loan).getNextStartedActivity();
        assertEquals(DDCashH5Activity.class.getName(), intent.getComponent().getClassName());
        // The started intent is replayed into a real activity, so the page opens exactly as it
        // would from the loan page.
        DDCashH5Activity page = Robolectric.buildActivity(DDCashH5Activity.class, intent).setup().get();
        // This runs anything the page posted to the main looper while starting, such as the
        // example dialog checked below, before the page is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static WebViewClient client(DDCashH5Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.wv_content)).getWebViewClient();
    }

    @Test
    public void ddcashLinkInLoanPageOpensDDCashPage_ordinaryLinkStays() {
        FXLoanH5Activity loan = loanPage();
        WebView web = loan.findViewById(R.id.wv_content);
        // A partner link without the ddcash path is left to the web view: false is returned and no
        // activity starts.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.partner.example/apply"));
        assertNull(shadowOf(loan).getNextStartedActivity());

        DDCashH5Activity page = open();
        // The new page loads the exact link that was tapped.
        assertEquals("https://h5.partner.example/ddcash/apply", shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void firstOpeningShowsExampleOnceAndCounts_titleIconShowsItAgain() {
        DDCashH5Activity first = open();
        // The first opening shows the example dialog; closing it through img_close dismisses it,
        // and the open count is stored as text, here "1".
        Dialog example = ShadowDialog.getLatestDialog();
        assertTrue(example.isShowing());
        example.findViewById(R.id.img_close).performClick();
        assertFalse(example.isShowing());
        assertEquals("1", SharedPrefs.getInstance(first).getString(SharedPrefs.OPEN_DDCASH_COUNT, "0"));

        // The number of dialogs shown so far is the baseline: a second opening adds none and only
        // raises the count to "2".
        int shown = ShadowDialog.getShownDialogs().size();
        DDCashH5Activity later = open();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("2", SharedPrefs.getInstance(later).getString(SharedPrefs.OPEN_DDCASH_COUNT, "0"));

        // The right title icon shows the example again on demand, adding exactly one dialog.
        later.findViewById(R.id.iv_title_right).performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.img_close) != null);
    }

    @Test
    public void lowVipLevelGetsVipDialogWhoseButtonOpensIntro_levelTwoNone() {
        DDCashH5Activity page = open();
        WebView web = page.findViewById(R.id.wv_content);
        // A finished page load is what triggers the VIP check; with the level this login leaves,
        // the VIP dialog appears with tv_skip gone.
        client(page).onPageFinished(web, "https://h5.partner.example/ddcash/apply");
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, vip.findViewById(R.id.tv_skip).getVisibility());
        // The button opens the VIP introduction in WebViewActivity, at the server's H5 base plus
        // loanVipIntro, and dismisses the dialog.
        vip.findViewById(R.id.btn_open_vip).performClick();
        Intent intro = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(server.h5Base() + "loanVipIntro", intro.getStringExtra("key_url"));
        assertFalse(vip.isShowing());

        // At level 2 another finished load shows no dialog, so the shown-dialog count is
        // unchanged.
        App.getInstance().getUserInfo().setVipLevel(2);
        int shown = ShadowDialog.getShownDialogs().size();
        client(page).onPageFinished(web, "https://h5.partner.example/ddcash/apply");
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void externalAddressesGoOut_httpStays_backAndClose() {
        DDCashH5Activity page = open();
        WebView web = page.findViewById(R.id.wv_content);
        // Non-http schemes are handed out as an intent whose scheme matches the link, and the
        // client reports them as handled. An https link stays in the web view and starts nothing.
        assertTrue(client(page).shouldOverrideUrlLoading(web, "weixin://wap/pay?id=1"));
        assertEquals("weixin", shadowOf(page).getNextStartedActivity().getScheme());
        assertTrue(client(page).shouldOverrideUrlLoading(web, "alipays://platformapi/startapp"));
        assertEquals("alipays", shadowOf(page).getNextStartedActivity().getScheme());
        assertTrue(client(page).shouldOverrideUrlLoading(web, "tbopen://m.taobao.com/x"));
        assertEquals("tbopen", shadowOf(page).getNextStartedActivity().getScheme());
        assertFalse(client(page).shouldOverrideUrlLoading(web, "https://h5.partner.example/ddcash/next"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // With history available, the left title area goes back once in the web view instead of
        // closing; the right title text finishes the activity.
        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.ll_title_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        page.findViewById(R.id.tv_title_right).performClick();
        assertTrue(page.isFinishing());
    }

    /** A page's upload that asks for the camera; returns the camera page it opens. */
    private static CameraActivity captureUpload(ValueCallback<Uri[]> callback) {
        Intent intent = new Intent().putExtra("key_url", "https://h5.service.example/upload");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wv_content);
        // TestSupport.upload(true) supplies file-chooser parameters that ask for capture; the
        // chrome client accepts by returning true and starting CameraActivity.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, TestSupport.upload(true)));
        Intent start = shadowOf(page).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(CameraActivity.class, start).setup().get();
    }

    @Test
    public void captureUploadReachesCameraAndPhotoReachesPage_cancelHandsNull() {
        // FileProvider keeps a static cache per authority; replacing it with an empty map makes it
        // resolve paths again inside this test's application.
        ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        // With the camera permission already granted, the camera page starts the capture intent
        // straight after setup.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // received[0] holds what the page callback got and received[1] records which callback ran;
        // the lambdas can only write through an array.
        final Object[] received = new Object[2];
        CameraActivity camera = captureUpload(value -> {
            received[0] = value;
            received[1] = "called";
        });
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes to a content URI from the app's file provider, not to a file path.
        assertEquals("com.syrinor.starcard.files", output.getAuthority());
        // An OK result with no data still hands the page the output URI as a one-element array,
        // and the camera page finishes.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(output, ((Uri[]) received[0])[0]);
        assertTrue(camera.isFinishing());

        CameraActivity again = captureUpload(value -> {
            received[0] = value;
            received[1] = "cancelled";
        });
        // A cancelled capture still calls the callback, but with null, so the page is not left
        // waiting for a file.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("cancelled", received[1]);
        assertNull(received[0]);
    }
}
