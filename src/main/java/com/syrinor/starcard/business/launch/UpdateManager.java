/*
 * Compares a server-supplied VersionInfo with the installed version code and then drives the
 * update: a confirm dialog, a storage check, a bound download service with a progress dialog, and
 * an install intent chosen by platform level. init must run first, because it sets the weak
 * activity reference, the callback, the local APK path and the update flags that every later
 * method reads. Outcomes that end without installing go to FlagsCallback.onStateChanged(hasUpdate,
 * forceUpdate, flag). That third flag is always true when there is no update, and after a failure
 * it is true only for a non-forced update. Each install path starts the installer and then exits
 * the app.
 */
package com.syrinor.starcard.business.launch;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.syrinor.starcard.R;
import com.syrinor.starcard.callback.FlagsCallback;
import com.syrinor.starcard.entities.VersionInfo;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.global.AppConfig;
import com.syrinor.starcard.util.LogUtils;
import com.syrinor.starcard.util.MimeTypeUtils;
import com.syrinor.starcard.util.PhoneUtil;
import com.syrinor.starcard.util.SharedPrefs;
import com.syrinor.starcard.util.StorageUtils;
import com.syrinor.starcard.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpdateManager {
    /**
     * Looked up once when the class loads and shared by both install intents.
     */
    public static final String APK_MIME_TYPE = MimeTypeUtils.getMimeType("apk");
    /**
     * Weak so the manager does not keep the activity alive. Every dialog, permission request and
     * startActivity call dereferences it, so the activity has to still exist when they run.
     */
    WeakReference<Activity> activityRef;
    Handler handler = new Handler();
    FlagsCallback callback;
    private int currentVersionCode;
    /**
     * -1 means no known download; startDownload reloads the value from SharedPrefs before it uses
     * it.
     */
    private long downloadId = -1;
    /**
     * Holds bindService's return value; while it is true, startDownload shows the progress dialog
     * but does not bind again.
     */
    private boolean downloading;
    private boolean forceUpdate;
    private boolean hasUpdate;
    ProgressDialog progressDialog;
    private ServiceConnection serviceConnection;
    VersionInfo versionInfo;

    /**
     * Starts with the common update heading, then puts each introduction line on a new line. The
     * regex splits on a literal backslash followed by n, not on a real newline. For example, the
     * text Fix A\nFix B with a literal backslash yields the heading, then Fix A, then Fix B. An
     * empty introduction is overwritten inside versionInfo itself with the "none" string.
     */
    String buildUpdateContent() {
        StringBuilder stringBuilder = new StringBuilder(App.getInstance().getString(R.string.common_update_content));
        if (TextUtils.isEmpty(this.versionInfo.getIntroduce())) {
            this.versionInfo.setIntroduce(App.getInstance().getString(R.string.common_none));
        }
        for (String line : this.versionInfo.getIntroduce().split("\\\\n")) {
            stringBuilder.append("\n");
            stringBuilder.append(line);
        }
        return stringBuilder.toString();
    }

    /**
     * One ProgressDialog is reused across calls and reset to 0 each time. It is made
     * non-cancelable, so the user cannot dismiss it while the download runs.
     */
    private void showDownloadProgress() {
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this.activityRef.get());
        }
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setTitle(R.string.common_download_tips);
        this.progressDialog.setMessage(App.getInstance().getString(R.string.common_current_download_progress));
        this.progressDialog.setProgress(0);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    /**
     * Used when the APK at the local path has already been fully downloaded; the message shows
     * that path. The dialog cannot be cancelled, so the only way out is the update-now button
     * wired to UpdateOkListener.
     */
    private void showInstallDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activityRef.get());
        builder.setTitle(App.getInstance().getString(R.string.common_found_new_version_apk_tips, this.versionInfo.getVersionName()));
        builder.setMessage(this.versionInfo.getLocationPath());
        builder.setPositiveButton(R.string.common_update_now, new UpdateOkListener(this));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showConfirmDialog() {
        new UpdateDialog(this, this.activityRef.get()).show();
    }

    /**
     * With no update the callback is told at once, with a true third flag; otherwise the confirm
     * dialog takes over. Returns this so it can be chained after init.
     */
    public UpdateManager proceedUpdate() {
        if (!this.hasUpdate) {
            if (this.callback != null) {
                this.callback.onStateChanged(this.hasUpdate, this.forceUpdate, true);
            }
        } else {
            showConfirmDialog();
        }
        return this;
    }

    public boolean isHasUpdate() {
        return this.hasUpdate;
    }

    public boolean isForceUpdate() {
        return this.forceUpdate;
    }

    /**
     * Asks for the storage permission group; StoragePermissionCallback receives this manager to
     * continue afterwards.
     */
    public void requestStoragePermission() {
        com.hjq.permissions.XXPermissions.with(this.activityRef.get()).permission(com.hjq.permissions.Permission.Group.STORAGE).request(new StoragePermissionCallback(this));
    }

    private void installViaFileUri(String localPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + localPath), APK_MIME_TYPE);
        this.activityRef.get().startActivity(intent);
        App.getInstance().exitApp();
    }

    /**
     * Shares the APK through a content URI from the FileProvider with authority
     * com.syrinor.starcard.files and grants the installer access to it. getUriForFile throws if no
     * provider with that authority covers the path. Package-private so InstallPermissionCallback
     * can call it.
     */
    final void installViaFileProvider(String localPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uriForFile = FileProvider.getUriForFile(activityRef.get(), "com.syrinor.starcard.files", new File(localPath));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uriForFile, APK_MIME_TYPE);
        activityRef.get().startActivity(intent);
        App.getInstance().exitApp();
    }

    /**
     * Local path example: versionCode 42 gives the external storage path, then FILE_DIR, then
     * starcard_v42.apk. If installed 40, server 42 and minimum 41, both flags are true; installed
     * 41 gives hasUpdate only. The catch only rethrows, so NameNotFoundException reaches the
     * caller.
     */
    public UpdateManager init(Activity activity, VersionInfo versionInfo, FlagsCallback callback) throws PackageManager.NameNotFoundException {
        this.activityRef = new WeakReference<>(activity);
        this.versionInfo = versionInfo;
        this.callback = callback;
        try {
            this.currentVersionCode = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionCode;
            versionInfo.setLocationPath(StorageUtils.getExternalStoragePath() + File.separator + AppConfig.FILE_DIR + File.separator + "starcard_v" + versionInfo.getVersionCode() + ".apk");
            this.hasUpdate = this.currentVersionCode < versionInfo.getVersionCode();
            this.forceUpdate = this.currentVersionCode < versionInfo.getVersionCodeMin();
            this.serviceConnection = new DownloadConnection(this);
            return this;
        } catch (PackageManager.NameNotFoundException e) {
            throw e;
        }
    }

    /**
     * From Android O, installing needs the install-unknown-apps permission; if it is missing, the
     * permission is requested and InstallPermissionCallback finishes the job.
     */
    private void installWithPermission(String localPath) {
        if (com.hjq.permissions.XXPermissions.isGranted(activityRef.get(), new String[]{"android.permission.REQUEST_INSTALL_PACKAGES"})) {
            installViaFileProvider(localPath);
        } else {
            requestInstallPermission(localPath);
        }
    }

    private void requestInstallPermission(String localPath) {
        com.hjq.permissions.XXPermissions.with(activityRef.get()).permission("android.permission.REQUEST_INSTALL_PACKAGES").request(new InstallPermissionCallback(this, localPath));
    }

    /**
     * Checks in this order: storage is available; a finished earlier download of the same file,
     * found through the saved id, goes straight to the install dialog; then free space; then URL
     * validity. Only after all of these are the progress dialog shown and the service bound.
     * appSize is treated as megabytes: 12.5 becomes 13,107,200 bytes for hasEnoughSpace.
     */
    public void startDownload() {
        if (StorageUtils.isExternalStorageAvailable()) {
            File file = new File(this.versionInfo.getLocationPath());
            this.downloadId = Long.parseLong(SharedPrefs.getInstance(App.getInstance()).getString(SharedPrefs.DOWNLOAD_ID, "-1"));
            if (isDownloadComplete(App.getInstance(), file, this.downloadId)) {
                showInstallDialog();
            } else if (StorageUtils.hasEnoughSpace(this.versionInfo.getAppSize() * 1024.0f * 1024.0f)) {
                if (!PhoneUtil.isValidUrl(this.versionInfo.getDownloadUrl())) {
                    ToastUtils.showShort("新版本安装包下载地址不正确");
                    if (this.callback != null) {
                        // For a forced update the third flag is false.
                        this.callback.onStateChanged(this.hasUpdate, this.forceUpdate, !this.forceUpdate);
                        return;
                    }
                    return;
                }
                showDownloadProgress();
                if (!this.downloading) {
                    Intent intent = new Intent(App.getInstance(), DownloadService.class);
                    intent.putExtra(DownloadService.EXTRA_VERSION_INFO, this.versionInfo);
                    // The service receives the VersionInfo as an extra. BIND_AUTO_CREATE creates
                    // the service if it is not already running, and DownloadConnection, made in
                    // init, gets the connection events.
                    this.downloading = App.getInstance().bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
                }
            } else {
                ToastUtils.showShort("存储空间不足");
                if (this.callback != null) {
                    this.callback.onStateChanged(this.hasUpdate, this.forceUpdate, !this.forceUpdate);
                }
            }
        } else {
            ToastUtils.showShort("请检查存储卡是否安装并开启了读写权限");
            if (this.callback != null) {
                this.callback.onStateChanged(this.hasUpdate, this.forceUpdate, !this.forceUpdate);
            }
        }
    }

    /**
     * Exactly one branch runs: below N a file URI; N up to but not including O the FileProvider
     * directly; O and later the FileProvider after the permission check.
     */
    public void installApk(String localPath) {
        LogUtils.log(UpdateManager.class, "dev+++++ installApk->localPath:" + localPath);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            installViaFileUri(localPath);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            installViaFileProvider(localPath);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            installWithPermission(localPath);
        }
    }

    /**
     * A download counts as complete only if the file exists, an id was saved, and DownloadManager
     * reports STATUS_SUCCESSFUL for that id. For example, a file that is present while the id is
     * still -1 returns false, so it is downloaded again. A null cursor also returns false, and the
     * cursor is closed on both result branches.
     */
    public static boolean isDownloadComplete(Context context, File file, long downloadId) {
        if (!file.exists()) {
            return false;
        }
        if (downloadId == -1) {
            return false;
        }
        Cursor query = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(downloadId));
        if (query != null) {
            if (query.moveToFirst() && DownloadManager.STATUS_SUCCESSFUL == query.getInt(query.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                if (!query.isClosed()) {
                    query.close();
                }
                return true;
            } else if (!query.isClosed()) {
                query.close();
            }
        }
        return false;
    }
}
