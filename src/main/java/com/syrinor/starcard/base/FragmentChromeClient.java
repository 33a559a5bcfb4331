/*
 * Drives the fragment's progress bar through ProgressWebChromeClient. Below API 23 it treats a
 * page title containing an HTTP error code or a browser error phrase as a failed load and sends it
 * to BaseH5Fragment.showLoadError.
 */
package com.syrinor.starcard.base;

import android.os.Build;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.syrinor.starcard.util.LogUtils;

class FragmentChromeClient extends ProgressWebChromeClient {
    final BaseH5Fragment fragment;

    FragmentChromeClient(BaseH5Fragment fragment, ProgressBar progressBar) {
        super(progressBar);
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        LogUtils.log(FragmentChromeClient.class, "dev++++onReceivedTitle函数title:" + title);
        super.onReceivedTitle(view, title);

        //6.0以下系统通过标题判断网页加载是否出错
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && (title.contains("404")
                || title.contains("500")
                || title.contains("Error")
                || title.contains("找不到网页")
                || title.contains("网页无法打开"))) {
            // A title such as "500 Internal Server Error" matches here. Unlike the activity
            // version, a clean title does not call showContent.
            LogUtils.log(FragmentChromeClient.class, "dev++++title:" + title);
            fragment.showLoadError();
        }

    }

}
