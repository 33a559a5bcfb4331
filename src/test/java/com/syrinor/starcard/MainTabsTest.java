/*
 * Checks how MainActivity builds its bottom tabs from the fake server's menu, how it falls back
 * when the menu fails, and how back exits. startMain, shown and loadedUrl are static so other test
 * classes can open the main screen and reach its visible fragment.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.business.loan.LoanFragment;
import com.syrinor.starcard.business.mine.MineFragment;
import com.syrinor.starcard.business.other.OtherFragment;
import com.syrinor.starcard.business.vip.VipFragment;
import com.syrinor.starcard.server.AppServer;
import com.syrinor.starcard.view.NavigationItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    static MainActivity startMain() {
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // setupActivity returns before the tabs exist, so this waits until the navigation bar has
        // at least one child.
        TestSupport.waitFor(() -> ((ViewGroup) main.findViewById(R.id.ll_navigation)).getChildCount() > 0);
        return main;
    }

    /**
     * Returns the first fragment that is not hidden, or null. This assumes only one tab fragment
     * is visible at a time.
     */
    static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    static String loadedUrl(Fragment fragment) {
        // Throws if the fragment has no view yet.
        return shadowOf((WebView) fragment.getView().findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    @Test
    public void serverMenuBecomesTabsWithLoanSelected_andTapSwitches() {
        MainActivity main = startMain();
        ViewGroup nav = main.findViewById(R.id.ll_navigation);
        // The fake menu yields seven items. A tab's label is the second child of its
        // NavigationItem.
        assertEquals(7, nav.getChildCount());
        assertEquals("借款", ((android.widget.TextView) ((NavigationItem) nav.getChildAt(0)).getChildAt(1)).getText().toString());
        assertTrue(main.findViewById(R.id.nav_tab_loan).isSelected());
        assertTrue(shown(main) instanceof LoanFragment);

        main.findViewById(R.id.nav_tab_vip).performClick();
        // Idling lets the fragment switch finish before the shown fragment is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof VipFragment);
        assertTrue(main.findViewById(R.id.nav_tab_vip).isSelected());
        assertFalse(main.findViewById(R.id.nav_tab_loan).isSelected());

        main.findViewById(R.id.nav_tab_hall).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof OtherFragment);
    }

    @Test
    public void failedMenuGivesThreeFallbackTabs() {
        // A failed menu request is expected to give three built-in tabs with loan still shown
        // first.
        server.menuFails = true;
        MainActivity main = startMain();
        ViewGroup nav = main.findViewById(R.id.ll_navigation);
        assertEquals(3, nav.getChildCount());
        assertTrue(shown(main) instanceof LoanFragment);
        main.findViewById(R.id.nav_tab_mine).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MineFragment);
    }

    @Test
    public void backAsksOnceThenExits() {
        MainActivity main = startMain();
        // No looper time passes between the two presses. The first press only toasts and the
        // second one finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", TestSupport.lastToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
