/*
 * A title bar that inflates a layout from getLayout holding a status-bar strip, a left icon and
 * text, a centred title, a right icon and text, and a divider. initView finds the hosting
 * Activity, looks up the child views in instanceObjects, then applies the TitleBar attributes
 * through the public setters. Every setter returns this, so calls can be chained. Click listeners
 * are attached only to parts visible at that moment, so text and icons must be set before their
 * listeners. The back and home helpers need the hosting Activity and skip their listeners without
 * one.
 */
package com.syrinor.starcard.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrinor.starcard.R;

/**
 * 标题栏
 */
@SuppressWarnings("unused")
public class TitleBar extends FrameLayout {
    /**
     * Null when no Activity is found behind the context; the back and home helpers check it before
     * adding listeners.
     */
    protected Activity _activity;

    protected ImageView ivLeft;
    protected ImageView ivRight;
    protected LinearLayout llTitleLeft;
    protected RelativeLayout rlTitleContainer;
    protected StatusBarLayout vStatusBar;
    protected TextView tvLeft;
    protected TextView tvMiddle;
    protected TextView tvRight;
    protected View vDivider;

    /**
     * Bit flags read from withIcons: 0x10 for the back icon, 0x01 for the right icon and 0x11 for
     * both.
     */
    final int WITH_NO_ICON = 0, WITH_BACK_ICON = 0x10, WITH_RIGHT_ICON = 0x01, WITH_ALL_ICON = 0x11;

    /**
     * 状态栏的透明度
     */
    final float STATUS_BAR_ALPHA = 1f;


    /**
     * A subclass may return another layout, but it must contain the ids that instanceObjects looks
     * up, with matching view types, or the casts there fail.
     */
    @LayoutRes
    protected int getLayout() {
        return R.layout.common_titlebar;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(21)
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    final boolean LEFT_TEXT_CLICK_SAME_WITH_LIFT_ICON_FLAG = true;   //设置左边文字控件点击效果与左边Icon控件相同

    /**
     * 初始化标题栏
     *
     * @param context     上下文
     * @param titleBarStyle 标题栏属性集合
     */
    protected TitleBar initView(Context context, AttributeSet titleBarStyle) {
        // Inflating with this as root attaches the layout's views as children, so findViewById in
        // instanceObjects can find them.
        LayoutInflater.from(context).inflate(getLayout(), this);
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) base = ((ContextWrapper) base).getBaseContext();
        if (base instanceof Activity) _activity = (Activity) base;

        //实例化标题栏各对象
        instanceObjects();

        //获取标题栏上定义的属性
        if (titleBarStyle != null) {
            // Attributes are applied only when attrs is present; a TitleBar built in code keeps
            // the layout's defaults and gets no back listener.
            TypedArray typedArray = context.obtainStyledAttributes(titleBarStyle, R.styleable.TitleBar);
            // The left icon defaults to a back image and the right icon to 0, which setRightIcon
            // treats as no icon.
            int leftIcon = typedArray.getResourceId(R.styleable.TitleBar_leftIcon, R.mipmap.back_white);
            int rightIcon = typedArray.getResourceId(R.styleable.TitleBar_rightIcon, 0);
            String leftText = typedArray.getString(R.styleable.TitleBar_leftText);
            String rightText = typedArray.getString(R.styleable.TitleBar_rightText);
            String middleText = typedArray.getString(R.styleable.TitleBar_titleText);
            int textColor = typedArray.getColor(R.styleable.TitleBar_titleColor, getResources().getColor(R.color.font_black_181818));
            // The value is -1 when withIcons is absent, which falls to the default branch and
            // shows the back icon.
            int icons = typedArray.getInt(R.styleable.TitleBar_withIcons, -1);
            boolean isBackgroundTransparent = typedArray.getBoolean(R.styleable.TitleBar_barTransparent, false);
            setLeftText(leftText);
            setMiddleTitleText(middleText);
            setRightText(rightText);
            setTextColor(textColor);
            // A false value leaves the white background set in instanceObjects.
            isBackgroundTransparent(isBackgroundTransparent);
            // For example, withIcons 0x11 runs withBackIcon and then setRightIcon, showing both
            // icons, while 0 hides both.
            switch (icons) {
                case WITH_BACK_ICON:
                    withBackIcon(leftIcon);
                    break;
                case WITH_RIGHT_ICON:
                    setRightIcon(rightIcon);
                    break;
                case WITH_ALL_ICON:
                    withBackIcon(leftIcon).setRightIcon(rightIcon);
                    break;
                case WITH_NO_ICON:
                    setAllIconVisible(false);
                    break;
                default:
                    withBackIcon(leftIcon);
                    break;
            }
            typedArray.recycle();
        }

        return this;
    }

