/*
 * Stand-in for the Taobao authorization service: the page the authorization runs in.
 */
package com.ralvetec.client.manager;

import android.app.Activity;

public class MoxieContext {
    private final Activity activity;

    MoxieContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
