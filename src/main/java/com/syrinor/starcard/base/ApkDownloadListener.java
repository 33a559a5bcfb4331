/*
 * Turns every WebView download request into an ApkDownloader run, naming the file from the current
 * epoch milliseconds plus ".apk" whatever the mimetype or content disposition says.
 */
package com.syrinor.starcard.base;

import android.webkit.DownloadListener;

import com.syrinor.starcard.util.ApkDownloader;
import com.syrinor.starcard.util.LogUtils;

import java.util.Date;

class ApkDownloadListener implements DownloadListener {
    final BaseH5Activity activity;
    ApkDownloadListener(BaseH5Activity activity) {
        this.activity=activity;
    }
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtils.log(ApkDownloadListener.class, "dev++++onDownloadStart:url=" + url);


        // Two downloads started in the same millisecond would get the same file name.
        new ApkDownloader(activity, url, new Date().getTime() + ".apk").start();
    }
}
