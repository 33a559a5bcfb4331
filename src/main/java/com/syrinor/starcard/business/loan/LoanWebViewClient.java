/*
 * WebView client for the loan H5 page that acts on finished page loads by URL substring. A
 * matching OCR page is left after two seconds. The other-information page starts background work
 * on the activity. A loan index page yields the access token kept in FXLoanH5Activity's static
 * field.
 */
package com.syrinor.starcard.business.loan;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.syrinor.starcard.base.BaseWebViewClient;
import com.syrinor.starcard.util.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LoanWebViewClient extends BaseWebViewClient {

    final FXLoanH5Activity activity;

    LoanWebViewClient(FXLoanH5Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        LogUtils.log(LoanWebViewClient.class, "xyz++++onPageFinished" + url);
        // Null or empty URLs stop here, so the contains checks below never see null.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The branches are tested in order, and only the first matching substring acts.
        if(url.contains("qubill.html#/orc")){//等待2秒，返回上一个页面
            // WebViewClient callbacks run on the UI thread, so this Handler binds to the main
            // looper and GoBackTask runs there 2000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new GoBackTask(this), 2000);
        }else if (url.contains("sdOtherInfomation")) {
            LogUtils.log(LoanWebViewClient.class, "xyz+++sdOtherInfomation");
            // Runs on a new plain thread, so handleOtherInfoPage executes off the UI thread.
            new Thread(new SdInfoTask(this)).start();
        }else if (url.contains("qubill.html#/loanIndex")) {//带token的页面跳转
            // Captures everything after "loanIndex/" up to the next '/':
            // "qubill.html#/loanIndex/abc123/x" gives "abc123". With no match, the previous token
            // is kept.
            Pattern pattern = Pattern.compile("loanIndex/([^/]*)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                FXLoanH5Activity.accessToken = matcher.group(1);
            }
            LogUtils.log(LoanWebViewClient.class, "xyz+++++pattern:" + FXLoanH5Activity.accessToken);
        }
    }
}
