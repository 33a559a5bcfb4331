/*
 * Shows an introduction pager and then moves on to login or the main screen. Opening it records in
 * SharedPrefs that the introduction was shown and sets a pager adapter over introImages. The enter
 * button picks the next activity from the EXTRA_GOTO_PAGE string.
 */
package com.syrinor.starcard.business.launch;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.AbsBaseActivity;
import com.syrinor.starcard.base.BaseActivity;
import com.syrinor.starcard.business.MainActivity;
import com.syrinor.starcard.util.SharedPrefs;

public class IntroduceActivity extends AbsBaseActivity {
    /**
     * Only the value "login" routes to LoginActivity; any other value, or none, opens
     * MainActivity.
     */
    public static final String EXTRA_GOTO_PAGE = "goto_page";
    private int currentPage = 0;
    @BindView(R.id.v_view_pager)
    ViewPager vViewpager;
    @BindView(R.id.ll_page_cursor)
    LinearLayout llPageCursor;
    @BindView(R.id.btn_introduce_enter)
    Button btnIntroduceEnter;

    /**
     * The page count equals this array's length, one image per page, so there is a single page.
     */
    private final int[] introImages = {R.mipmap.intr_first};

    private String gotoPage;

    @Override
    protected int getLayout() {
        return R.layout.activity_introduce;
    }


    @Override
    protected void initData() {
        super.initData();
        gotoPage = getIntent().getStringExtra(EXTRA_GOTO_PAGE);
        // The flag is written as soon as the screen opens, before the user taps enter.
        SharedPrefs.getInstance(activity).putBoolean(SharedPrefs.INTRODUCE_VERSION_NAME, true);
        vViewpager.setAdapter(new IntroducePagerAdapter(this));
        vViewpager.addOnPageChangeListener(new IntroducePageChangeListener(this));
    }

    @OnClick(R.id.btn_introduce_enter)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_introduce_enter:
                if ("login".equals(gotoPage)) {
                    BaseActivity.launchWithFinishSelf(this, LoginActivity.KEY_OPEN_BACK, false, LoginActivity.class);
                } else {
                    BaseActivity.launchWithFinishSelf(this, MainActivity.class);
                }
                break;

        }
    }

    class IntroducePagerAdapter extends PagerAdapter {
        private Context context;

        public IntroducePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Driven by introImages, so adding a resource id adds a page.
            return introImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_introduce_viewpager, container, false);
            ImageView introduceImage = (ImageView) itemView.findViewById(R.id.introduce_img);
            introduceImage.setImageResource(introImages[position]);
            // The adapter must attach the page itself; inflate was called with false, so the view
            // is not attached twice.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned, which releases the page.
            container.removeView((View) object);
        }
    }
}
