/*
 * Base for fragments. onCreateView inflates the subclass layout, binds views, builds a PageStatus
 * on that view, attaches retry and touch listeners, then runs initData and dataBind. onDestroyView
 * releases the binding. Since the view can be recreated, the whole sequence, hooks included, runs
 * again each time.
 */
package com.syrinor.starcard.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrinor.starcard.callback.PageStateView;

/**
 * Fragment基类：布局、绑定视图，依次调用 initData、dataBind；页面状态由布局中的
 * PageMultipleStatusView 显示
 */
public abstract class AbsBaseFragment extends Fragment implements PageStateView {

    protected Activity hostActivity;

    private Unbinder unbinder;
    private PageStatus pageStatus;

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; hostActivity stays null until the fragment is
        // attached.
        hostActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attach set to false gives the root its layout params while
        // leaving the attachment to the fragment manager.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The status view is looked up only inside this fragment's own layout.
        pageStatus = new PageStatus(view);
        setOnRetryClickListener(new FragmentClickListener(this));
        // A listener set on the root later replaces this one, since a view holds a single touch
        // listener.
        view.setOnTouchListener(new FragmentScrollTouchListener(this));
        initData();
        dataBind();
        return view;
    }

    protected void initData() {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
