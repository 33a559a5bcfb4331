/*
 * Tests the web tabs of MainActivity: which address each tab loads with and without a login, what
 * an expired session does, and how a tab shows load errors and reloads. tab() switches tabs by
 * clicking a navigation view and idling the main looper. MainTabsTest's helpers find the shown
 * fragment and the URL its web view last loaded.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.business.launch.LoginActivity;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.server.AppServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class H5TabsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    private static Fragment tab(MainActivity main, int id) {
        // Idling lets the fragment switch posted by the click finish before the shown tab is read.
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return MainTabsTest.shown(main);
    }

    @Test
    public void loggedOutTabsLoadPublicPages() {
        MainActivity main = MainTabsTest.startMain();
        assertEquals(server.h5Base() + "loanMarket", MainTabsTest.loadedUrl(MainTabsTest.shown(main)));
        assertEquals(server.h5Base() + "vip?channel=68", MainTabsTest.loadedUrl(tab(main, R.id.nav_tab_vip)));
        assertEquals("https://h5.other.example/more", MainTabsTest.loadedUrl(tab(main, R.id.nav_tab_other)));
    }

    @Test
    public void loggedInTabsLoadAvoidLoginAddresses_partnerGetsLoginName() throws Exception {
        TestSupport.login("13812345678");
        final MainActivity main = MainTabsTest.startMain();
        final String token = App.getInstance().getSessionId();
        // This is polled because the token address is not loaded at once; the expected URL carries
        // the current session id as token.
        TestSupport.waitFor(() -> (server.h5Base() + "loan?token=" + token).equals(MainTabsTest.loadedUrl(MainTabsTest.shown(main))));

        final Fragment hall = tab(main, R.id.nav_tab_hall);
        TestSupport.waitFor(() -> (server.h5Base() + "phoneRecycle?token=" + token).equals(MainTabsTest.loadedUrl(hall)));
        // The hall tab turns pull-to-refresh off.
        assertFalse(((SwipeRefreshLayout) hall.getView().findViewById(R.id.swipeRefresh_container)).isEnabled());

        // The mall tab gets the login name as its user parameter.
        assertEquals("https://www.partner.example/mall?user=13812345678", MainTabsTest.loadedUrl(tab(main, R.id.nav_tab_mall)));
    }

    @Test
    public void expiredSessionClearsItAndOpensLogin() {
        // With a session id the server does not accept, starting main ends with the user logged
        // out and LoginActivity started next.
        App.getInstance().setSessionId("expired");
        MainTabsTest.startMain();
        TestSupport.waitFor(() -> !App.getInstance().isLogined());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsErrorOrNoNetwork_retryAndRefreshReload() {
        MainActivity main = MainTabsTest.startMain();
        Fragment loan = MainTabsTest.shown(main);
        WebView web = loan.getView().findViewById(R.id.wv_content);
        HttpFailure.failMainFrame(web);
        // A main-frame failure blanks the web view and swaps its container for the retry view.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        View error = loan.getView().findViewById(R.id.error_retry_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, ((View) web.getParent()).getVisibility());

        // Tapping the retry view loads the tab's address again; only onPageFinished brings the web
        // view back.
        error.performClick();
        assertEquals(server.h5Base() + "loanMarket", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, server.h5Base() + "loanMarket");
        assertEquals(View.VISIBLE, ((View) web.getParent()).getVisibility());

        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same failure shows the no-network view instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        HttpFailure.failMainFrame(web);
        assertEquals(View.VISIBLE, loan.getView().findViewById(R.id.no_network_retry_view).getVisibility());

        int reloads = shadowOf(web).getReloadInvocations();
        ((SwipeRefreshLayout) loan.getView().findViewById(R.id.swipeRefresh_container)).setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(
                loan.getView().findViewById(R.id.swipeRefresh_container), "mListener").onRefresh();
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }
}