    /**
     * 重新定义标题栏内容区域的宽高及背景
     */
    public TitleBar setTitlebar(int width, int height, int backgroundRes) {
        // New params replace the container's size; the status strip gets the same background but
        // keeps its own size.
        rlTitleContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        vStatusBar.setBackgroundResource(backgroundRes);
        rlTitleContainer.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * 标题栏初始化属性
     */
    protected void instanceObjects() {
        vStatusBar = (StatusBarLayout) findViewById(R.id.v_statusbar);
        rlTitleContainer = (RelativeLayout) findViewById(R.id.rl_title_container);
        // Sets a white default before any attributes are read, so a transparency attribute or a
        // later background call overrides it.
        setTitleBackgroundResource(R.color.bg_white);

        llTitleLeft = (LinearLayout) findViewById(R.id.ll_title_left);
        ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        tvLeft = (TextView) findViewById(R.id.tv_title_left);
        tvMiddle = (TextView) findViewById(R.id.tv_title_middle);
        tvRight = (TextView) findViewById(R.id.tv_title_right);
        ivRight = (ImageView) findViewById(R.id.iv_title_right);
        vDivider = (View) findViewById(R.id.v_divider);
    }

    /**
     * 设置左边图标
     */
    public TitleBar setLeftIcon(@DrawableRes int leftIcon) {
        // An id of 0 or less hides the icon and leaves the old image in place.
        if (leftIcon > 0) ivLeft.setImageResource(leftIcon);
        ivLeft.setVisibility(leftIcon > 0 ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置左边图标的点击事件
     */
    public TitleBar setLeftIconListener(OnClickListener listener) {
        if (listener == null) return this;
        // The listener goes on the whole left container, so a tap on either the icon or the text
        // triggers it; with both hidden nothing is attached, and a null listener is ignored.
        if (ivLeft.getVisibility() == VISIBLE || tvLeft.getVisibility() == VISIBLE) {
            llTitleLeft.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置左边文字
     */
    public TitleBar setLeftText(String leftText) {
        tvLeft.setVisibility(TextUtils.isEmpty(leftText) ? GONE : VISIBLE);
        tvLeft.setText(leftText);
        return this;
    }

    /**
     * 返回上一页
     */
    public TitleBar withBackIcon(@DrawableRes int iconRes) {
        // The icon is set first so setLeftIconListener sees it visible; with iconRes 0 and no left
        // text, no back listener is attached.
        setLeftIcon(iconRes);
        if (_activity != null) {
            setLeftIconListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is passed to the found Activity's own back handling.
                    _activity.onBackPressed();
                }
            });
        }
        return this;
    }

    public TitleBar withBackIcon() {
        return withBackIcon(R.mipmap.back_white);
    }

    /**
     * 设置右边首页图标，点击时提示
     */
    public TitleBar withHomeRightIcon() {
        // The tap only shows a toast and does not navigate.
        setRightIcon(R.mipmap.icon_home);
        if (_activity != null) {
            setRightIconListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(_activity, R.string.common_go_homepage, Toast.LENGTH_SHORT).show();
                }
            });
        }
        return this;
    }

    /**
     * 设置中间标题文字
     */
    public TitleBar setMiddleTitleText(String middleTitleText) {
        // Empty or null text hides the title view, as the left and right text setters also do.
        tvMiddle.setVisibility(TextUtils.isEmpty(middleTitleText) ? GONE : VISIBLE);
        tvMiddle.setText(middleTitleText);
        return this;
    }

    public String getMiddleTitleText(){
        return tvMiddle.getText().toString();
    }

    public TitleBar setDividerVisible(boolean visible) {
        vDivider.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置右边图标
     */
    public TitleBar setRightIcon(@DrawableRes int rightIcon) {
        if (rightIcon > 0) ivRight.setImageResource(rightIcon);
        ivRight.setVisibility(rightIcon > 0 ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置右边文字
     */
    public TitleBar setRightText(String rightText) {
        tvRight.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        tvRight.setText(rightText);
        return this;
    }

    /**
     * 设置右侧图标的点击事件
     */
    public TitleBar setRightIconListener(OnClickListener listener) {
        if (listener == null) return this;
        // The listener is attached only while the right icon is visible, so call setRightIcon
        // first.
        if (ivRight.getVisibility() == VISIBLE) ivRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置左侧、中间及右侧文字的颜色
     */
    public TitleBar setTextColor(int color) {
        tvLeft.setTextColor(color);
        tvMiddle.setTextColor(color);
        tvRight.setTextColor(color);
        return this;
    }

    /**
     * 设置右边文字的点击事件
     */
    public TitleBar setRightTextListener(OnClickListener listener) {
        if (listener == null) return this;
        // The listener is attached only while the right text is visible, so call setRightText
        // first.
        if (tvRight.getVisibility() == VISIBLE) tvRight.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置titlebar背景色
     */
    public TitleBar setTitleBackgroundColor(int color) {
        // The status strip and the container are coloured together so they look like one bar.
        vStatusBar.setBackgroundColor(color);
        rlTitleContainer.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置titlebar背景图
     */
    public TitleBar setTitleBackgroundResource(int background) {
        vStatusBar.setBackgroundResource(background);
        rlTitleContainer.setBackgroundResource(background);
        return this;
    }

    /**
     * 设置titlebar背景图为透明
     */
    public TitleBar isBackgroundTransparent() {
        return isBackgroundTransparent(true);
    }

    /**
     * 设置titlebar背景图为透明
     */
    public TitleBar isBackgroundTransparent(boolean isTransparent) {
        if (isTransparent) {
            // False leaves the current background as it is rather than restoring white.
            setTitleBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        return this;
    }

    /**
     * 设置titlebar所有图标是否显示
     */
    public TitleBar setAllIconVisible(boolean isVisible) {
        // Only the icons change; the left and right text keep their visibility.
        ivLeft.setVisibility(isVisible ? VISIBLE : GONE);
        ivRight.setVisibility(isVisible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置状态栏透明度
     */
    public TitleBar setStatusBarAlpha(@FloatRange(from = 0, to = 1) float alpha) {
        vStatusBar.setAlpha(alpha);
        return this;
    }

    /**
     * 设置titlebar所有元素
     */
    @Deprecated
    public TitleBar setTitlebar(@DrawableRes int leftId, OnClickListener leftOnListener,
                                String centerText, @DrawableRes int rightId,
                                OnClickListener rightOnListener) {
        // A null left listener becomes one that finishes the found Activity; a null right listener
        // is ignored by setRightIconListener.
        if (leftOnListener == null) leftOnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                _activity.finish();
            }
        };
        // The chain sets each icon before its listener so that the visibility checks pass.
        setLeftIcon(leftId).setLeftIconListener(leftOnListener).setMiddleTitleText(centerText).setRightIcon(rightId).setRightIconListener(rightOnListener);
        return this;
    }
}
