/*
 * Downloads an app update when a client binds with version info, then reports progress and the
 * finished file to listeners set through the binder. On bind it reads the VersionInfo extra and
 * calls startDownload. startDownload either hands the URL to the system DownloadManager or, when
 * that component is disabled, opens the URL with an ACTION_VIEW intent. With DownloadManager the
 * download id is saved in SharedPrefs, so a later bind reuses it while the same URL is still
 * running. registerReceivers then attaches a completion receiver, a notification-click receiver
 * and a content observer, all reading the shared downloadId, and onDestroy unregisters whichever
 * of them were created.
 */
package com.syrinor.starcard.business.launch;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import com.syrinor.starcard.entities.VersionInfo;
import com.syrinor.starcard.global.AppConfig;
import com.syrinor.starcard.util.FileUtils;
import com.syrinor.starcard.util.LogUtils;
import com.syrinor.starcard.util.SharedPrefs;

/**
 * 创建描述： 更新服务
 */

public class DownloadService extends Service {
    public static final String EXTRA_VERSION_INFO = "key_version_update_info";

    /**
     * Id of the DownloadManager entry that the observer and the completion receiver query; it
     * comes from SharedPrefs or from enqueue.
     */
    private long downloadId;
    private DownloadBinder binder = new DownloadBinder();
    private DownloadManager downloadManager;
    private CompleteReceiver completeReceiver;
    private ClickReceiver clickReceiver;
    private VersionInfo versionInfo;
    /**
     * False when the download provider is disabled; startDownload then falls back to an
     * ACTION_VIEW intent.
     */
    private boolean downloadManagerEnabled = true;
    /* 监听下载Progress变化观察者 */
    private ProgressObserver progressObserver;
    /* 进度监听接口 */
    private OnProgressListener progressListener;
    /* 安装监听接口 */
    private OnInstallListener installListener;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null intent skips the download but still returns the binder, so a client can attach
        // listeners.
        if (intent != null) {
            //获取版本更新信息
            versionInfo = (VersionInfo) intent.getSerializableExtra(EXTRA_VERSION_INFO);
            // 在公有目录下new一个AppConfig.FILE_DIR空间
            Environment.getExternalStoragePublicDirectory(AppConfig.FILE_DIR).mkdirs();
            //开始下载
            LogUtils.log(DownloadService.class,"dbg+++++ DownloadService->download");
            // The file name is taken from the local path in VersionInfo and also serves as the
            // notification title and the destination name under AppConfig.FILE_DIR.
            startDownload(versionInfo.getDownloadUrl(), FileUtils.getFileName(versionInfo.getLocationPath()));
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log(DownloadService.class,"dbg+++++ DownloadService->onCreate");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Checked once at creation; startDownload relies on it to choose between DownloadManager
        // and the intent path.
        downloadManagerEnabled = isDownloadManagerEnabled(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receivers and the observer exist only after registerReceivers, so each is
        // unregistered only if set.
        if (completeReceiver != null) {
            unregisterReceiver(completeReceiver);
        }
        if (clickReceiver != null) {
            unregisterReceiver(clickReceiver);
        }
        if (progressObserver != null) {
            getContentResolver().unregisterContentObserver(progressObserver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.log(DownloadService.class,"dbg+++++ DownloadService->onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /* 联网下载新版本 */
    @SuppressLint("NewApi")
    private void startDownload(String downloadUrl, String apkName) {
        if (downloadManagerEnabled) {
            // The stored id defaults to "-1"; any other value replaces downloadId, so the observer
            // and receiver follow a download begun by an earlier bind.
            long id = Long.parseLong(SharedPrefs.getInstance(this).getString(SharedPrefs.DOWNLOAD_ID, "-1"));
            if (-1 != id) downloadId = id;
            // If the same URL is already running, no new request is enqueued, and listeners attach
            // to the existing download instead.
            if (isDownloadingUrl(this, downloadUrl)) {
                registerReceivers();
            } else {
                //设置下载地址
                Uri uri = Uri.parse(downloadUrl);
                //创建请求
                DownloadManager.Request request = new DownloadManager.Request(uri);
                //设置允许使用的网络类型
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                //设置允许漫游
                request.setAllowedOverRoaming(true);
                // Takes the extension after the last dot, lowercased, e.g. "Update.APK" gives
                // "apk"; with no dot the whole name is used, since lastIndexOf returns -1.
                String extension = apkName.substring(apkName.lastIndexOf(".") + 1).toLowerCase();
                //设置MimeType
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                request.setMimeType(mimeTypeMap.getMimeTypeFromExtension(extension));
                //通知栏显示
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                //设置title
                request.setTitle(apkName);
                request.addRequestHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                //设置描述
                request.setDescription("更新下载");
                //设置下载后的文件路径、名称
                request.setDestinationInExternalPublicDir(AppConfig.FILE_DIR, apkName);
                //开始下载
                downloadId = downloadManager.enqueue(request);
                LogUtils.log(DownloadService.class,"dbg+++++ downloadId:" + downloadId);
                // Persisting the id lets a later bind, even in a recreated service, recognise and
                // follow this download.
                SharedPrefs.getInstance(this).putString(SharedPrefs.DOWNLOAD_ID, downloadId + "");
                registerReceivers();
            }
        } else {
            // Without DownloadManager the URL goes to whatever app handles ACTION_VIEW; NEW_TASK
            // is needed because a Service has no activity task.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(downloadUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // ServiceStarter runs 200 ms later on the thread that called startDownload.
            new Handler().postDelayed(new ServiceStarter(this), 200);
        }
    }

    /* 下载管理页面打开 */
    private void openDownloadsPage() {
        //获取下载管理页面的intent
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // NEW_TASK is required when starting an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /* 注册相关接收者 */
    public void registerReceivers() {
        // 创建下载完成监听
        completeReceiver = new CompleteReceiver();
        clickReceiver = new ClickReceiver();
        // 注册监听广播
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // A click on any download notification opens the system downloads page through
        // ClickReceiver.
        registerReceiver(clickReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
        // 创建下载过程进度监听
        progressObserver = new ProgressObserver(new Handler(), this);
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, progressObserver);
    }

    /* 下载管理器下载进度监听 */
    private class ProgressObserver extends ContentObserver {
        private Context context;

        public ProgressObserver(Handler handler, Context context) {
            super(handler);
            this.context = context;
            LogUtils.log(DownloadService.this.getClass(),"dbg+++++ DownloadObserver created");
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.log(DownloadService.this.getClass(),"dbg+++++ DownloadObserver onChange");
            long mProgress;
            LogUtils.log(DownloadService.this.getClass(),"dbg+++++ DownloadObserver downloadId->" + downloadId);
            // Runs on every change; filtering by id means the cursor holds at most the one row for
            // downloadId.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
            while (cursor.moveToNext()) {
                long current = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                // Whole-number percent: 512 of 2048 bytes gives 25. A total of 0 or less, as
                // before the size is known, reports 0.
                mProgress = total > 0 ? current * 100 / total : 0;
                LogUtils.log(DownloadService.this.getClass(),"dbg+++++ DownloadObserver mProgress->" + mProgress);
                if (null != progressListener) {
                    LogUtils.log(DownloadService.this.getClass(),"dbg+++++ DownloadObserver onProgressListener.onProgress");
                    // The long percent is widened to float for the listener.
                    progressListener.onProgress(mProgress);
                }
            }
            cursor.close();
        }
    }

    /* 下载管理器下载完成监听 */
    private class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's own id is not read; the stored downloadId is queried instead, so the
            // completion of any download triggers this check.
            Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Only a successful download reaches the install listener; other states are
                // ignored without any report.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    //获取文件路径
                    String fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // COLUMN_LOCAL_URI holds a file URI, and its path part is what the listener
                    // receives.
                    String filePath = Uri.parse(fileUri).getPath();
                    //广播监听下载的状态
                    if (null != installListener) {
                        LogUtils.log(DownloadService.this.getClass(),"dbg+++++ DownloadObserver onInstallListener.onInstall");
                        installListener.onInstall(filePath);
                    }
                }
            }
            c.close();
        }
    }

    //接受点击广播
    private class ClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            openDownloadsPage();
        }
    }

