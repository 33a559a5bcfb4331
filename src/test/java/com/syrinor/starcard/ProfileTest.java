/*
 * Drives the "mine" tab of MainActivity under Robolectric and checks what a logged-in and a
 * logged-out user see and where each row leads. Each test gets a reset test server and app state
 * from TestSupport.server() in setUp, logs in if it needs to, starts the main screen through
 * MainTabsTest and switches to the tab with mine(). Clicks go through click(), which drains the
 * main looper first so that ButterKnife's debounce does not swallow the next click. The last test
 * builds AboutUsActivity on its own, without the tab.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.business.launch.LoginActivity;
import com.syrinor.starcard.business.mine.AboutUsActivity;
import com.syrinor.starcard.business.mine.MineFragment;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.server.AppServer;
import com.syrinor.starcard.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Clicks the tab, then idles the main looper so the fragment transaction is committed before
     * MainTabsTest.shown reads the visible fragment.
     */
    private static MineFragment mine(MainActivity main) {
        main.findViewById(R.id.nav_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (MineFragment) MainTabsTest.shown(main);
    }

    /** Lets the last debounced click pass first. */
    private static Intent click(MainActivity main, View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loggedInShowsMaskedNameBannerAndRows() throws Exception {
        // login must come after the server() call in setUp, because login calls server() again and
        // that reset would otherwise wipe the session.
        TestSupport.login("13812345678");
        MainActivity main = MainTabsTest.startMain();
        final View root = mine(main).getView();
        // The middle four digits of the number are masked: 13812345678 becomes 138****5678.
        assertEquals("138****5678", ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_exit).getVisibility());

        // The banner fills from the server response in the background, so the looper is pumped
        // until the banner becomes visible.
        TestSupport.waitFor(() -> root.findViewById(R.id.convenientBanner).getVisibility() == View.VISIBLE);
        ViewPager pager = ((ConvenientBanner<?>) root.findViewById(R.id.convenientBanner)).getViewPager();
        assertEquals(2, pager.getAdapter().getCount());
        // Clicking a banner page opens WebViewActivity with that banner's link in the key_url
        // extra.
        pager.getChildAt(0).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("https://h5.service.example/activity/1", banner.getStringExtra("key_url"));

        // Row links are the server's h5Base plus a page path, with the path spelled exactly as
        // given here ("myOrder", "MyWallet").
        assertEquals(server.h5Base() + "myOrder", click(main, root, R.id.ll_order).getStringExtra("key_url"));
        assertEquals(server.h5Base() + "MyWallet", click(main, root, R.id.rl_wallet).getStringExtra("key_url"));
        assertEquals(AboutUsActivity.class.getName(), click(main, root, R.id.ll_about_us).getComponent().getClassName());
    }

    @Test
    public void loggedOutEveryRowOpensLogin() {
        MainActivity main = MainTabsTest.startMain();
        View root = mine(main).getView();
        assertEquals("登录/注册", ((TextView) root.findViewById(R.id.tv_user_name)).getText().toString());
        // Logged out, there is no exit button, and even About Us redirects to login instead of
        // opening its page.
        assertEquals(View.GONE, root.findViewById(R.id.tv_exit).getVisibility());
        assertEquals(LoginActivity.class.getName(), click(main, root, R.id.ll_about_us).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), click(main, root, R.id.ll_feedback).getComponent().getClassName());
    }

    @Test
    public void exitAsksThenLogsOutToLogin() throws Exception {
        TestSupport.login("13812345678");
        MainActivity main = MainTabsTest.startMain();
        View root = mine(main).getView();
        click(main, root, R.id.tv_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前账号吗？", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        // In this dialog btn_ok only dismisses it and keeps the session; btn_cancel is the button
        // that logs out, as the next lines assert.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(App.getInstance().isLogined());
        assertFalse(dialog.isShowing());

        click(main, root, R.id.tv_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertFalse(App.getInstance().isLogined());
        // After logout the main screen finishes and LoginActivity starts from the application
        // context. KEY_OPEN_BACK defaults to true in the assertion, so it passes only if the extra
        // is present and false.
        assertTrue(main.isFinishing());
        Intent login = TestSupport.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(login.getBooleanExtra("KEY_OPEN_BACK", true));
    }

    @Test
    public void aboutShowsInstalledVersion() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        // The version text is "当前版本: V" followed by the installed version name, 1.0.0 under
        // Robolectric.
        assertEquals("当前版本: V1.0.0", ((TextView) about.findViewById(R.id.tv_version_code)).getText().toString());
        about.findViewById(R.id.ll_title_left).performClick();
        assertTrue(about.isFinishing());
    }
}
