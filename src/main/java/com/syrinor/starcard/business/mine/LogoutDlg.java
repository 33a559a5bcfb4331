/*
 * Two-button dialog that asks the user to confirm leaving the current account. initData fills the
 * message and the button labels, then attaches the confirm and cancel listeners. On confirm,
 * logout clears the in-memory user and session and signs the profile off analytics. It then turns
 * off auto login, finishes the stacked activities and starts the login screen.
 */
package com.syrinor.starcard.business.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.syrinor.starcard.R;
import com.syrinor.starcard.base.AbsBaseDlg;
import com.syrinor.starcard.business.launch.LoginActivity;
import com.syrinor.starcard.global.ActivityStack;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.util.SharedPrefs;

public class LogoutDlg extends AbsBaseDlg {

    public LogoutDlg(@NonNull Context context) {
        super(context);
    }

    /**
     * Package-private so LogoutConfirmListener can call it. The dialog's context is captured once
     * and serves both the preferences write and the login launch.
     */
    final void logout() {
        Context context = getContext();
        App.getInstance().setUserInfo(null);
        App.getInstance().setSessionId("");
        MobclickAgent.onProfileSignOff();
        // Stores false under USER_AUTO_LOGIN, so the saved auto-login choice is switched off along
        // with the session.
        SharedPrefs.getInstance(context).putBoolean(SharedPrefs.USER_AUTO_LOGIN, false);

        // The stacked activities are finished before login starts, so the login screen is not
        // placed on top of the old screens.
        ActivityStack.finishAll();

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LoginActivity.KEY_OPEN_BACK, false);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_msg_twobtn;
    }

    @Override
    protected void initData() {
        super.initData();

        TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
        Button btnOk = (Button) contentView.findViewById(R.id.btn_cancel);
        Button btnCancel = (Button) contentView.findViewById(R.id.btn_ok);
        // The message asks whether to leave the current account; the button texts come from the
        // shared sure and cancel strings.
        tvMsg.setText("确定退出当前账号吗？");
        btnOk.setText(getContext().getString(R.string.common_sure));
        btnCancel.setText(getContext().getString(R.string.common_cancel));

        btnOk.setOnClickListener(new LogoutConfirmListener(this));
        btnCancel.setOnClickListener(new LogoutCancelListener(this));
    }
}
