/*
 * Stand-in replacement for the XXPermissions library: the headless fragment that asks the system
 * (or, for installing packages, opens the system's page for it) and reports the answer.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    public static final String TAG = "permission_request";
    private static final int REQUEST_CODE = 1024;
    private static final String INSTALL = "android.permission.REQUEST_INSTALL_PACKAGES";

    private String[] permissions;
    private OnPermissionCallback callback;

    static void request(final Activity activity, final String[] permissions, final OnPermissionCallback callback) {
        // a page's bridge asks from its own thread: the fragment is added on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(() -> request(activity, permissions, callback));
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
        if (java.util.Arrays.asList(permissions).contains(INSTALL)) {
            fragment.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:" + activity.getPackageName())), REQUEST_CODE);
        } else {
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onRequestPermissionsResult(requestCode, permissions, new int[0]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (XXPermissions.isGranted(activity, permission) ? granted : denied).add(permission);
        }
        boolean permanentlyDenied = false;
        for (String permission : denied) {
            // the install page can always be opened again
            if (!INSTALL.equals(permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                permanentlyDenied = true;
            }
        }
        OnPermissionCallback result = callback;
        callback = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        result.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            result.onDenied(denied, permanentlyDenied);
        }
    }
}
