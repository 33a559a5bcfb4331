/*
 * Shared setup for the Robolectric tests. server() starts a single AppServer for the whole JVM on
 * its first call, resets it on every call, and wipes the app's session, user and preferences.
 * Tests call it from @Before and may call login() afterwards. The other helpers read results off
 * the main thread: waitFor pumps the main looper until a condition holds, committed unpacks the
 * JSON of the last javascript: call sent to a web view, lastToast returns the latest toast, and
 * upload builds the file-chooser parameters a page's file input would send.
 */
package com.syrinor.starcard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebChromeClient;

import butterknife.internal.DebouncingOnClickListener;

import com.syrinor.starcard.entities.UserInfo;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.global.AppConfig;
import com.syrinor.starcard.server.AppServer;
import com.syrinor.starcard.util.SharedPrefs;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app-server replacement, started once, and waiting for answers on the main thread.
 */
public final class TestSupport {

    /**
     * Null until the first server() call, then kept for every later test in the same JVM.
     */
    private static AppServer server;

    private TestSupport() {
    }

    /** Starts the server once, points the app at it and clears the last test's state. */
    public static AppServer server() throws IOException {
        if (server == null) {
            server = new AppServer().start();
        }
        server.reset();
        // ButterKnife re-enables clicks from a runnable that a torn-down test never ran
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Points the app's requests at the local server instead of the real backend.
        AppConfig.serverBase = server.baseUrl();
        // Clears the session, the user and the preferences so that a login from one test cannot
        // leak into the next.
        App.getInstance().setSessionId("");
        App.getInstance().setUserInfo(null);
        SharedPrefs.getInstance(App.getInstance()).clearAll();
        return server;
    }

    /** Logs in as the server would after a one-key login. */
    public static void login(String mobile) throws IOException {
        // Calls server() again, which resets the server and the app state. Any other server data
        // must therefore be set up after login.
        App.getInstance().setSessionId(server().openSession(mobile));
        UserInfo user = new UserInfo();
        user.setMobileNo(mobile);
        user.setCustomerUUId("user-" + mobile);
        App.getInstance().setUserInfo(user);
        // Stores the number as the remembered login name, just as a real login would.
        SharedPrefs.getInstance(App.getInstance()).putString("user_login_name", mobile);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline ten seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first delivers callbacks that background work has posted. The condition is
            // then checked before the deadline, so a condition met in the last round still passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("condition not met in time");
            }
            try {
                // The short sleep gives background threads, such as HTTP calls, time to post their
                // results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStarted() {
        return shadowOf(App.getInstance()).getNextStartedActivity();
    }

    /** The last page call `javascript:function('json')` made on the web view, as its JSON. */
    public static String committed(android.webkit.WebView web, String function) {
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(web).getLastLoadedUrl();
        String prefix = "javascript:" + function + "('";
        if (url == null || !url.startsWith(prefix)) {
            throw new AssertionError("no " + function + " call, last load: " + url);
        }
        // Drops the prefix and the closing "')", then undoes the escaping:
        // javascript:cb('{"a":"it\'s"}') gives {"a":"it's"}.
        return url.substring(prefix.length(), url.length() - 2).replace("\\'", "'").replace("\\\\", "\\");
    }

    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** What a page's file input hands the chrome client: an image, taken by the camera or not. */
    public static WebChromeClient.FileChooserParams upload(final boolean capture) {
        // Describes a single-file open that accepts images. The title, the filename hint and
        // createIntent are null, so the code under test must build its own chooser.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return capture;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }
}
