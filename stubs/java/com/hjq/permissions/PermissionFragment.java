/*
 * Stand-in replacement for the XXPermissions library: the headless fragment that asks the system
 * and reports the answer.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {

    public static final String TAG = "permission_request";
    private static final int REQUEST_CODE = 1024;

    private String[] permissions;
    private c_2 callback;

    static void request(Activity activity, String[] permissions, c_2 callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
        fragment.requestPermissions(permissions, REQUEST_CODE);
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
            (h.isGranted(activity, permission) ? granted : denied).add(permission);
        }
        boolean permanentlyDenied = false;
        for (String permission : denied) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                permanentlyDenied = true;
            }
        }
        c_2 result = callback;
        callback = null;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        result.b(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            result.a(denied, permanentlyDenied);
        }
    }
}
