/*
 * Tests one-key login from LoginActivity against a shadow TelephonyManager that reports a ready
 * SIM with an operator and a line number. setUp starts the fake server, clears the login manager
 * singleton and sets up the telephony shadow before building the activity, because the activity is
 * created with these values already in place. Each test clicks the one-key button and checks the
 * session, the saved login name, the started activity and the loading dialog.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.hjq.permissions.PermissionFragment;
import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.business.launch.LoginActivity;
import com.syrinor.starcard.business.launch.shanyan.ShanYanLoginManager;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.util.SharedPrefs;
import com.syrinor.starcard.view.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // the login manager is made once per process: let it start on this test's application
        ReflectionHelpers.setStaticField(ShanYanLoginManager.class, "instance", null);
        TelephonyManager telephony = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimOperator("46000");
        // The number is set with the "+86" prefix, while the saved mobile number is expected
        // without it.
        shadowOf(telephony).setLine1Number("+8613912345678");
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    @Test
    public void oneKeyLoginSavesSessionAndOpensMain() {
        // The permission is granted before the click, so no permission request takes part. The
        // test expects the mobile to be stored in shared prefs under "user_login_name",
        // MainActivity to be started and the loading dialog to be hidden.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.findViewById(R.id.btn_one_key_login).performClick();
        TestSupport.waitFor(() -> App.getInstance().isLogined());
        assertEquals("13912345678", App.getInstance().getUserInfo().getMobileNo());
        assertEquals("13912345678", SharedPrefs.getInstance(login).getString("user_login_name", ""));
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoadingDialog.getInstance().isShowing());
    }

    @Test
    public void simWithoutNumberEndsWithoutLogin() throws Exception {
        TelephonyManager telephony = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // With no line number, the hidden loading dialog is taken as the end of the attempt. After
        // that, nothing is logged in and nothing has been started.
        shadowOf(telephony).setLine1Number(null);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        login.findViewById(R.id.btn_one_key_login).performClick();
        TestSupport.waitFor(() -> !LoadingDialog.getInstance().isShowing());
        assertFalse(App.getInstance().isLogined());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionToastsAndDoesNotLogIn() {
        // With READ_PHONE_STATE not granted, the click goes through PermissionFragment. Denial is
        // expected to toast and hide the loading dialog.
        login.findViewById(R.id.btn_one_key_login).performClick();
        PermissionFragment request = (PermissionFragment) login.getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
        request.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请手动授予读取电话状态的权限，以方便您静默登录", TestSupport.lastToast());
        assertFalse(LoadingDialog.getInstance().isShowing());
        assertFalse(App.getInstance().isLogined());
    }
}
