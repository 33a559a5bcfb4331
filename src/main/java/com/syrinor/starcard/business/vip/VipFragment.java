/*
 * Shows the VIP web page. A logged-in user gets a login-free URL from the server through
 * VipUrlCallback, and a guest gets the public VIP page with channel 68. The static refreshOnResume
 * flag makes the next onResume reload the WebView once.
 */
package com.syrinor.starcard.business.vip;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.BaseH5Fragment;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.global.H5Urls;
import com.syrinor.starcard.http.HttpManager;
import com.syrinor.starcard.view.StatusBarLayout;

import java.util.HashMap;

public class VipFragment extends BaseH5Fragment {

    /**
     * Static, so one flag serves every instance and can be set from any code before this fragment
     * resumes.
     */
    public static Boolean refreshOnResume = false; // 用于控制是否刷新

    private void loadAvoidLoginUrl() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceType", "vip");
        HttpManager.getInstance().postWithParams(hashCode(), // 当前任务绑定hashCode
                "/public/user/getAvoidLoginUrl", params, new VipUrlCallback(this, hostActivity));
    }

    @Override
    protected void dataBind() {
        super.dataBind();

        if (App.getInstance().isLogined()) {
            loadAvoidLoginUrl();
        } else {
            url = H5Urls.buildServiceH5Url("vip?channel=68");
            getWvContent().loadUrl(url);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        StatusBarLayout.setAndroidNativeLightStatusBar(getActivity(), true);
    }



    @Override
    public void onResume() {
        super.onResume();
        // 仅在 refreshOnResume 标志为 true 时刷新页面
        if (refreshOnResume) {
            // Cleared before reloading, so each set of the flag causes only one reload.
            refreshOnResume = false; // 重置标志位
            getWvContent().reload(); // 刷新 WebView
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }

}
