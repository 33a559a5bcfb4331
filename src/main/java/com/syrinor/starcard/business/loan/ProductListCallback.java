/*
 * Handles the product-list response for the loan activity. The JSON body is parsed into
 * ProductBean entries, and the first one is shown in the product dialog. A null parse result, an
 * empty list or an HTTP error finishes the activity instead.
 */
package com.syrinor.starcard.business.loan;

import android.content.Context;

import com.syrinor.starcard.entities.ProductBean;
import com.syrinor.starcard.http.callback.AuthErrorCallback;
import com.syrinor.starcard.util.JsonUtils;

import java.util.List;

class ProductListCallback extends AuthErrorCallback {

    final FXLoanH5Activity activity;

    ProductListCallback(FXLoanH5Activity activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String respstring) {
        super.onSuccess(respstring);
        List<ProductBean> data = JsonUtils.parseList(respstring,ProductBean.class);
        if(null == data || data.size() < 1){
            activity.finish();
        }else{
            // Only the first product is shown, and the rest of the list is ignored.
            activity.showProductDialog(data.get(0));
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        super.onError(errCode, errMsg);
        activity.finish();
    }
}
