/*
 * Dialog that shows one loan product and lets the user close it or follow it. initData looks up
 * the views in dlg_loan_match, fills them from the ProductBean and wires the close and submit
 * buttons. The submit path calls countClick to report the click and then opens jumpUrl. productId
 * and jumpUrl are copied from the product during binding, so countClick and the submit listener
 * depend on initData having run first.
 */
package com.syrinor.starcard.business.loan;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syrinor.starcard.R;
import com.syrinor.starcard.base.AbsBaseDlg;
import com.syrinor.starcard.entities.ProductBean;
import com.syrinor.starcard.http.HttpManager;

import java.util.HashMap;

class ProductDialog extends AbsBaseDlg {

    final FXLoanH5Activity  activity;

    /**
     * Set by bindProduct and sent as loanId by countClick; stays 0 until initData has run.
     */
    int productId;
    /**
     * Target URL that SubmitClickListener opens; null until the product is bound.
     */
    String jumpUrl;

    ImageView productImage;
    TextView productName;
    TextView productLimit;
    TextView productRate;
    TextView productDesc;
    ImageButton closeButton;
    Button submitButton;

    final ProductBean product;

    ProductDialog(FXLoanH5Activity host,Context context, ProductBean product) {
        super(context);
        this.activity = host;
        this.product = product;
    }


    private void bindProduct(ProductBean data){
        // Glide loads the icon asynchronously into the image view, keyed to the dialog's context.
        Glide.with(getContext()).load(data.getIconUrl()).into(productImage);
        productId = data.getId();
        productName.setText(data.getLoanName());
        // Only the value comes from the bean, and the label is fixed: a quota of "1000-5000" shows
        // as 额度范围：1000-5000.
        productLimit.setText(String.format("额度范围：%s",data.getLoanQuota()));
        productRate.setText(String.format("日利率：%s",data.getLoanRateDesc()));
        productDesc.setText(data.getLoanIntroduce());
        jumpUrl = data.getJumpUrl();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dlg_loan_match;
    }


    @Override
    protected void initData() {
        super.initData();
        productImage = (ImageView) contentView.findViewById(R.id.img_product);
        productName = (TextView) contentView.findViewById(R.id.tv_product_name);
        productLimit = (TextView) contentView.findViewById(R.id.tv_product_limit);
        productRate = (TextView)contentView.findViewById(R.id.tv_product_rate);
        productDesc = (TextView)contentView.findViewById(R.id.tv_product_desc);
        // Binding must follow the five lookups above, because bindProduct writes into those views.
        bindProduct(product);
        closeButton = (ImageButton) contentView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        submitButton = (Button) contentView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // Lets the back key cancel the dialog as well as the close button.
        dialog.setCancelable(true);

    }

    /**
     * Reports a click on the bound product to the loan-market count endpoint, with a fixed
     * adPosition of 80; the response goes to CountClickCallback.
     */
    final void countClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loanId", productId);
        params.put("adPosition", 80);
        HttpManager.getInstance().postWithParams(hashCode(), "/public/loanMarket/countClick", params,
                new CountClickCallback(this, activity));
    }

}