    /* 进度监听接口 */
    public interface OnProgressListener {
        /**
         * Receives a 0 to 100 value from ProgressObserver.
         */
        void onProgress(float progress);
    }

    /**
     * Listeners are plain fields read on each callback; setting null stops reports.
     */
    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /* 安装监听接口 */
    public interface OnInstallListener {
        /**
         * Called with the local file path once a download completes successfully.
         */
        void onInstall(String filePath);
    }

    public void setInstallListener(OnInstallListener onInstallListener) {
        this.installListener = onInstallListener;
    }

    /* 是否启用了下载管理器 */
    private static boolean isDownloadManagerEnabled(Context context) {
        final String downloadPkg = "com.android.providers.downloads";
        try {
            // getApplicationEnabledSetting throws for a package that is not installed; that case
            // lands in the catch and counts as disabled.
            int state = context.getPackageManager().getApplicationEnabledSetting(downloadPkg);
            // The default and explicitly enabled states count as enabled; only the three disabled
            // states do not.
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED ||
                    state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /* 是否为正在下载的url */
    public static boolean isDownloadingUrl(Context context, String url) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Only running downloads are checked; pending, paused or finished entries with the same
        // URL do not count.
        DownloadManager.Query query = new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING);
        Cursor cursor = dm.query(query);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                // Exact string match against the request URI, so a URL differing in any character
                // starts a new download.
                if (uri.equals(url)) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                    return true;
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    /* Binder */
    public class DownloadBinder extends Binder {
        /**
         * Lets a bound client reach the service to set the progress and install listeners.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
