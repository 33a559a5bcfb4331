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
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        IntroduceActivity introduce = Robolectric.buildActivity(IntroduceActivity.class, next).setup().get();
        introduce.findViewById(R.id.btn_introduce_enter).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(introduce).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introduceWithLoginGotoOpensLoginWithoutBack() {
        Intent intent = new Intent().putExtra(IntroduceActivity.EXTRA_GOTO_PAGE, "login");
        ActivityController<IntroduceActivity> controller = Robolectric.buildActivity(IntroduceActivity.class, intent).setup();
        controller.get().findViewById(R.id.btn_introduce_enter).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(false, next.getBooleanExtra("KEY_OPEN_BACK", true));
    }
}
