/*
 * Starts a third-party account authorization through MoxieSDK and, once the SDK reports a task id,
 * posts that id with the access token to the server. startAuth builds the task parameters and
 * hands control to TaobaoAuthCallback, which calls saveCreditStatus. SaveCreditStatusCallback then
 * delivers the server's code to the listener.
 */
package com.syrinor.starcard.business.loan.identity;

import android.app.Activity;

import com.ralvetec.client.manager.MoxieSDK;
import com.ralvetec.client.model.MxParam;
import com.syrinor.starcard.callback.ValueFilter;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.http.HttpManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TaobaoAuthHelper {

    WeakReference<Activity> activityRef;

    public TaobaoAuthHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void startAuth(final String token, final ValueFilter listener) {
        MxParam mxParam = new MxParam();
        mxParam.setApiKey("YOUR_MOXIE_API_KEY");
        mxParam.setTaskType("taobao");
        // The SDK task is tied to the logged-in user's customer UUID, the same id the face flow
        // passes to its SDK.
        mxParam.setUserId(App.getInstance().getUserInfo().getCustomerUUId());
        MoxieSDK.getInstance().start(activityRef.get(), mxParam, new TaobaoAuthCallback(this, token, listener));
    }

    /**
     * The helper's hashCode is passed as the first argument of postWithParams, as in the other
     * helpers' requests.
     */
    final void saveCreditStatus(final String token, final String taskId, ValueFilter listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("fxAccessToken", token);
        params.put("taskId", taskId);
        HttpManager.getInstance().postWithParams(hashCode(),
                "/public/partner/mojie/SaveTaobaoCreditStatus",
                params, new SaveCreditStatusCallback(this, activityRef.get(), listener));
    }
}
