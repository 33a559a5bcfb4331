/*
 * A RelativeLayout that switches between its content and four status layouts (empty, error,
 * loading, no network) so that one kind is visible at a time. Each status layout is inflated on
 * first request, cached in its field, added at child index 0 and remembered by id in mOtherIds.
 * showViewById then shows only the child with the requested id, while showContentView shows every
 * child whose id is not in that list. onFinishInflate starts in the content state, and
 * onDetachedFromWindow removes the cached status views so the next request inflates them again.
 * The retry listener is wired into a status view only when that view is first created, so it must
 * be set before then.
 */
package com.syrinor.starcard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrinor.starcard.R;

import java.util.ArrayList;

/**
 * 封装了Content、Empty、Error、NoNetwork、Loading View
 * 定义：
 * <ul>
 *     <li>Content：内容布局View</li>
 *     <li>Empty：当数据为空显示View</li>
 *     <li>Error：当数据加载出错显示View</li>
 *     <li>Network：当无网络时显示View</li>
 *     <li>Loading：当数据加载时显示View</li>
 * </ul>
 *
 */
public class PageMultipleStatusView extends RelativeLayout {

    /** Status - 内容状态 */
    public static final int STATUS_CONTENT = 0x00;
    /** Status - 加载状态 */
    public static final int STATUS_LOADING = 0x01;
    /** Status - 空状态 */
    public static final int STATUS_EMPTY = 0x02;
    /** Status - 错误状态 */
    public static final int STATUS_ERROR = 0x03;
    /** Status - 无网络状态 */
    public static final int STATUS_NO_NETWORK = 0x04;

    /** 空视图id */
    private int mEmptyViewResId;

    /** 错误视图id */
    private int mErrorViewResId;

    /** 加载视图id */
    private int mLoadingViewResId;

    /** 无网络视图id */
    private int mNoNetworkViewResId;

    /** 内容视图id，无内容则为{@link #NULL_RESOURCE_ID} */
    private int mContentViewResId;

    /** 空值常量，无视图 */
    private static final int NULL_RESOURCE_ID = -1;

    /** Other ids */
    private final ArrayList<Integer> mOtherIds = new ArrayList<Integer>();

    /** 布局填充器 */
    private LayoutInflater mInflater;

    /** The click event of reload or check net */
    private OnClickListener mOnRetryClickListener;

    /** The default layout params */
    private static final LayoutParams DEFAULT_LAYOUT_PARAMS = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    private View mLoadingView;
    private View mNoNetworkView;
    private View mErrorView;
    private View mEmptyView;
    private View mContentView;
    /**
     * Last state set by a show call, one of the STATUS_ constants; it stays 0, the same value as
     * STATUS_CONTENT, until onFinishInflate sets it explicitly.
     */
    private int mViewStatus;

    public PageMultipleStatusView(Context context) {
        this(context, null);
    }

    public PageMultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageMultipleStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each status layout falls back to a common layout when its attribute is absent, while the
        // content layout has no fallback and stays NULL_RESOURCE_ID.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.PageMultipleStatusView, defStyle, 0);
        mEmptyViewResId = typedArray.getResourceId(R.styleable.PageMultipleStatusView_emptyView,
                R.layout.common_empty_view);
        mErrorViewResId = typedArray.getResourceId(R.styleable.PageMultipleStatusView_errorView,
                R.layout.common_error_view);
        mLoadingViewResId = typedArray.getResourceId(
                R.styleable.PageMultipleStatusView_loadingView, R.layout.common_loading_view);
        mNoNetworkViewResId = typedArray.getResourceId(
                R.styleable.PageMultipleStatusView_noNetworkView,
                R.layout.common_no_network_view);
        mContentViewResId = typedArray.getResourceId(
                R.styleable.PageMultipleStatusView_contentView, NULL_RESOURCE_ID);
        typedArray.recycle();

