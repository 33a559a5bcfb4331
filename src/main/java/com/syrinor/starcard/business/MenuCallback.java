/*
 * Receives the menu-list reply that MainActivity.loadMenu requests and turns it into tabs. A
 * parsed list goes to buildTabs, and the loan tab is selected, or the vip tab if there is no loan
 * tab. A parse failure or a request error builds a fixed three-tab fallback instead.
 */
package com.syrinor.starcard.business;

import android.content.Context;

import com.syrinor.starcard.R;
import com.syrinor.starcard.entities.MenuItem;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

class MenuCallback extends AuthErrorCallback {
    final MainActivity activity;

    MenuCallback(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String json) {
        List<MenuItem> itemList = JsonUtils.parseArray(json, MenuItem.class);
        // A null parse is handled as error code 500, so the user still gets the fallback tabs.
        if (itemList == null) {
            onError(500, "");
            return;
        }
        activity.buildTabs(itemList);
        // If the menu has neither a loan nor a vip item, this callback selects no tab and displays
        // no fragment.
        if (activity.tabs.get(R.id.nav_tab_loan) != null) {
            activity.selectTab(R.id.nav_tab_loan);
        } else if (activity.tabs.get(R.id.nav_tab_vip) != null) {
            activity.selectTab(R.id.nav_tab_vip);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Fallback items carry empty urls, so the loan web fragment receives an empty url.
        List<MenuItem> itemList = new ArrayList<>();
        itemList.add(new MenuItem("loan", "借款", ""));
        itemList.add(new MenuItem("vip", "会员", ""));
        itemList.add(new MenuItem("mine", "我的", ""));
        activity.buildTabs(itemList);
        activity.selectTab(R.id.nav_tab_loan);
    }
}
