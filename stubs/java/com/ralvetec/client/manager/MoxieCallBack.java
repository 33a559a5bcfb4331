/*
 * Stand-in for the Taobao authorization service: what the app hears about a task.
 */
package com.ralvetec.client.manager;

import com.ralvetec.client.exception.MoxieException;

public abstract class MoxieCallBack {

    public void onStatusChange(MoxieContext context, MoxieCallBackData data) {
    }

    /**
     * @return whether the authorization page may close
     */
    public boolean callback(MoxieContext context, MoxieCallBackData data) {
        return true;
    }

    public void onError(MoxieContext context, MoxieException exception) {
    }
}
