/*
 * Builds a bottom-navigation tab in code as a centered vertical stack of an icon over small text.
 * The text colour is a color state list, so it follows the tab's view state, such as selected,
 * with no extra code here.
 */
package com.syrinor.starcard.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrinor.starcard.R;
import com.syrinor.starcard.util.CommonUtils;

/**
 * 底部导航的一个标签：图标在上，文字在下；选中状态传给两者
 */
public class NavigationItem extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;

    public NavigationItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The 24 is converted from dp, so the icon keeps the same physical size on every screen
        // density.
        int size = CommonUtils.dpToPx(context, 24);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(11);
        textView.setTextColor(getResources().getColorStateList(R.drawable.selector_tab_text));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNavigationImage(@DrawableRes int drawableId) {
        imageView.setImageResource(drawableId);
    }

    public void setNavigationText(String text) {
        textView.setText(text);
    }
}
