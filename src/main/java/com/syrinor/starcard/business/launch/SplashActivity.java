/*
 * Launch screen that requests version info on creation and hands the answer to VersionCallback.
 * enterApp later routes to the main screen or to the introduction. It extends AppCompatActivity
 * directly, so it adds itself to and removes itself from ActivityStack by hand.
 */
package com.syrinor.starcard.business.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrinor.starcard.base.BaseActivity;
import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.global.ActivityStack;
import com.syrinor.starcard.http.HttpManager;
import com.syrinor.starcard.util.SharedPrefs;

import java.util.HashMap;

/**
 * 启动页：先检查版本，之后第一次运行进入引导页，以后直接进入首页
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * 版本信息中的 firstPage，交给引导页
     */
    String firstPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.add(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("appName", "starcard");
        params.put("os", "android");
        HttpManager.getInstance().postWithParams(hashCode(), "/public/app/version", params, new VersionCallback(this));
    }

    void enterApp() {
        // Once the stored introduction flag is true, the introduction is skipped. Otherwise
        // firstPage goes with it, and it is null when no version info arrived. Both branches
        // finish the splash.
        if (SharedPrefs.getInstance(this).getBoolean(SharedPrefs.INTRODUCE_VERSION_NAME, false)) {
            BaseActivity.launchWithFinishSelf(this, MainActivity.class);
        } else {
            startActivity(new Intent(this, IntroduceActivity.class).putExtra(IntroduceActivity.EXTRA_GOTO_PAGE, firstPage));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
    }
}
