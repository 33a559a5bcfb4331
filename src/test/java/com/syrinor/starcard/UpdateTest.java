/*
 * Runs the version check that SplashActivity starts against a test server, which reports a newer
 * version, and walks each way out of the update dialog. The paths covered are: later, download and
 * install, an invalid download address, a forced update with too little space, missing storage, a
 * package already downloaded, and a refused install permission. setUp builds a fake external
 * storage with free space, storage permissions and a downloads provider. launchToDialog waits for
 * the dialog, and click presses a button in the newest dialog and drains the looper.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.syrinor.starcard.business.launch.DownloadService;
import com.syrinor.starcard.business.launch.SplashActivity;
import com.syrinor.starcard.entities.VersionInfo;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.server.AppServer;
import com.syrinor.starcard.util.SharedPrefs;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private AppServer server;
    private App app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        app = App.getInstance();
        // server.version is the JSON the test server sends for the version check. Version code 2
        // is newer than the installed build, so the splash offers an update.
        server.version.addProperty("versionCode", 2);
        server.version.addProperty("versionName", "2.0.0");
        // A size of 5 fits into the 50000 free blocks registered below but not into the 10 that
        // the forced-update test registers.
        server.version.addProperty("appSize", 5);
        // The Java literal holds a backslash followed by n. The app turns that pair into a line
        // break, which is why the dialog shows "修复问题\n优化体验" on two lines.
        server.version.addProperty("introduce", "修复问题\\n优化体验");
        // Must be a full URL. invalidDownloadAddressToastsAndGoesOn overrides it with a bare file
        // name.
        server.version.addProperty("downloadUrl", "https://dl.service.example/starcard_v2.apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app targets SDK 28, so it keeps legacy external storage
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        // one external storage, as on a device: its public directories lie inside it
        java.nio.file.Path root = java.nio.file.Files.createTempDirectory("sdcard");
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        // FileProvider keeps the roots of the first test's storage
        ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        File sd = Environment.getExternalStorageDirectory();
        // Registers 100000 total, 50000 free and 50000 available blocks for the storage root, so
        // the space check passes.
        ShadowStatFs.registerStats(sd, 100000, 50000, 50000);
        // The place where the downloaded package is expected: the public Download folder, under
        // the file name from the URL.
        apk = new File(sd, Environment.DIRECTORY_DOWNLOADS + "/starcard_v2.apk");
        // Granting storage access up front means the app's permission request succeeds without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers the system downloads provider package with the shadow package manager.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
        // Installing from unknown sources is allowed. refusedInstallPermissionToastsAndAsksAgain
        // turns this off.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    private SplashActivity launchToDialog() {
        // The version check runs in the background after the splash is created, so the looper is
        // pumped until a dialog is showing.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return splash;
    }

    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionListsNotesAndLaterGoesOn() {
        SplashActivity splash = launchToDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("更新内容：\n修复问题\n优化体验", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        click(R.id.btn_update_later);
        assertTrue(splash.isFinishing());
        assertTrue(shadowOf(splash).getNextStartedActivity() != null);
    }

    @Test
    public void updateNowDownloadsShowsProgressAndInstallsThroughFileProvider() {
        // Robolectric does not run real services. The test creates the service and hands its
        // binder out for the bindService call the splash makes.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.new DownloadBinder());
        SplashActivity splash = launchToDialog();
        click(R.id.btn_update_now);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertFalse(splash.isFinishing());

        // Binding through the shadow skips onBind, so onBind is called here with the version info
        // that carries the URL and the target path. This runs the enqueue.
        VersionInfo info = new VersionInfo();
        info.setDownloadUrl("https://dl.service.example/starcard_v2.apk");
        info.setLocationPath(apk.getPath());
        service.onBind(new Intent(app, DownloadService.class).putExtra(DownloadService.EXTRA_VERSION_INFO, info));
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The service stores the enqueued id as text under download_id. The default of -1 only
        // matters when nothing was stored.
        long id = Long.parseLong(SharedPrefs.getInstance(app).getString("download_id", "-1"));
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(Uri.parse("https://dl.service.example/starcard_v2.apk"), shadowOf(request).getUri());

        // Progress is bytesSoFar * 100 / totalSize: 80 of 200 bytes gives 40. The app reads it
        // when a change is reported on the my_downloads URI.
        shadowOf(request).setTotalSize(200);
        shadowOf(request).setBytesSoFar(80);
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, progress.getProgress());

        // A successful status plus the completion broadcast dismiss the progress dialog and start
        // the installer. The installer gets a content URI from the FileProvider authority, not a
        // file path.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.syrinor.starcard.files", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the app closes, the launcher with it
        assertTrue(splash.isFinishing());
    }

    @Test
    public void invalidDownloadAddressToastsAndGoesOn() {
        // An address with no scheme is refused before any download starts. The app toasts and
        // carries on to the next screen.
        server.version.addProperty("downloadUrl", "starcard_v2.apk");
        SplashActivity splash = launchToDialog();
        click(R.id.btn_update_now);
        assertEquals("新版本安装包下载地址不正确", TestSupport.lastToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forcedUpdateOffersNoLater_andStaysWhenSpaceIsShort() {
        // A minimum version code of 2 makes the update forced, so the later button is hidden.
        server.version.addProperty("versionCodeMin", 2);
        // Only 10 free blocks are now left, too few for appSize. The app toasts and stays on the
        // splash without starting anything.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 10, 10);
        SplashActivity splash = launchToDialog();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_later).getVisibility());
        click(R.id.btn_update_now);
        assertEquals("存储空间不足", TestSupport.lastToast());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void missingStorageToastsAndGoesOn() {
        // With the storage unmounted the update cannot be saved, so the app toasts and moves on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        SplashActivity splash = launchToDialog();
        click(R.id.btn_update_now);
        assertEquals("请检查存储卡是否安装并开启了读写权限", TestSupport.lastToast());
        assertTrue(splash.isFinishing());
    }

    /** The package of this version was downloaded by an earlier run. */
    private void downloadedBefore() throws Exception {
        // Creates an empty file at the expected path and a finished DownloadManager record whose
        // id sits in the preferences. Together they make the app treat the package as already
        // downloaded.
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(new DownloadManager.Request(Uri.parse("https://dl.service.example/starcard_v2.apk")));
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        SharedPrefs.getInstance(app).putString("download_id", String.valueOf(id));
    }

    @Test
    public void downloadedPackageGoesStraightToInstallDialog() throws Exception {
        downloadedBefore();

        SplashActivity splash = launchToDialog();
        click(R.id.btn_update_now);
        AlertDialog install = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(install.isShowing());
        // The positive button opens the installer on the package file instead of downloading
        // again.
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("starcard_v2.apk"));
    }

    @Test
    public void refusedInstallPermissionToastsAndAsksAgain() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        downloadedBefore();

        SplashActivity splash = launchToDialog();
        click(R.id.btn_update_now);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without install permission the positive button sends the user to the unknown-sources
        // settings screen first.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(splash).getNextStartedActivity().getAction());
        // The settings screen returns nothing under Robolectric, so a cancelled result is
        // delivered to the permission fragment by hand.
        splash.getFragmentManager().findFragmentByTag(com.hjq.permissions.PermissionFragment.TAG)
                .onActivityResult(1024, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("获取安装未知来源应用权限失败", TestSupport.lastToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The app retries after a delay. 1500 ms of looper time is enough to reach that retry, and
        // with the permission now granted the installer opens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
    }
}
