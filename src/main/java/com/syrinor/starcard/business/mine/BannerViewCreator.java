/*
 * Tells the banner how to build each page: every page inflates item_banner and wraps it in the
 * fragment's BannerViewHolder.
 */
package com.syrinor.starcard.business.mine;

import android.view.View;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.syrinor.starcard.R;
import com.syrinor.starcard.entities.ResourceBean;

class BannerViewCreator implements CBViewHolderCreator {
    final MineFragment fragment;


    BannerViewCreator(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Holder<ResourceBean> createHolder(View itemView) {
        // BannerViewHolder is an inner class, so it is created on the fragment instance, which
        // gives it access to MineFragment.this for Glide.
        return fragment.new BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }
}
