/*
 * Shows a web page in the inherited WebView, chosen by the inherited url field. A full http URL is
 * loaded directly, and the saved login name is appended for the partner domain. Any other value is
 * used as a service type. For a logged-in user it is sent to the server to obtain a login-free
 * URL, which OtherUrlCallback loads. A non-http value with no login loads nothing.
 */
package com.syrinor.starcard.business.other;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.BaseH5Fragment;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.http.HttpManager;
import com.syrinor.starcard.util.LogUtils;
import com.syrinor.starcard.util.SharedPrefs;
import com.syrinor.starcard.view.StatusBarLayout;

import java.util.HashMap;

public class OtherFragment extends BaseH5Fragment {


    /**
     * The request is tagged with this fragment's hashCode, so the HTTP layer can group it with
     * this fragment's other requests.
     */
    private void loadAvoidLoginUrl() {
        HashMap<String, Object> params = new HashMap<>();
        // At this point url still holds the service type, not a web address.
        params.put("serviceType", url);
        HttpManager.getInstance().postWithParams(hashCode(),
                "/public/user/getAvoidLoginUrl",
                params, new OtherUrlCallback(this, hostActivity));
    }


    @Override
    protected void dataBind() {
        super.dataBind();

        LogUtils.log(OtherFragment.class, "dev+++++webUrl:" + url);

        if (url.startsWith("http")) {
            // When no login name is stored, the empty default leaves the URL unchanged after
            // appending.
            String loginName = SharedPrefs.getInstance(getActivity()).getString(SharedPrefs.USER_LOGIN_NAME, "");
            if (url.contains("www.partner.example")) {
                url = url + loginName;
            }
            getWvContent().loadUrl(url);
        } else {
            if (App.getInstance().isLogined()) {
                loadAvoidLoginUrl();
                // On this page the touch listener is cleared and pull-to-refresh is disabled.
                if ("phoneRecycle".equals(url)) {
                    getWvContent().setOnTouchListener(null);
                    getSwipeRefreshLayout().setEnabled(false);
                }
            }
        }
    }




    @Override
    protected void initData() {
        super.initData();
        // Passing true asks for dark status-bar icons to suit the light page.
        StatusBarLayout.setAndroidNativeLightStatusBar(getActivity(), true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other;
    }
}
