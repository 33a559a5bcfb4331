/*
 * Keeps one lazily created shared instance, checks whether a camera can be opened, and launches
 * CameraActivity. The public filePathCallback field is state shared by whatever code holds the
 * singleton.
 */
package com.syrinor.starcard.business.loan;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.webkit.ValueCallback;

public class CameraHelper {
    private static CameraHelper instance;
    public ValueCallback filePathCallback;

    private CameraHelper() {
    }

    public static CameraHelper getInstance() {
        if (instance == null) {
            synchronized (CameraHelper.class) {
                // Checked again inside the lock so that two threads that both passed the first
                // check still create only one instance.
                if (instance == null) {
                    instance = new CameraHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the default camera and writes its parameters back unchanged, and any exception means
     * no camera. The camera is released whenever it was opened, so the check never leaves it held.
     */
    public static boolean hasCamera() {
        Camera camera = null;
        boolean result = false;
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            result = true;
        } catch (Exception e) {
        }
        if (camera != null) {
            camera.release();
        }
        return result;
    }

    public void startCamera(Activity activity) {
        activity.startActivity(new Intent(activity, CameraActivity.class));
    }
}
