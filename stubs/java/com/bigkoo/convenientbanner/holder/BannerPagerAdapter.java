/*
 * Stand-in replacement for the ConvenientBanner library: the pages, one holder each.
 */
package com.bigkoo.convenientbanner.holder;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private final CBViewHolderCreator creator;
    private final List<?> data;
    private OnItemClickListener listener;

    public BannerPagerAdapter(CBViewHolderCreator creator, List<?> data) {
        this.creator = creator;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(creator.getLayoutId(), container, false);
        Holder holder = creator.createHolder(view);
        holder.updateUI(data.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
