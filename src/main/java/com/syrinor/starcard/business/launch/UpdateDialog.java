/*
 * Shows the update text built by UpdateManager with update-now and later buttons. Each click
 * dismisses the dialog first, then either asks for storage permission or reports goOn true to the
 * updater's callback.
 */
package com.syrinor.starcard.business.launch;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.AbsBaseDlg;

/**
 * 新版本提示：立即更新先要存储权限再下载；以后再说继续进入应用，必须更新时不提供
 */
class UpdateDialog extends AbsBaseDlg implements View.OnClickListener {
    final UpdateManager updater;

    UpdateDialog(UpdateManager updater, Activity activity) {
        super(activity);
        this.updater = updater;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_update;
    }

    @Override
    protected void initData() {
        // This runs on the first show, after updater is assigned; in the constructor updater would
        // still be null.
        super.initData();
        ((TextView) contentView.findViewById(R.id.tv_update_content)).setText(updater.buildUpdateContent());
        contentView.findViewById(R.id.btn_update_now).setOnClickListener(this);
        View later = contentView.findViewById(R.id.btn_update_later);
        later.setOnClickListener(this);
        later.setVisibility(updater.isForceUpdate() ? View.GONE : View.VISIBLE);
        // The dialog cannot be cancelled, so back or an outside tap cannot close it; on a forced
        // update the later button is hidden, leaving update now as the only choice.
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (view.getId() == R.id.btn_update_now) {
            updater.requestStoragePermission();
        } else if (updater.callback != null) {
            updater.callback.onStateChanged(updater.isHasUpdate(), updater.isForceUpdate(), true);
        }
    }
}
