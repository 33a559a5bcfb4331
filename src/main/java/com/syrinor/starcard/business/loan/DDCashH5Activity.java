/*
 * Web page activity. Its dataBind wires the title bar's back, close and example actions, installs
 * its own WebViewClient and posts a refresh. Because initView calls dataBind again, all of this
 * wiring is redone on retry.
 */
package com.syrinor.starcard.business.loan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.BaseH5Activity;
import com.syrinor.starcard.util.SharedPrefs;
import com.syrinor.starcard.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 合作方的借款页：会员等级不足时提示开通会员；第一次打开时展示手持示例，标题栏右侧图标可再次查看
 */
public class DDCashH5Activity extends BaseH5Activity {

    final WeakReference<Activity> activityRef = new WeakReference<Activity>(this);

    @Override
    protected void dataBind() {
        super.dataBind();
        getTitleBar().setLeftIconListener(new DDCashBackListener(this))
                .setRightTextListener(new DDCashCloseListener(this))
                .setRightIcon(R.mipmap.icon_example)
                .setRightIconListener(new DDCashRetryListener(this));
        // This replaces any WebViewClient set before it on the same view.
        getWvContent().setWebViewClient(new DDCashWebViewClient(this));
        // Posting runs the refresh on the main thread after the view's already queued work.
        getWvContent().post(new DDCashRefreshRunnable(this));
    }

    final void showOpenVipDialog() {
        new DDCashVipDialog(this, this).show();
    }

    final void showExampleDialog() {
        new DDCashHoldDialog(this, this).show();
    }

    /**
     * 第一次打开时展示示例，并记下打开次数
     */
    final void showAndMarkDialog() {
        SharedPrefs prefs = SharedPrefs.getInstance(this);
        // The count is stored as a string: "0" shows the example and stores "1", and later opens
        // only increase it.
        int count = Integer.parseInt(prefs.getString(SharedPrefs.OPEN_DDCASH_COUNT, "0"));
        if (count == 0) {
            showExampleDialog();
        }
        prefs.putString(SharedPrefs.OPEN_DDCASH_COUNT, String.valueOf(count + 1));
    }

    /**
     * 支付宝、淘宝等地址交给对应的应用
     */
    final void openExternalUrl(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app can handle the URL.
            ToastUtils.showShort("未安装对应的应用");
        }
    }
}
