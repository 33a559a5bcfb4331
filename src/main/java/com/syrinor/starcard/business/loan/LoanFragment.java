/*
 * Loan tab fragment that loads a loan market page into its WebView. Logged-in users get a URL
 * fetched from the server, and everyone else gets the public loanMarket page. The static
 * needsRefresh flag, set by other screens, makes the next resume fetch the URL again.
 */
package com.syrinor.starcard.business.loan;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.BaseH5Fragment;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.global.H5Urls;
import com.syrinor.starcard.http.HttpManager;
import com.syrinor.starcard.view.StatusBarLayout;

import java.util.HashMap;
import java.util.Map;

public class LoanFragment extends BaseH5Fragment {
    /**
     * Static so that any screen can ask for a refresh. onResume clears it before fetching.
     */
    public static Boolean needsRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loan;
    }

    private void loadAvoidLoginUrl() {
        Map<String, Object> params = new HashMap<>();
        params.put("serviceType", "loan");
        // LoanUrlCallback loads the returned path, or the public loanMarket page if the request
        // fails.
        HttpManager.getInstance().postWithParams(this.hashCode(), "/public/user/getAvoidLoginUrl", params, new LoanUrlCallback(this, hostActivity));
    }

    @Override
    protected void dataBind() {
        super.dataBind();
        if (App.getInstance().isLogined()) {
            loadAvoidLoginUrl();
        } else {
            url = H5Urls.buildServiceH5Url("loanMarket");
            getWvContent().loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Switches the status bar to its light style each time the tab resumes.
        StatusBarLayout.setAndroidNativeLightStatusBar(this.getActivity(), true);
        if (needsRefresh) {
            needsRefresh = false;
            loadAvoidLoginUrl();
        }
    }
}
