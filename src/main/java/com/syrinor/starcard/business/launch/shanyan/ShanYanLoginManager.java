/*
 * Lazily created singleton that drives one-key phone-number login through the SDK. startLogin
 * makes sure READ_PHONE_STATE is held, then opens the authorization page styled by
 * buildAuthUiConfig. The result listener, LoginResultCallback by default, calls requestLogin,
 * which posts the SDK's token fields to the server; LoginRequestCallback then stores the session.
 * The Sdk-prefixed callbacks serve the permission-already-held path, and the others serve the path
 * through PhoneStatePermissionCallback.
 */
package com.syrinor.starcard.business.launch.shanyan;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.utils.AbScreenUtils;
import com.syrinor.starcard.entities.ShanYanBean;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.http.HttpManager;
import com.syrinor.starcard.util.LogUtils;

import java.util.HashMap;

public class ShanYanLoginManager {

    /**
     * Created on the first getInstance call, so the SDK is initialised on first access.
     */
    private static ShanYanLoginManager instance;

    /**
     * Passes the application context so the SDK does not hold any activity.
     */
    private ShanYanLoginManager() {
        //初始化一键登录
        OneKeyLoginManager.getInstance().init(App.getInstance().getApplicationContext(), "YOUR_SHANYAN_APP_ID", "YOUR_SHANYAN_APP_KEY", new InitCallback(this));
    }

    /**
     * The caller's listener travels inside PhoneStatePermissionCallback, so the page opened after
     * the grant reports to it.
     */
    private void requestPhonePermission(Activity activity, com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener loginListener) {
        com.hjq.permissions.XXPermissions.with(activity)
                .permission("android.permission.READ_PHONE_STATE")
                .request(new PhoneStatePermissionCallback(this, loginListener));
    }

    public static ShanYanLoginManager getInstance() {
        if(instance == null) {
            instance = new ShanYanLoginManager();
        }

        return instance;
    }

    /**
     * A null listener is replaced with LoginResultCallback bound to this activity. The auth-page
     * callbacks on both paths dismiss LoadingDialog's shared instance whatever the result.
     */
    public void startLogin(Activity activity, com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener loginListener) {
        LogUtils.log(ShanYanLoginManager.class, "dev++++start");
        if(loginListener == null) {
            loginListener = new LoginResultCallback(this, activity);
        }

        if(com.hjq.permissions.XXPermissions.isGranted(activity, new String[]{"android.permission.READ_PHONE_STATE"})) {
            OneKeyLoginManager.getInstance().removeAllListener();
            OneKeyLoginManager.getInstance().getPhoneInfo(new SdkPhoneInfoCallback(this));
            OneKeyLoginManager.getInstance().setAuthThemeConfig(buildAuthUiConfig(App.getInstance().getApplicationContext()));
            OneKeyLoginManager.getInstance().openLoginAuth(true, 10, new SdkAuthPageCallback(this), loginListener);
        } else {
            requestPhonePermission(activity, loginListener);
        }
    }

    /**
     * Combines the SDK's result fields with this app's identity fields: device number, channel, a
     * fixed app name and owner, and loginWay "1".
     */
    void requestLogin(Activity activity, ShanYanBean shanYanBean) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", shanYanBean.getAppId());
        params.put("appKey", "YOUR_SHANYAN_APP_KEY");
        params.put("token", shanYanBean.getAccessToken());
        params.put("telecom", shanYanBean.getTelecom());
        params.put("timestamp", shanYanBean.getTimestamp());
        params.put("randoms", shanYanBean.getRandoms());
        params.put("sign", shanYanBean.getSign());
        params.put("version", shanYanBean.getVersion());
        params.put("device", shanYanBean.getDevice());
        params.put("loginWay", "1");
        params.put("deviceNo", App.getInstance().getDeviceNo());
        params.put("appName", "starcard");
        params.put("appOwner", "guanwang");
        params.put("appSource", App.getInstance().getChannel());
        // The request is tagged with the activity's hash code, and the activity serves as both
        // context and activity for the callback.
        HttpManager.getInstance().postWithParams(
                activity.hashCode(),
                "/public/partner/shanyan/login",
                params,
                new LoginRequestCallback(this, activity, activity));
    }

    /**
     * 设置授权页UI
     */
    public ShanYanUIConfig buildAuthUiConfig(Context context) {
        // A new empty 13sp text view is built on each call, centred horizontally 270 dp below the
        // top, and added to the page with no click listener.
        TextView textView = new TextView(context);
        textView.setText("");
        textView.setTextColor(0xff3a404c);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        RelativeLayout.LayoutParams tv_select_protocolLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_select_protocolLP.setMargins(0, AbScreenUtils.dp2px(context, 270f), 0, 0);
        tv_select_protocolLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(tv_select_protocolLP);
        // White navigation bar titled for password-free login, a 70-wide logo at offset 80, the
        // number at 205, the slogan at 245 and the one-key button at 300. The custom text view
        // sits between the slogan and the button.
        return new ShanYanUIConfig.Builder()
                .setNavColor(0xffffffff)
                .setNavText("免密登录")
                .setNavTextColor(0xff080808)
                .setNavReturnImgPath("sy_sdk_left")
                .setLogoImgPath("ic_launcher_round")
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoOffsetY(80)
                .setLogoHidden(false)
                .setNumberColor(0xff333333)
                .setNumFieldOffsetY(205)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0xffffffff)
                .setLogBtnImgPath("onekeybackground")
                .setLogBtnOffsetY(300)
                .setAppPrivacyColor(0xff666666, 0xff0085d0)
                .setSloganTextColor(0xff999999)
                .setSloganOffsetY(245)
                .addCustomView(textView, false, false, null)
                .build();
    }
}
