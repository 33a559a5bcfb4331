/*
 * Covers FXLoanH5Activity's navigation calls, token capture, back handling, product matching and
 * contact picking. Pages are built through open(), which passes URL, title and popup flag, and
 * points the web field at the newest activity's view. committed and lastLoad therefore always read
 * the most recent page, while next() always reads the queue of the activity made in setUp. Page
 * loads are simulated by calling the WebViewClient's onPageFinished directly with chosen URLs.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.permissions.PermissionFragment;
import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.business.launch.LoginActivity;
import com.syrinor.starcard.business.loan.FXLoanH5Activity;
import com.syrinor.starcard.business.loan.LoanFragment;
import com.syrinor.starcard.business.vip.VipFragment;
import com.syrinor.starcard.global.AppConfig;
import com.syrinor.starcard.server.AppServer;
import com.syrinor.starcard.view.JsBridge;
import com.syrinor.starcard.view.WebViewActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoanPageTest {

    private AppServer server;
    private FXLoanH5Activity loan;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.login("13812345678");
        FXLoanH5Activity.accessToken = "loan-token";
        // The page built in setUp is not in popup mode.
        loan = open(false, "借款");
    }

    private FXLoanH5Activity open(boolean popup, String title) {
        Intent intent = new Intent().putExtra("key_url", "https://h5.service.example/qubill.html")
                .putExtra("key_title", title).putExtra(FXLoanH5Activity.KEY_POPUP, popup);
        FXLoanH5Activity activity = Robolectric.buildActivity(FXLoanH5Activity.class, intent).setup().get();
        // web is overwritten on every open, so after open() returns the helpers follow the new
        // activity.
        web = activity.findViewById(R.id.wv_content);
        return activity;
    }

    private JsonObject committed(String function) {
        return JsonParser.parseString(TestSupport.committed(web, function)).getAsJsonObject();
    }

    /**
     * Reads the started-activity queue of loan only, and returns null when nothing was started.
     */
    private Intent next() {
        return shadowOf(loan).getNextStartedActivity();
    }

    @Test
    public void loanTabOpensLoanPage() {
        // Takes the web view of the fragment shown on the main screen and calls the bridge
        // registered as "Android" directly, the way the page script would.
        MainActivity main = MainTabsTest.startMain();
        WebView tabWeb = MainTabsTest.shown(main).getView().findViewById(R.id.wv_content);
        ((JsBridge) shadowOf(tabWeb).getJavascriptInterface("Android")).jumpToLoanSecondPage("https://h5.service.example/loan/1");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FXLoanH5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5.service.example/loan/1", intent.getStringExtra("key_url"));
    }

    @Test
    public void navigationCallsOpenPagesAndKeepTheToken() {
        // The test expects a popup page carrying the given title. The token "tok-1" is kept and
        // later handed to getTokenFinish in exactly this string, spacing included.
        loan.thirdLoanTokenWebView("1", "https://h5.partner.example/apply", "基本信息", "tok-1");
        Intent popup = next();
        assertTrue(popup.getBooleanExtra(FXLoanH5Activity.KEY_POPUP, false));
        assertEquals("基本信息", popup.getStringExtra("key_title"));
        loan.getToken();
        assertEquals("javascript:getTokenFinish('{ \"accessToken\":\"tok-1\"}')", lastLoad());

        // The gotoPage overloads are told apart by argument count. "login" alone opens
        // LoginActivity, an id with a URL opens that URL, and URL, title and "1" open
        // WebViewActivity.
        loan.gotoPage("login");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        loan.gotoPage("1", "https://h5.service.example/a");
        assertEquals("https://h5.service.example/a", next().getStringExtra("key_url"));
        loan.gotoPage("https://h5.service.example/b", "账单", "1");
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://h5.service.example/b", page.getStringExtra("key_url"));
        assertEquals("账单", page.getStringExtra("key_title"));

        // Both static flags are cleared first, so the assertion shows that action("refresh") set
        // them rather than an earlier test.
        VipFragment.refreshOnResume = false;
        LoanFragment.needsRefresh = false;
        loan.action("refresh");
        assertTrue(VipFragment.refreshOnResume && LoanFragment.needsRefresh);
        loan.action("close");
        assertTrue(loan.isFinishing());
    }

    @Test
    public void quotaGoesHomeAndHomeClosesLoanPages() {
        // The static needsReload stays set for later pages. A second page then closes on
        // gotoPage("home").
        loan.getQuotaAndGoHome();
        assertTrue(FXLoanH5Activity.needsReload);
        assertTrue(loan.isFinishing());
        FXLoanH5Activity other = open(false, "借款");
        other.gotoPage("home");
        assertTrue(other.isFinishing());
    }

    @Test
    public void pagesSetTokenAndOcrPageGoesBackAfterTwoSeconds() {
        // The text after "#/loanIndex/" is expected to become the static access token, here
        // "tok-9".
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.service.example/qubill.html#/loanIndex/tok-9");
        assertEquals("tok-9", FXLoanH5Activity.accessToken);
        // The web view's history is made non-empty before the "#/orc" page finishes.
        shadowOf(web).setCanGoBack(true);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.service.example/qubill.html#/orc");
        // The back step is expected between 1.9 and 2.1 seconds of looper time: none at 1900 ms,
        // one after another 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }

    private String lastLoad() {
        // Pending main-looper tasks run before the last URL is read, so a load that was posted is
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void backInPopupModeAsksThePage_elsewhereCloses() {
        // A popup page answers back by asking the page through appToBack, and stays open.
        FXLoanH5Activity popup = open(true, "基本信息");
        popup.onBackPressed();
        assertEquals("javascript:appToBack()", lastLoad());
        assertFalse(popup.isFinishing());
        // One second of looper time passes before the title's right button is clicked, which is
        // expected to send the same call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        popup.findViewById(R.id.tv_title_right).performClick();
        assertEquals("javascript:appToBack()", lastLoad());

        // Outside popup mode, both back and the right title button finish the page.
        loan.onBackPressed();
        assertTrue(loan.isFinishing());
        FXLoanH5Activity plain = open(false, "借款");
        plain.findViewById(R.id.tv_title_right).performClick();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void otherInfoPageMatchesAProduct_submitCountsAndOpensIt() {
        // The test expects this page to show a product dialog filled from the fake server.
        // Submitting opens the product URL, records exactly one click for id 101 and leaves the
        // page open.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.service.example/qubill.html#/sdOtherInfomation");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("星卡快贷", ((TextView) dialog.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("额度范围：1000-50000", ((TextView) dialog.findViewById(R.id.tv_product_limit)).getText().toString());
        dialog.findViewById(R.id.btn_submit).performClick();
        Intent product = next();
        assertEquals("https://h5.partner.example/loan/101", product.getStringExtra("key_url"));
        TestSupport.waitFor(() -> server.clicks.containsKey(101) && server.clicks.get(101).get() == 1);
        assertFalse(loan.isFinishing());
    }

    @Test
    public void productCloseEndsLoanPage_andAFailedMatchToo() {
        // The same page name is expected to match even without the "#/" form of the URL. Closing
        // the dialog finishes the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.service.example/sdOtherInfomation");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
        assertTrue(loan.isFinishing());

        FXLoanH5Activity other = open(false, "借款");
        // Pointing the server base at port 1 on localhost makes the match request fail. The test
        // then expects the page to finish.
        AppConfig.serverBase = "http://127.0.0.1:1/";
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.service.example/sdOtherInfomation");
        TestSupport.waitFor(other::isFinishing);
    }

    @Test
    public void pickedContactIsCommittedWithCleanNumber_landlineToasts() {
        // The fake provider is registered under the contacts authority, so the picked contact URIs
        // with ids 7 and 8 resolve against it.
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(loan.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        loan.getContactInfo("{\"relationType\":\"2\"}");
        Intent pick = shadowOf(loan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(loan).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
        // The committed mobileNo is expected as plain digits. relationType is copied from the JSON
        // passed to getContactInfo.
        JsonObject contact = committed("commitContactInfo");
        assertEquals("张三", contact.get("name").getAsString());
        assertEquals("13912345678", contact.get("mobileNo").getAsString());
        assertEquals("2", contact.get("relationType").getAsString());

        // Contact 8 is expected to be refused with a toast rather than committed.
        loan.getContactInfo("{\"relationType\":\"1\"}");
        shadowOf(loan).receiveResult(shadowOf(loan).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 8)));
        assertEquals("请选择一个正确的手机号", TestSupport.lastToast());
    }

    @Test
    public void contactAskedFromBridgeThreadGetsPermissionThenPicker() throws Exception {
        // a real WebView calls the page's bridge on its own thread
        Thread bridge = new Thread(() -> loan.getContactInfo("{}"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(loan).getNextStartedActivityForResult().intent.getAction());
        PermissionFragment request = (PermissionFragment) loan.getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        shadowOf(loan.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant is recorded on the application before the fragment's callback runs, so the
        // check made after the result sees the permission.
        request.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(loan).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void deniedContactsPermissionToasts() {
        // READ_CONTACTS is never granted here, so the call goes through PermissionFragment.
        loan.getContactInfo("{}");
        PermissionFragment request = (PermissionFragment) loan.getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        request.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动授予读取通讯录的权限，以方便您选择常用联系人", TestSupport.lastToast());
        // never asked again: the app's settings page opens, the contact picker does not
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(loan).getNextStartedActivityForResult().intent.getAction());
        // Drains every remaining started-for-result intent and checks that none of them is a
        // contact pick.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started;
             (started = shadowOf(loan).getNextStartedActivityForResult()) != null; ) {
            assertFalse(Intent.ACTION_PICK.equals(started.intent.getAction()));
        }
    }
}
