package com.chuanglan.shanyan_sdk.d;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.AgreementViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 授权页界面配置
 */
public class b_2 {

    final a_2 values;

    b_2(a_2 values) {
        this.values = values;
    }

    public List<AgreementViewInfo> getCustomViews() {
        return values.customViews;
    }

    public static class a_2 {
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
        final List<AgreementViewInfo> customViews = new ArrayList<>();

        /** 导航栏颜色 */
        public a_2 k(int color) { navColor = color; return this; }
        /** 导航栏标题 */
        public a_2 g(String text) { navText = text; return this; }
        /** 导航栏标题颜色 */
        public a_2 l(int color) { navTextColor = color; return this; }
        /** 返回图标 */
        public a_2 f(String image) { navReturnImage = image; return this; }
        /** logo图片 */
        public a_2 e(String image) { logoImage = image; return this; }
        /** logo宽度，dp */
        public a_2 j(int width) { logoWidth = width; return this; }
        /** logo高度，dp */
        public a_2 g(int height) { logoHeight = height; return this; }
        /** logo上边距，dp */
        public a_2 i(int offsetY) { logoOffsetY = offsetY; return this; }
        /** 是否隐藏logo */
        public a_2 d(boolean hidden) { logoHidden = hidden; return this; }
        /** 号码颜色 */
        public a_2 p(int color) { numberColor = color; return this; }
        /** 号码上边距，dp */
        public a_2 n(int offsetY) { numberOffsetY = offsetY; return this; }
        /** 登录按钮文字 */
        public a_2 d(String text) { loginButtonText = text; return this; }
        /** 登录按钮文字颜色 */
        public a_2 d(int color) { loginButtonTextColor = color; return this; }
        /** 登录按钮背景 */
        public a_2 c(String image) { loginButtonImage = image; return this; }
        /** 登录按钮上边距，dp */
        public a_2 c(int offsetY) { loginButtonOffsetY = offsetY; return this; }
        /** 协议文字颜色与协议名称颜色 */
        public a_2 a(int baseColor, int color) { privacyBaseColor = baseColor; privacyColor = color; return this; }
        /** 标语颜色 */
        public a_2 w(int color) { sloganColor = color; return this; }
        /** 标语上边距，dp */
        public a_2 v(int offsetY) { sloganOffsetY = offsetY; return this; }

        /** 添加自定义控件 */
        public a_2 a(View view, boolean finishOnClick, boolean agreement, AgreementViewInfo.ClickListener listener) {
            customViews.add(new AgreementViewInfo(view, agreement ? String.valueOf(view.getContentDescription()) : "", finishOnClick, listener));
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
