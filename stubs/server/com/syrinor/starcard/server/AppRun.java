/*
 * The README's start command: runs the launcher under Robolectric against the app-server
 * replacement on a loopback port and prints what the first screens show. Not part of the tests
 * (its name is outside Surefire's test patterns); run it with -Dtest=AppRun.
 */
package com.syrinor.starcard.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syrinor.starcard.R;
import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.business.launch.IntroduceActivity;
import com.syrinor.starcard.business.launch.SplashActivity;
import com.syrinor.starcard.global.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        AppServer server = new AppServer().start();
        AppConfig.serverBase = server.baseUrl();
        System.out.println("app server: " + server.baseUrl());

        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("launcher opens: " + next.getComponent().getShortClassName());
        Activity introduce = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
        TextView enter = introduce.findViewById(R.id.btn_introduce_enter);
        System.out.println("introduce page, button: " + enter.getText());
        enter.performClick();

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup nav = main.findViewById(R.id.ll_navigation);
        for (int i = 0; i < 200 && nav.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < nav.getChildCount(); i++) {
            View tab = nav.getChildAt(i);
            TextView text = (TextView) ((ViewGroup) tab).getChildAt(1);
            tabs.append(text.getText()).append(tab.isSelected() ? "[选中] " : " ");
        }
        System.out.println("main tabs: " + tabs.toString().trim());
        WebView page = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.wv_content);
        System.out.println("loan tab loads: " + shadowOf(page).getLastLoadedUrl());
        server.stop();
    }
}
