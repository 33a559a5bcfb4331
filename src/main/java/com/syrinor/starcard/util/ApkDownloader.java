/*
 * Queues an APK download from a page-supplied URL with the system DownloadManager, saving it under
 * the given file name in the public Downloads directory. A notification is shown while it runs and
 * stays after completion. start returns the id DownloadManager assigns, which identifies this
 * download in later queries.
 */
package com.syrinor.starcard.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 网页提供的APK交给系统下载管理器下载
 */
public class ApkDownloader {

    private final Activity activity;
    private final String url;
    private final String fileName;

    public ApkDownloader(Activity activity, String url, String fileName) {
        this.activity = activity;
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * @return 下载任务id
     */
    public long start() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(MimeTypeUtils.getMimeType("apk"));
        request.setTitle(fileName);
        // The notification stays after the download completes, so the user can still open the file
        // from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        ToastUtils.showShort("开始下载");
        return id;
    }
}
