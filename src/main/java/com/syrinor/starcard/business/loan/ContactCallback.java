/*
 * Takes a picked contact and cleans up its number. If the number passes the mobile check, it sends
 * the name, number and relation key to the page as JSON through a ContactCommitRunnable posted on
 * the WebView.
 */
package com.syrinor.starcard.business.loan;

import com.syrinor.starcard.callback.StringTripleListener;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.PhoneUtil;
import com.syrinor.starcard.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

class ContactCallback implements StringTripleListener {
    final FXLoanH5Activity activity;

    ContactCallback(FXLoanH5Activity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onResult(String name, String mobile, String key) {
        // Removes dashes, spaces, brackets and plus signs. For example "+86 138-0000-0000" becomes
        // "8613800000000", and the next step then drops the leading 86 to give "13800000000".
        mobile = mobile.replace("-", "").replace(" ", "").replace("(", "").replace(")", "").replace("+", "");
        if (mobile.startsWith("86")) {
            mobile = mobile.substring(2);
        }
        // An invalid number stops here with a toast, and nothing reaches the page.
        if (!PhoneUtil.isMobileNo(mobile)) {
            ToastUtils.showShort("请选择一个正确的手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("mobileNo", mobile);
        map.put("relationType", key);
        String jsonString = JsonUtils.toJson(map);
        // Posted because loadUrl has to run on the WebView's thread.
        this.activity.getWvContent().post(new ContactCommitRunnable(this, jsonString));
    }
}
