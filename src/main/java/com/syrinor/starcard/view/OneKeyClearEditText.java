/*
 * An edit field that shows a clear icon at its right edge while it holds text and has focus, and
 * empties itself when a tap lands on that icon. Every constructor ends in initView, which takes
 * the icon from the clearIcon attribute or a fallback image and registers the view as its own text
 * and focus listener. afterTextChanged and onFocusChange both go through setRightIcon, and
 * onTouchEvent tests each tap against the drawable bounds set there.
 */
package com.syrinor.starcard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syrinor.starcard.R;

/**
 * 一键清除的EditText
 *
 * 点击右边的清除按钮，可以清空EditText输入的内容
 */
public class OneKeyClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable rightDrawable;

    public OneKeyClearEditText(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OneKeyClearEditText);
            rightDrawable = typedArray.getDrawable(R.styleable.OneKeyClearEditText_clearIcon);
            typedArray.recycle();
        }
        // Falls back when attrs is null, as with the one-argument constructor, or when clearIcon
        // is not set; mutate gives this view its own drawable state.
        if (rightDrawable == null) {
            rightDrawable = getResources().getDrawable(R.mipmap.icon_delete_all).mutate();
        }
        addTextChangedListener(this);
        this.setOnFocusChangeListener(this);
        setRightIcon();
    }

    private void setRightIcon() {
        if (length() > 0) {
            // The icon is a square as large as the text size, truncated to int: 42.5 px text gives
            // a 42 x 42 icon.
            rightDrawable.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
            setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        setRightIcon();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setRightIcon();
        } else {
            // Losing focus removes the icon even while text remains.
            setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rightDrawable == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                // getTotalPaddingRight includes the compound drawable, so the hit band lies
                // between it and the plain padding: width 600, padding 20 and a 40 px icon with no
                // drawable padding give x in (540, 580). With no icon shown, both paddings match
                // and the band is empty, so no clear happens.
                boolean isHlosRight = x > getWidth() - getTotalPaddingRight()
                        && (x < getWidth() - getPaddingRight());
                int drawableH = rightDrawable.getBounds().height();
                int y = (int) event.getY();
                // The icon is centred vertically, so height 100 and icon height 40 give edgeY 30
                // and a y band of (30, 70).
                int edgeY = (getHeight() - drawableH) / 2;
                boolean isVlosInner = y > edgeY && y < edgeY + drawableH;
                if (isHlosRight && isVlosInner) {
                    this.setText("");
                }
                break;
        }
        // The event is always passed on, so normal cursor handling still runs after a clear.
        return super.onTouchEvent(event);
    }

    public OneKeyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public OneKeyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
