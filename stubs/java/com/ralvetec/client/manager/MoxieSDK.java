/*
 * Stand-in for the Taobao authorization service (a sign-in service, not rebuilt): for a user with an
 * api key it opens a task, gives it an id and calls back; without a user the task fails and the
 * callback gets no task id.
 */
package com.ralvetec.client.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.ralvetec.client.exception.MoxieException;
import com.ralvetec.client.model.MxParam;

import java.util.UUID;

public class MoxieSDK {

    private static final MoxieSDK INSTANCE = new MoxieSDK();

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    public void start(Activity activity, MxParam param, MoxieCallBack callBack) {
        MoxieContext context = new MoxieContext(activity);
        if (TextUtils.isEmpty(param.getApiKey()) || TextUtils.isEmpty(param.getUserId())) {
            callBack.onError(context, new MoxieException("缺少apiKey或用户"));
            callBack.callback(context, new MoxieCallBackData(param.getTaskType(), null, -1));
            return;
        }
        String taskId = param.getTaskType() + "-" + UUID.randomUUID();
        callBack.onStatusChange(context, new MoxieCallBackData(param.getTaskType(), taskId, 0));
        callBack.callback(context, new MoxieCallBackData(param.getTaskType(), taskId, 1));
    }
}
