/*
 * Tests where SplashActivity leads. On first run it opens IntroduceActivity and then MainActivity;
 * later runs go straight to MainActivity. When the version answer asks for the login page first,
 * IntroduceActivity leads to LoginActivity instead. launch() waits for the splash to start its
 * next page and checks that the splash has finished.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.business.launch.IntroduceActivity;
import com.syrinor.starcard.business.launch.LoginActivity;
import com.syrinor.starcard.business.launch.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    @Test
    public void firstRunShowsIntroduceThenMain_secondRunGoesStraightToMain() {
        Intent next = launch();
        assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());

        IntroduceActivity introduce = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
        introduce.findViewById(R.id.btn_introduce_enter).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(introduce).getNextStartedActivity().getComponent().getClassName());

        // The first run is remembered, so launching again in the same test skips the introduction.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    /** Starts the launcher and returns what it opens once the version check has answered. */
    static Intent launch() {
        final SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        TestSupport.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        return next[0];
    }

    @Test
    public void firstPageLoginFromVersionLeadsIntroduceToLoginWithoutBack() throws Exception {
        // firstPage is added to the version answer before launching, so the splash reads it on
        // this run.
        TestSupport.server().version.addProperty("firstPage", "login");
        Intent next = launch();
        ActivityController<IntroduceActivity> controller = Robolectric.buildActivity(IntroduceActivity.class, next).setup();
        controller.get().findViewById(R.id.btn_introduce_enter).performClick();
        Intent login = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default is true, so the assertion fails if the extra is missing, not only if it is
        // true.
        assertEquals(false, login.getBooleanExtra("KEY_OPEN_BACK", true));
    }
}
