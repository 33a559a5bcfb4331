/*
 * Base for activities. onCreate registers the activity in ActivityStack, sets the layout, binds
 * views and builds a PageStatus on the window, then runs the subclass hooks initData, initTitleBar
 * and dataBind in that order. initView re-runs dataBind. displayFragment keeps one visible
 * fragment per container. onDestroy undoes the stack entry and the view binding.
 */
package com.syrinor.starcard.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrinor.starcard.callback.PageStateView;
import com.syrinor.starcard.global.ActivityStack;

/**
 * Activity基类：布局、绑定视图，依次调用 initData、initTitleBar、dataBind；页面状态由布局中的
 * PageMultipleStatusView 显示
 */
public abstract class AbsBaseActivity extends AppCompatActivity implements PageStateView {


    protected Activity activity;

    private Unbinder unbinder;
    private PageStatus pageStatus;
    private Fragment currentFragment;

    @LayoutRes
    protected abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityStack.add(this);
        setContentView(getLayout());
        // Binding and PageStatus both look up views, so they must follow setContentView.
        unbinder = ButterKnife.bind(this);
        pageStatus = new PageStatus(getWindow().getDecorView());
        setOnRetryClickListener(new InitViewClickListener(this));
        // initData runs before initTitleBar, so title setup can use values that were read from the
        // intent there.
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
        // dataBind can run more than once on the same activity, so it must tolerate being called
        // again.
        dataBind();
    }

    public boolean isFastClick() {
        return pageStatus.isFastClick();
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        pageStatus.setOnRetryClickListener(listener);
    }

    @Override
    public void showLoading() {
        pageStatus.showLoading();
    }

    @Override
    public void showContent() {
        pageStatus.showContent();
    }

    @Override
    public void showError() {
        pageStatus.showError();
    }

    public void showNoNetwork() {
        pageStatus.showNoNetwork();
    }

    /**
     * 在容器中显示 fragment，隐藏当前的
     */
    protected void displayFragment(@IdRes int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the fragment last shown through this method is hidden; fragments shown another way
        // are not tracked.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState the way commit would,
        // but a change made then can be lost when the activity is restored.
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
