/*
 * Collects auth page appearance values through a chained Builder and wraps them in a
 * ShanYanUIConfig. The setters only store values and return the builder, so calls can be chained.
 * addCustomView appends to a list that the login core later walks to attach click handlers. build
 * passes the builder itself rather than a copy, so builder calls made after build still change the
 * config.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.AgreementViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权页界面配置
 */
public class ShanYanUIConfig {

    /**
     * The builder object itself, shared with every config built from it.
     */
    final Builder values;

    ShanYanUIConfig(Builder values) {
        this.values = values;
    }

    /**
     * Returns the builder's own list, not a copy, so views added after build also appear here. It
     * is never null because the list is created with the builder.
     */
    public List<AgreementViewInfo> getCustomViews() {
        return values.customViews;
    }

    /**
     * Every setter returns this, for chaining. Unset ints stay 0, unset text and image paths stay
     * null, and logoHidden stays false.
     */
    public static class Builder {
        int navColor;
        String navText;
        int navTextColor;
        String navReturnImage;
        String logoImage;
        int logoWidth;
        int logoHeight;
        int logoOffsetY;
        boolean logoHidden;
        int numberColor;
        int numberOffsetY;
        String loginButtonText;
        int loginButtonTextColor;
        String loginButtonImage;
        int loginButtonOffsetY;
        int privacyBaseColor;
        int privacyColor;
        int sloganColor;
        int sloganOffsetY;
        /**
         * Final and created empty, so each builder has its own list; the order of the add calls is
         * kept.
         */
        final List<AgreementViewInfo> customViews = new ArrayList<>();

        /** 导航栏颜色 */
        public Builder setNavColor(int color) { navColor = color; return this; }
        /** 导航栏标题 */
        public Builder setNavText(String text) { navText = text; return this; }
        /** 导航栏标题颜色 */
        public Builder setNavTextColor(int color) { navTextColor = color; return this; }
        /** 返回图标 */
        public Builder setNavReturnImgPath(String image) { navReturnImage = image; return this; }
        /** logo图片 */
        public Builder setLogoImgPath(String image) { logoImage = image; return this; }
        /** logo宽度，dp */
        public Builder setLogoWidth(int width) { logoWidth = width; return this; }
        /** logo高度，dp */
        public Builder setLogoHeight(int height) { logoHeight = height; return this; }
        /** logo上边距，dp */
        public Builder setLogoOffsetY(int offsetY) { logoOffsetY = offsetY; return this; }
        /** 是否隐藏logo */
        public Builder setLogoHidden(boolean hidden) { logoHidden = hidden; return this; }
        /** 号码颜色 */
        public Builder setNumberColor(int color) { numberColor = color; return this; }
        /** 号码上边距，dp */
        public Builder setNumFieldOffsetY(int offsetY) { numberOffsetY = offsetY; return this; }
        /** 登录按钮文字 */
        public Builder setLogBtnText(String text) { loginButtonText = text; return this; }
        /** 登录按钮文字颜色 */
        public Builder setLogBtnTextColor(int color) { loginButtonTextColor = color; return this; }
        /** 登录按钮背景 */
        public Builder setLogBtnImgPath(String image) { loginButtonImage = image; return this; }
        /** 登录按钮上边距，dp */
        public Builder setLogBtnOffsetY(int offsetY) { loginButtonOffsetY = offsetY; return this; }
        /** 协议文字颜色与协议名称颜色 */
        public Builder setAppPrivacyColor(int baseColor, int color) { privacyBaseColor = baseColor; privacyColor = color; return this; }
        /** 标语颜色 */
        public Builder setSloganTextColor(int color) { sloganColor = color; return this; }
        /** 标语上边距，dp */
        public Builder setSloganOffsetY(int offsetY) { sloganOffsetY = offsetY; return this; }

        /** 添加自定义控件 */
        public Builder addCustomView(View view, boolean finishOnClick, boolean agreement, AgreementViewInfo.ClickListener listener) {
            // When agreement is true, the name is the view's content description as text, and a
            // missing description becomes "null"; otherwise the name is empty.
            customViews.add(new AgreementViewInfo(view, agreement ? String.valueOf(view.getContentDescription()) : "", finishOnClick, listener));
            return this;
        }

        /**
         * Can be called more than once; every config it returns shares this builder's fields and
         * list.
         */
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
