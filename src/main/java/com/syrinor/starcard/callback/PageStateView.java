/*
 * The three display states a loading page switches between: loading, content and error.
 */
package com.syrinor.starcard.callback;

/**
 * 显示页面加载状态的界面
 */
public interface PageStateView {

    void showLoading();

    void showContent();

    void showError();
}
