/*
 * Asks for camera permission on creation. When it is granted, capture starts the system camera
 * writing to a new file. onActivityResult and a denial both end in handOver, which passes the
 * result to CameraHelper's filePathCallback once and finishes.
 */
package com.syrinor.starcard.business.loan;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

/**
 * 用系统相机拍一张照片，照片地址交给 CameraHelper 的 filePathCallback；取消时交出 null
 */
public class CameraActivity extends AppCompatActivity {

    static final int REQUEST_CAPTURE = 3001;

    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.hjq.permissions.XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new CameraPermissionCallback(this));
    }

    final void capture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The millisecond time keeps file names apart between captures.
        File photo = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        photoUri = FileProvider.getUriForFile(this, "com.syrinor.starcard.files", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The grant flags let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            // The URI comes from the field because the camera writes to EXTRA_OUTPUT; RESULT_OK
            // gives {photoUri}, and a cancel gives null.
            handOver(resultCode == RESULT_OK ? new Uri[]{photoUri} : null);
        }
    }

    @SuppressWarnings("unchecked")
    final void handOver(Uri[] result) {
        CameraHelper helper = CameraHelper.getInstance();
        if (helper.filePathCallback != null) {
            helper.filePathCallback.onReceiveValue(result);
            // Clearing the callback keeps a later handOver from delivering a second result.
            helper.filePathCallback = null;
        }
        finish();
    }
}
