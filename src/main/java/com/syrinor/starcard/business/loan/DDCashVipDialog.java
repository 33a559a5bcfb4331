/*
 * Membership dialog built from the dlg_open_vip layout. Its button opens the membership intro page
 * through VipIntroClickListener, and the skip text is hidden, so the button is the only visible
 * action.
 */
package com.syrinor.starcard.business.loan;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.AbsBaseDlg;

class DDCashVipDialog extends AbsBaseDlg {
    final DDCashH5Activity activity;

    DDCashVipDialog(DDCashH5Activity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_open_vip;
    }

    @Override
    protected void initData() {
        // Base initialization runs before the lookups so that contentView is set when they run.
        super.initData();
        ((Button) this.contentView.findViewById(R.id.btn_open_vip)).setOnClickListener(new VipIntroClickListener(this));
        ((TextView) this.contentView.findViewById(R.id.tv_skip)).setVisibility(View.GONE);
    }
}
