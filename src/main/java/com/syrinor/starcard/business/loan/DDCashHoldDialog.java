/*
 * Dialog built from the dlg_hold_example layout. Its close image cancels the dialog through
 * DialogCancelListener.
 */
package com.syrinor.starcard.business.loan;

import android.content.Context;
import android.widget.ImageView;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.AbsBaseDlg;

class DDCashHoldDialog extends AbsBaseDlg {
    final DDCashH5Activity activity;

    DDCashHoldDialog(DDCashH5Activity activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_hold_example;
    }

    @Override
    protected void initData() {
        // The base setup runs first, because contentView has to be set before the close button is
        // looked up in it.
        super.initData();
        ((ImageView) this.contentView.findViewById(R.id.img_close)).setOnClickListener(new DialogCancelListener(this));
    }
}
