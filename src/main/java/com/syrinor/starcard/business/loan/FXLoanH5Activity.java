/*
 * Hosts a loan H5 page in a WebView and exposes its @JavascriptInterface methods to page scripts
 * as the Android object. Through these the page can start ID OCR, face verification, Taobao
 * authorization, the address, contact and location pickers, and new pages. Results come back
 * through callback objects that post javascript: calls onto the WebView. Static fields carry state
 * across instances: accessToken, set by one page, is read by later SDK calls, and needsReload
 * makes the next resumed instance reload. Helpers are created on first use and dropped in
 * onDestroy, and popupMode, read from the intent, changes how back behaves.
 */
package com.syrinor.starcard.business.loan;

import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.BaseActivity;
import com.syrinor.starcard.base.BaseH5Activity;
import com.syrinor.starcard.business.launch.LoginActivity;
import com.syrinor.starcard.business.loan.identity.AddressPicker;
import com.syrinor.starcard.business.loan.identity.ContactsReader;
import com.syrinor.starcard.business.loan.identity.FaceVerifyHelper;
import com.syrinor.starcard.business.loan.identity.IdCardOcrManager;
import com.syrinor.starcard.business.loan.identity.LocationHelper;
import com.syrinor.starcard.business.loan.identity.TaobaoAuthHelper;
import com.syrinor.starcard.business.vip.VipFragment;
import com.syrinor.starcard.entities.ProductBean;
import com.syrinor.starcard.global.ActivityStack;
import com.syrinor.starcard.http.HttpManager;
import com.syrinor.starcard.util.LogUtils;
import com.syrinor.starcard.util.ToastUtils;
import com.syrinor.starcard.view.WebViewActivity;
import com.webank.mbank.ocr.WbCloudOcrSDK;

import java.util.HashMap;

public class FXLoanH5Activity extends BaseH5Activity {
    /**
     * Intent extra holding the boolean read into popupMode. Only thirdLoanTokenWebView sets it,
     * always to true.
     */
    public static final String KEY_POPUP = "key_popup";
    /**
     * Set by getQuotaAndGoHome before it finishes. The next instance to resume reloads its page
     * once and clears the flag.
     */
    public static boolean needsReload = false;
    /**
     * Shared by all instances. thirdLoanTokenWebView stores it, the OCR, liveness and Taobao
     * helpers receive it, and getToken returns it to the page. It stays null until a page supplies
     * a token.
     */
    public static String accessToken = null;
    /**
     * Request code that onActivityResult uses to recognize the result of the system contact
     * picker.
     */
    private static final int REQUEST_PICK_CONTACT = 1000;
    /**
     * Static so that the JSON the page sent with getContactInfo is still available when the
     * picker's result arrives in onActivityResult.
     */
    private static String contactInfo;

    private FaceVerifyHelper livenessHelper;
    private IdCardOcrManager ocrHelper;
    private TaobaoAuthHelper taoBaoAuthHelper;
    private AddressPicker proCityHelper;
    private ContactsReader contactPicker;
    private LocationHelper locationHelper;

    /**
     * True when the activity was started with KEY_POPUP. Combined with a known title, it makes
     * back defer to the page instead of navigating.
     */
    public boolean popupMode = false;

    /**
     * Shows a ProductDialog for the given product, passing this activity as both its activity and
     * context arguments.
     */
    final void showProductDialog(ProductBean product) {
        (new ProductDialog(this, this, product)).show();
    }

    /**
     * Each helper getter builds its helper on the first call and reuses it afterwards. onDestroy
     * clears them, so a helper lives at most as long as this activity.
     */
    private FaceVerifyHelper getLivenessHelper() {
        if (livenessHelper == null) {
            livenessHelper = new FaceVerifyHelper(this);
        }
        return livenessHelper;
    }

    private IdCardOcrManager getOcrHelper() {
        if (ocrHelper == null) {
            ocrHelper = new IdCardOcrManager(this);
        }
        return ocrHelper;
    }

    private TaobaoAuthHelper getTaoBaoAuthHelper() {
        if (taoBaoAuthHelper == null) {
            taoBaoAuthHelper = new TaobaoAuthHelper(this);
        }
        return taoBaoAuthHelper;
    }

