package com.syrinor.starcard.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrinor.starcard.R;
import com.syrinor.starcard.callback.PageStateView;
import com.syrinor.starcard.view.PageMultipleStatusView;

/**
 * Fragment基类：布局、绑定视图，依次调用 initData、dataBind；页面状态由布局中的
 * PageMultipleStatusView 显示
 */
public abstract class AbsBaseFragment extends Fragment implements PageStateView {

    private static final long FAST_CLICK_INTERVAL = 500;

    protected Activity hostActivity;

    private Unbinder unbinder;
    private PageMultipleStatusView statusView;
    private long lastClickTime = -FAST_CLICK_INTERVAL;

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        statusView = (PageMultipleStatusView) view.findViewById(R.id.layout_page_multiple_status);
        setOnRetryClickListener(new FragmentClickListener(this));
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
