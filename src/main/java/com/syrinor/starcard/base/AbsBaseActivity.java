package com.syrinor.starcard.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrinor.starcard.R;
import com.syrinor.starcard.callback.PageStateView;
import com.syrinor.starcard.global.ActivityStack;
import com.syrinor.starcard.view.PageMultipleStatusView;

/**
 * Activity基类：布局、绑定视图，依次调用 initData、initTitleBar、dataBind；页面状态由布局中的
 * PageMultipleStatusView 显示
 */
public abstract class AbsBaseActivity extends AppCompatActivity implements PageStateView {

    /**
     * 两次点击的最短间隔
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    protected Activity activity;

    private Unbinder unbinder;
    private PageMultipleStatusView statusView;
    private Fragment currentFragment;
    private long lastClickTime = -FAST_CLICK_INTERVAL;

    @LayoutRes
    protected abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityStack.add(this);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        statusView = (PageMultipleStatusView) findViewById(R.id.layout_page_multiple_status);
        setOnRetryClickListener(new InitViewClickListener(this));
        initData();
        initTitleBar();
        dataBind();
    }

    protected void initData() {
    }

    protected void initTitleBar() {
    }

    protected void dataBind() {
    }

    /**
     * 点击《重试》后重新加载页面
     */
    protected void initView() {
        dataBind();
    }

    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        if (statusView != null) {
            statusView.setOnRetryClickListener(listener);
        }
    }

    @Override
    public void showLoading() {
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (statusView != null) {
            statusView.showContent();
        }
    }

    @Override
    public void showError() {
        if (statusView != null) {
            statusView.showError();
        }
    }

    public void showNoNetwork() {
        if (statusView != null) {
            statusView.showNoNetwork();
        }
    }

    /**
     * 在容器中显示 fragment，隐藏当前的
     */
    protected void displayFragment(@IdRes int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.remove(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