    final AddressPicker getProCityHelper() {
        if (proCityHelper == null) {
            proCityHelper = new AddressPicker(this);
        }
        return proCityHelper;
    }

    final ContactsReader getContactPicker() {
        if (contactPicker == null) {
            contactPicker = new ContactsReader(this);
        }
        return contactPicker;
    }

    private LocationHelper getLocationHelper() {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(this);
        }
        return locationHelper;
    }

    /**
     * Posts type 10 to the listByType endpoint, and ProductListCallback receives the response.
     */
    private void loadProductList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 10);
        HttpManager.getInstance().postWithParams(this.hashCode(), "/public/loanMarket/listByType", map, new ProductListCallback(this, this));
    }

    /**
     * sdOtherInfomation 页面加载完成后，匹配一款产品
     */
    final void handleOtherInfoPage() {
        loadProductList();
    }

    /**
     * Maps the middle title to a leave prompt. The basic-information and identity pages share one
     * message, the membership page has another, and any other title gives null, which
     * onBackPressed treats as no prompt.
     */
    final String getPopupMessage(String title) {
        if ("基本信息".equals(title) || "身份认证".equals(title)) {
            return "您离最高20万额度还剩一步之遥了，确认放弃申请吗？";
        } else if ("开通会员".equals(title)) {
            return "开通会员可获得多款专属借款推荐，下载率提高3倍，还有价值140元会员礼包哦~";
        } else {
            return null;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_base_h5;
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to false, so pages opened without the extra, such as those from
        // jumpToLoanSecondPage, use normal back handling.
        this.popupMode = this.getIntent().getBooleanExtra(KEY_POPUP, false);
    }

    @Override
    protected void dataBind() {
        super.dataBind();
        this.getTitleBar().setRightTextListener(new BackClickListener(this));
        // Exposes every @JavascriptInterface method below to page scripts as window.Android.
        this.getWvContent().addJavascriptInterface(this, "Android");
        // Installed after the base binding, so LoanWebViewClient is the client in effect for this
        // WebView.
        this.getWvContent().setWebViewClient(new LoanWebViewClient(this, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with REQUEST_PICK_CONTACT is handled here. A cancelled picker
        // returns without any message.
        if (RESULT_OK == resultCode && requestCode == REQUEST_PICK_CONTACT) {
            if (data == null) {
                ToastUtils.showShort("选择联系人失败，请重试");
                return;
            }
            // The reader receives the picked contact along with the JSON the page sent earlier.
            // ContactCallback then validates the number and sends it to the page.
            getContactPicker().onContactPicked(data, contactInfo, new ContactCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Ignores back presses that arrive too quickly after the previous one, as decided by
        // isFastClick.
        if (this.isFastClick()) {
            return;
        }
        // Despite its name, title holds the prompt from getPopupMessage, or null when the title is
        // not one of the known pages.
        String title = this.getPopupMessage(this.getTitleBar().getMiddleTitleText());
        // In popup mode on a known page, the page's own back handling decides whether to leave.
        // For example, the identity page is handled by the page instead of by native navigation.
        if (this.popupMode && !TextUtils.isEmpty(title)) {
            this.getWvContent().post(new AppToBackTask(this));
            return;
        }
        // Otherwise the WebView history is walked back first, and the activity closes only when
        // there is no history left.
        if (this.getWvContent().canGoBack()) {
            this.getWvContent().goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the location helper needs release(). The other helpers are simply dropped.
        if (livenessHelper != null) {
            livenessHelper = null;
        }
        if (ocrHelper != null) {
            ocrHelper = null;
        }
        if (taoBaoAuthHelper != null) {
            taoBaoAuthHelper = null;
        }
        if (contactPicker != null) {
            contactPicker = null;
        }
        if (locationHelper != null) {
            locationHelper.release();
            locationHelper = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is used once: it is cleared right after the reload so that later resumes do not
        // reload again.
        if (needsReload) {
            this.getWvContent().reload();
            needsReload = false;
        }
    }

    @JavascriptInterface
    public void thirdLoanTokenWebView(String type, String path, String title, String token) {
        LogUtils.log(FXLoanH5Activity.class, String.format("xyz++++thirdLoanTokenWebView(%s, %s, %s, %s)", type, path, title, token == null ? null : "***"));
        Intent intent = new Intent(this, FXLoanH5Activity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, path);
        intent.putExtra(KEY_POPUP, true);
        accessToken = token;
        this.startActivity(intent);
    }

    @JavascriptInterface
    public void goToTaoBaoAuth() {
        // Passes whatever token thirdLoanTokenWebView stored last, which is null if no page has
        // supplied one.
        this.getTaoBaoAuthHelper().startAuth(accessToken, new TaoBaoAuthCallback(this));
    }

    @JavascriptInterface
    public void goCaptureIdCardFront() {
        // A front-side scan also marks the loan tab to refresh on its next resume. The back-side
        // scan does not.
        LoanFragment.needsRefresh = true;
        this.getOcrHelper().startScan(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide, new IdCardFrontCallback(this), accessToken);
    }

    @JavascriptInterface
    public void goCaptureIdCardBack() {
        this.getOcrHelper().startScan(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide, new IdCardBackCallback(this), accessToken);
    }

    @JavascriptInterface
    public void gotoLivenessDetect() {
        // LivenessCallback receives the result of face verification, which runs with the shared
        // accessToken.
        this.getLivenessHelper().startFaceVerify(accessToken, new LivenessCallback(this));
    }

    /**
     * Opens the system contact picker, whose result comes back to onActivityResult with
     * REQUEST_PICK_CONTACT. At the same time it starts InitTask on a new background thread.
     */
    final void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        this.startActivityForResult(intent, REQUEST_PICK_CONTACT);
        new Thread(new InitTask(this)).start();
    }

    @JavascriptInterface
    public void getContactInfo(String lastJsonResult) {
        contactInfo = lastJsonResult;
        if (com.hjq.permissions.XXPermissions.isGranted(this, new String[]{"android.permission.READ_CONTACTS"})) {
            pickContact();
            return;
        }
        this.requestContactPermission();
    }

    @JavascriptInterface
    public void getProCityDisInfo(String type) {
        // The type string is sent back to the page as addressType together with the chosen
        // address.
        this.getProCityHelper().show(new ProCityCallback(this, type));
    }

    @JavascriptInterface
    public void jumpToLoanSecondPage(String path) {
        Intent intent = new Intent(this, FXLoanH5Activity.class);
        intent.putExtra(KEY_TITLE, this.getString(R.string.app_name));
        intent.putExtra(KEY_URL, path);
        this.startActivity(intent);
    }

    @JavascriptInterface
    public void jumpToLoanSecondPageAndRefresh(String path) {
        // Does the same as jumpToLoanSecondPage and sets no refresh flag.
        this.jumpToLoanSecondPage(path);
    }

    @JavascriptInterface
    public void action(String action) {
        switch (action) {
            case "close":
                this.finish();
                break;
            case "refresh":
                VipFragment.refreshOnResume = true;
                LoanFragment.needsRefresh = true;
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void gotoPage(String path) {
        switch (path) {
            case "home":
                ActivityStack.finishAllExceptMain();
                break;
            case "login":
                BaseActivity.launch(this, LoginActivity.class);
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void gotoPage(String type, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        this.startActivity(intent);
    }

    @JavascriptInterface
    public void gotoPage(String path, String title, String refresh) {
        LogUtils.log(FXLoanH5Activity.class, String.format("xyz++++gotoPage(%s, %s, %s)", path, title, refresh));
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, path);
        this.startActivity(intent);
    }

    @JavascriptInterface
    public void getLocation() {
        // LocationCallback sends the located address and coordinates to the page as JSON.
        this.getLocationHelper().locate(new LocationCallback(this));
    }

    @JavascriptInterface
    public void getToken() {
        // The reply is posted because JavaScript interface methods run off the UI thread, while
        // loadUrl has to run on the WebView's thread.
        this.getWvContent().post(new TokenFinishRunnable(this));
    }

    @JavascriptInterface
    public void getQuotaAndGoHome() {
        // Marks the next instance that resumes to reload its page, then closes this one.
        needsReload = true;
        finish();
    }

    public void requestContactPermission() {
        // Requests READ_CONTACTS through XXPermissions, and ContactPermissionCallback handles both
        // grant and denial.
        com.hjq.permissions.XXPermissions.with(this).permission("android.permission.READ_CONTACTS").request(new ContactPermissionCallback(this));
    }
}
