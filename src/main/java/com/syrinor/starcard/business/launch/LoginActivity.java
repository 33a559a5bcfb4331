/*
 * Login screen whose one button shows a loading dialog and then starts the login through
 * ShanYanLoginManager. An intent flag decides whether the title bar gets a back arrow, and whether
 * back leaves the page or asks to exit the app.
 */
package com.syrinor.starcard.business.launch;

import android.view.View;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.BaseActivity;
import com.syrinor.starcard.business.launch.shanyan.ShanYanLoginManager;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.view.LoadingDialog;
import com.syrinor.starcard.view.TitleBar;

/**
 * 登录页：本机号码一键登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 是否可以返回上一页，默认可以
     */
    public static final String KEY_OPEN_BACK = "KEY_OPEN_BACK";

    private boolean openBack;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // Read in initData because the base class calls it before initTitleBar, which depends on
        // this flag.
        openBack = getIntent().getBooleanExtra(KEY_OPEN_BACK, true);
        findViewById(R.id.btn_one_key_login).setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setMiddleTitleText(getString(R.string.login_one_key));
        if (openBack) {
            titleBar.withBackIcon().setLeftIcon(R.mipmap.left_arrow);
        } else {
            titleBar.setAllIconVisible(false);
        }
    }

    @Override
    public void onClick(View view) {
        // A second tap within 500 ms is ignored, so the login is not started twice.
        if (isFastClick()) {
            return;
        }
        LoadingDialog.getInstance().show(this);
        ShanYanLoginManager.getInstance().startLogin(this, null);
    }

    @Override
    public void onBackPressed() {
        if (openBack) {
            super.onBackPressed();
        } else {
            // With no page to go back to, back asks to exit the whole app instead.
            App.getInstance().exitWithConfirm();
        }
    }
}
