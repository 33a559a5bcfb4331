/*
 * Drives the identity and data-collection calls that the loan web page makes on FXLoanH5Activity,
 * and checks the JSON that each call commits back to the page. Each test first stubs its source:
 * OCR results through handCard, face results through handFace, or a shadow geocoder and location
 * manager. It then calls the activity method the page script would call and reads the committed
 * argument from the WebView. setUp logs in, sets the static access token and builds a fresh
 * activity, so no web view or dialog carries over between tests. Dialogs are answered by clicking
 * their buttons, and asynchronous work is awaited with TestSupport.waitFor.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrinor.starcard.business.loan.FXLoanH5Activity;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.server.AppServer;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoanIdentityTest {

    /**
     * Each test gets its own directory for the PNG files that the OCR stubs point at, and the
     * directory is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The fake backend, whose applications map shows what was uploaded and under which token.
     */
    private AppServer server;
    private FXLoanH5Activity loan;
    /**
     * The activity's content view, where committed page calls are read.
     */
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        TestSupport.login("13812345678");
        // The token is static and is set before the activity is built. The same string
        // "loan-token" is the key used later to find the uploaded application in
        // server.applications.
        FXLoanH5Activity.accessToken = "loan-token";
        Intent intent = new Intent().putExtra("key_url", "https://h5.service.example/qubill.html");
        // setup() runs create, start and resume, so the content view exists before findViewById.
        loan = Robolectric.buildActivity(FXLoanH5Activity.class, intent).setup().get();
        web = loan.findViewById(R.id.wv_content);
    }

    /**
     * Returns the argument that the activity passed to the named page function, parsed as a JSON
     * object. The call throws if that argument is not a JSON object.
     */
    private JsonObject committed(String function) {
        return JsonParser.parseString(TestSupport.committed(web, function)).getAsJsonObject();
    }

    /** Turns the picker to the shown name, as a user does. */
    private static void pick(NumberPicker picker, String name) {
        // indexOf gives -1 when the name is not among the displayed values. The assertion then
        // fails with the name as its message.
        int value = java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(name);
        assertTrue(name, value >= 0);
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not notify the change listener. The listener is therefore
        // read from the private field and called by hand, so the dialog reacts as it would after a
        // swipe. A null listener is skipped.
        NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(picker, "mOnValueChangeListener");
        if (listener != null) {
            listener.onValueChange(picker, old, value);
        }
    }

    @Test
    public void pickedAddressIsCommittedWithItsType() {
        // The argument "1" is expected back unchanged as addressType in the commit.
        loan.getProCityDisInfo("1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog.findViewById(R.id.np_province), "四川省");
        pick(dialog.findViewById(R.id.np_city), "成都市");
        pick(dialog.findViewById(R.id.np_district), "武侯区");
        // The committed address is expected as province, city and district joined by single
        // spaces, and confirming must also dismiss the dialog.
        dialog.findViewById(R.id.btn_confirm).performClick();
        JsonObject address = committed("commitProCityDisInfo");
        assertEquals("四川省 成都市 武侯区", address.get("address").getAsString());
        assertEquals("1", address.get("addressType").getAsString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locationFixIsCommitted() throws Exception {
        // The permission and an enabled GPS provider are set before getLocation, so the request is
        // made against a ready location manager.
        shadowOf(loan.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) loan.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        loan.getLocation();
        // The geocoder is reached through the private fields locationHelper and locationClient, so
        // renaming either field breaks this test. The stubbed address is set before the fix is
        // simulated.
        Object helper = ReflectionHelpers.getField(loan, "locationHelper");
        Geocoder geocoder = ReflectionHelpers.getField(ReflectionHelpers.getField(helper, "locationClient"), "geocoder");
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "上海市黄浦区人民大道200号");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        JsonObject location = committed("commitLocation");
        assertEquals("上海市黄浦区人民大道200号", location.get("address").getAsString());
        // A tolerance of 1e-6 allows for the double passing through JSON text and back.
        assertEquals(31.2304, location.get("latitude").getAsDouble(), 1e-6);
        assertEquals(121.4737, location.get("longitude").getAsDouble(), 1e-6);
    }

    /**
     * Writes a 40 by 30 PNG into the temporary folder and returns its path, so the OCR result
     * points at a file that exists and decodes as an image.
     */
    private String image(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private void confirmLatestAlert() {
        // Both conditions are required: the latest dialog must be an AlertDialog and it must be
        // showing. This keeps the test from clicking an earlier or different dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void idCardFrontAndBackAreScannedConfirmedUploadedAndCommitted() throws Exception {
        EXIDCardResult front = new EXIDCardResult();
        front.name = "张三";
        front.cardNum = "11010519491231002X";
        front.address = "北京市朝阳区";
        front.nation = "汉";
        front.frontFullImageSrc = image("front.png");
        // The front result is prepared before goCaptureIdCardFront, the call that consumes it.
        WbCloudOcrSDK.getInstance().handCard(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide, front);
        loan.goCaptureIdCardFront();
        // The commit appears only after the confirmation alert's positive button is clicked.
        // waitFor then watches the last loaded URL for the javascript call.
        confirmLatestAlert();
        TestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:commitIdCardFront"));
        JsonObject card = committed("commitIdCardFront");
        assertEquals("张三", card.get("realName").getAsString());
        assertEquals("11010519491231002X", card.get("idNum").getAsString());
        assertTrue(card.get("operationResult").getAsBoolean());

        EXIDCardResult back = new EXIDCardResult();
        back.office = "北京市公安局朝阳分局";
        // The test expects this value to be split at the dash, giving validDateBegin "20200101"
        // and validDateEnd "20400101".
        back.validDate = "20200101-20400101";
        back.backFullImageSrc = image("back.png");
        WbCloudOcrSDK.getInstance().handCard(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide, back);
        loan.goCaptureIdCardBack();
        confirmLatestAlert();
        TestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:commitIdCardBack"));
        JsonObject validity = committed("commitIdCardBack");
        assertEquals("20200101", validity.get("validDateBegin").getAsString());
        assertEquals("20400101", validity.get("validDateEnd").getAsString());
        // After both confirmations, the server holds both sides under the token key.
        JsonObject saved = server.applications.get("loan-token");
        assertTrue(saved.has("idCardFront") && saved.has("idCardBack"));
    }

    @Test
    public void failedScanOrCancelledDialogUploadsNothing() throws Exception {
        // "长期" contains no dash, so the back side cannot be split into begin and end dates. The
        // test expects the parse-failure toast.
        EXIDCardResult noDash = new EXIDCardResult();
        noDash.office = "北京市公安局朝阳分局";
        noDash.validDate = "长期";
        WbCloudOcrSDK.getInstance().handCard(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeBackSide, noDash);
        loan.goCaptureIdCardBack();
        TestSupport.waitFor(() -> "身份证解析失败".equals(TestSupport.lastToast()));

        // No front result has been prepared at this point, which gives the not-recognised toast.
        loan.goCaptureIdCardFront();
        TestSupport.waitFor(() -> "未识别到身份证".equals(TestSupport.lastToast()));

        // This front result has no nation, and the test expects it to be refused with the
        // parse-failure toast.
        EXIDCardResult noNation = new EXIDCardResult();
        noNation.name = "张三";
        noNation.cardNum = "11010519491231002X";
        noNation.address = "北京市朝阳区";
        WbCloudOcrSDK.getInstance().handCard(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide, noNation);
        loan.goCaptureIdCardFront();
        TestSupport.waitFor(() -> "身份证解析失败".equals(TestSupport.lastToast()));

        // The same result object is reused with nation and an image added, so this time it reaches
        // the confirmation alert.
        noNation.nation = "汉";
        noNation.frontFullImageSrc = image("front.png");
        WbCloudOcrSDK.getInstance().handCard(WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide, noNation);
        loan.goCaptureIdCardFront();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs any posted main-thread work before checking that the negative button led to
        // no upload.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.applications.containsKey("loan-token"));
    }

    @Test
    public void passedFaceCheckIsCommitted_lowScoreToasts() {
        // The same first and third arguments are used in both calls. Only the second one changes:
        // "85.5" commits a passed result and "40" gives the failure toast.
        WbCloudFaceVerifySdk.getInstance().handFace("aGVsbG8=", "85.5", "92");
        loan.gotoLivenessDetect();
        TestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:commitLivenessResult"));
        assertTrue(committed("commitLivenessResult").get("operationResult").getAsBoolean());

        WbCloudFaceVerifySdk.getInstance().handFace("aGVsbG8=", "40", "92");
        loan.gotoLivenessDetect();
        TestSupport.waitFor(() -> "刷脸失败".equals(TestSupport.lastToast()));
    }

    @Test
    public void taobaoTaskIsSavedAndCommitted_noUserGivesTheToast() {
        // With a logged-in user, the test expects code "0" to be committed and a task id beginning
        // with "taobao-" to be saved for the token.
        loan.goToTaoBaoAuth();
        TestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:commitTaoBaoAuth"));
        assertEquals("0", committed("commitTaoBaoAuth").get("code").getAsString());
        assertTrue(server.applications.get("loan-token").getAsJsonObject("taobao").get("taskId").getAsString().startsWith("taobao-"));

        // Without a customer UUID, the toast is checked right away, with no waitFor, so it is
        // expected to be shown synchronously.
        App.getInstance().getUserInfo().setCustomerUUId(null);
        loan.goToTaoBaoAuth();
        assertEquals("淘宝认证出错，请重试！", TestSupport.lastToast());
    }
}