        mInflater = LayoutInflater.from(getContext());
        // The fixed id replaces any id given to this view in XML, because the View constructor
        // applies that id before this line runs.
        setId(R.id.layout_page_multiple_status);
    }

    @Override
    protected void onFinishInflate() {
        // By now the children declared in XML are attached, so showContent makes them visible
        // while no status view exists yet.
        super.onFinishInflate();
        // 显示内容视图
        showContent();
    }

    private void checkNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * 设置点击事件
     *
     * @param onRetryClickListener 点击事件
     */
    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        // Only status views created after this call get the listener; views already cached keep
        // whatever they had.
        mOnRetryClickListener = onRetryClickListener;
    }

    /**
     * 获取当前视图显示状态
     */
    public int getCurrentViewStatus() {
        return mViewStatus;
    }

    /**
     * 显示空视图
     */
    public final void showEmpty() {
        showEmpty(mEmptyViewResId, DEFAULT_LAYOUT_PARAMS);
    }

    /**
     * 显示错误视图
     */
    public final void showError() {
        showError(mErrorViewResId, DEFAULT_LAYOUT_PARAMS);
    }

    /**
     * 显示加载中视图
     */
    public final void showLoading() {
        showLoading(mLoadingViewResId, DEFAULT_LAYOUT_PARAMS);
    }

    /**
     * 显示无网络视图
     */
    public final void showNoNetwork() {
        showNoNetwork(mNoNetworkViewResId, DEFAULT_LAYOUT_PARAMS);
    }

    /**
     * 显示自定义空视图布局
     *
     * @param layoutId     布局id
     * @param layoutParams 布局参数
     */
    public final void showEmpty(int layoutId, ViewGroup.LayoutParams layoutParams) {
        // The layout is inflated on every call, but once mEmptyView is cached, the new view and
        // layoutParams are not used.
        showEmpty(inflateView(layoutId), layoutParams);
    }

    /**
     * 显示自定义错误视图布局
     *
     * @param layoutId     布局id
     * @param layoutParams 布局参数
     */
    public final void showError(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showError(inflateView(layoutId), layoutParams);
    }

    /**
     * 显示自定义加载中视图布局
     *
     * @param layoutId     布局id
     * @param layoutParams 布局参数
     */
    public final void showLoading(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showLoading(inflateView(layoutId), layoutParams);
    }

    /**
     * 显示自定义无网络视图布局
     *
     * @param layoutId     布局id
     * @param layoutParams 布局参数
     */
    public final void showNoNetwork(int layoutId, ViewGroup.LayoutParams layoutParams) {
        showNoNetwork(inflateView(layoutId), layoutParams);
    }

    /**
     * 显示自定义空视图
     *
     * @param view         自定义视图
     * @param layoutParams 布局参数
     */
    public final void showEmpty(View view, ViewGroup.LayoutParams layoutParams) {
        checkNull(view, "Empty view is null!");
        mViewStatus = STATUS_EMPTY;
        // Only the first view is kept; wiring the retry listener, recording the id and adding the
        // view each happen once per cached view.
        if (mEmptyView == null) {
            mEmptyView = view;
            View mEmptyRetryView = mEmptyView.findViewById(R.id.empty_retry_view);
            if (mOnRetryClickListener != null && mEmptyRetryView != null) {
                mEmptyRetryView.setOnClickListener(mOnRetryClickListener);
            }
            // Visibility switching keys on the root view's id, so the id of the status layout's
            // root decides which children count as status views.
            mOtherIds.add(mEmptyView.getId());
            // Index 0 places the view first in drawing order; showViewById sets every other child
            // GONE, so nothing covers it.
            addView(mEmptyView, 0, layoutParams);
        }
        showViewById(mEmptyView.getId());
    }

    /**
     * 显示自定义错误视图
     *
     * @param view         自定义视图
     * @param layoutParams 布局参数
     */
    public final void showError(View view, ViewGroup.LayoutParams layoutParams) {
        checkNull(view, "Error view is null!");
        mViewStatus = STATUS_ERROR;
        if (mErrorView == null) {
            mErrorView = view;
            View mErrorRetryView = mErrorView.findViewById(R.id.error_retry_view);
            if (mOnRetryClickListener != null && mErrorRetryView != null) {
                mErrorRetryView.setOnClickListener(mOnRetryClickListener);
            }
            mOtherIds.add(mErrorView.getId());
            addView(mErrorView, 0, layoutParams);
        }
        showViewById(mErrorView.getId());
    }

    /**
     * 显示自定义加载中视图
     *
     * @param view         自定义视图
     * @param layoutParams 布局参数
     */
    public final void showLoading(View view, ViewGroup.LayoutParams layoutParams) {
        checkNull(view, "Loading view is null!");
        mViewStatus = STATUS_LOADING;
        // The loading view gets no retry listener, unlike the other status views.
        if (mLoadingView == null) {
            mLoadingView = view;
            mOtherIds.add(mLoadingView.getId());
            addView(mLoadingView, 0, layoutParams);
        }
        showViewById(mLoadingView.getId());
    }

    /**
     * 显示无网络视图
     *
     * @param view         自定义视图
     * @param layoutParams 布局参数
     */
    public final void showNoNetwork(View view, ViewGroup.LayoutParams layoutParams) {
        checkNull(view, "No network view is null!");
        mViewStatus = STATUS_NO_NETWORK;
        if (mNoNetworkView == null) {
            mNoNetworkView = view;
            View flNetworkRetryView = mNoNetworkView.findViewById(R.id.no_network_retry_view);
            if (mOnRetryClickListener != null && flNetworkRetryView != null) {
                flNetworkRetryView.setOnClickListener(mOnRetryClickListener);
            }
            // The retry button and the settings button share one listener, which receives the
            // clicked view to tell them apart.
            View flNoNetworkSettingView = mNoNetworkView.findViewById(R.id.no_network_setting);
            if (mOnRetryClickListener != null && flNoNetworkSettingView != null) {
                flNoNetworkSettingView.setOnClickListener(mOnRetryClickListener);
            }
            mOtherIds.add(mNoNetworkView.getId());
            addView(mNoNetworkView, 0, layoutParams);
        }
        showViewById(mNoNetworkView.getId());
    }

    /**
     * 加载视图对象
     */
    private View inflateView(int resId) {
        // Passing this as parent without attaching resolves the root's layout attributes, but
        // addView then replaces them with the layoutParams given.
        return mInflater.inflate(resId, this, false);
    }

    /**
     * 显示内容视图
     */
    public final void showContent() {
        mViewStatus = STATUS_CONTENT;
        // Content is inflated only when a contentView attribute was given and it is not yet
        // inflated; otherwise the children from XML serve as content.
        if (mContentView == null && mContentViewResId != NULL_RESOURCE_ID) {
            // Inflated with no parent, so the root's own layout attributes are dropped and
            // DEFAULT_LAYOUT_PARAMS make it fill this view.
            mContentView = mInflater.inflate(mContentViewResId, null);
            addView(mContentView, 0, DEFAULT_LAYOUT_PARAMS);
        }
        showContentView();
    }

    /**
     * 显示PageMultipleStatusView之外的所有视图
     */
    private void showContentView() {
        // Unlike showViewById, this shows every child not listed in mOtherIds, so XML children and
        // the inflated content view become visible together.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (mOtherIds.contains(view.getId())) {
                view.setVisibility(GONE);
            } else {
                view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 根据View ID显示相对应的View
     */
    private void showViewById(int viewId) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Any child whose id differs is hidden, content included, so the chosen status view
            // fills the layout on its own.
            int visibility = (view.getId() == viewId) ? VISIBLE : GONE;
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Status views are removed and their fields nulled, so showing a status after re-attach
        // inflates fresh views; the content view stays attached.
        clear(mEmptyView, mLoadingView, mErrorView, mNoNetworkView);
        mEmptyView = mLoadingView = mErrorView = mNoNetworkView = null;
        if (mOtherIds != null) {
            mOtherIds.clear();
        }
        // The listener is dropped too, so it must be set again before the status views are
        // recreated.
        if (mOnRetryClickListener != null) {
            mOnRetryClickListener = null;
        }
    }

    /**
     * Clear views
     */
    private void clear(View... views) {
        if (views == null) {
            return;
        }
        // An exception stops the loop and is swallowed, so any views after the failing one stay
        // attached.
        try {
            for (View v : views) {
                if (v != null) {
                    removeView(v);
                }
            }
        } catch (Exception e) {
            return;
        }
    }
}
