/*
 * Runs the "mine" tab. On bind it posts an advert request, and the callback fills resourceList and
 * shows or hides the banner. On resume it shows the masked login name or a not-logged-in text and
 * starts auto-turning, which onPause stops. Every bound click first checks login and sends a
 * logged-out user to the login screen. Otherwise the view id chooses the about-us screen, a
 * service H5 page in WebViewActivity, or the logout dialog. Banner pages come from
 * BannerViewCreator, and a tapped page opens its resource URL.
 */
package com.syrinor.starcard.business.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.syrinor.starcard.R;
import com.syrinor.starcard.base.AbsBaseDlg;
import com.syrinor.starcard.base.AbsBaseFragment;
import com.syrinor.starcard.base.BaseActivity;
import com.syrinor.starcard.base.BaseFragment;
import com.syrinor.starcard.base.BaseH5Activity;
import com.syrinor.starcard.business.launch.LoginActivity;
import com.syrinor.starcard.entities.ResourceBean;
import com.syrinor.starcard.global.App;
import com.syrinor.starcard.global.H5Urls;
import com.syrinor.starcard.http.HttpManager;
import com.syrinor.starcard.util.SharedPrefs;
import com.syrinor.starcard.view.WebViewActivity;

import java.util.HashMap;
import java.util.List;

public class MineFragment extends AbsBaseFragment implements OnItemClickListener {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * Created on the first exit click and reused for every later one.
     */
    private AbsBaseDlg logoutDialog;

    /**
     * Written by AdvertCallback and read by initBanner and onItemClick; it stays null until a
     * successful reply has been parsed.
     */
    List<ResourceBean> resourceList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void dataBind() {
        super.dataBind();

        // The advert request goes out here; the banner's visibility is decided only when
        // AdvertCallback receives the reply.
        loadAdvert();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * One handler serves all listed ids; the view binding attaches a debounced listener to each of
     * these views, and each listener calls this method.
     */
    @OnClick({R.id.ll_about_us, R.id.ll_feedback, R.id.ll_order, R.id.rl_invite, R.id.rl_early_sign, R.id.rl_wallet, R.id.tv_user_name, R.id.tv_exit})
    public void onClick(View view) {
        // The check runs before the id switch, so every entry, including about-us and the user
        // name, leads to login when no user is logged in.
        if (!App.getInstance().isLogined()) {
            BaseFragment.launch(getActivity(), LoginActivity.class);
            return;
        }

        switch (view.getId()) {
            case R.id.ll_about_us:
                BaseActivity.launch(getActivity(), AboutUsActivity.class);
                break;
            case R.id.ll_feedback:
                // Each H5 entry builds a service URL from a page name and passes it under KEY_URL
                // to WebViewActivity.
                BaseFragment.launch(getActivity(), BaseH5Activity.KEY_URL, H5Urls.buildServiceH5Url("advisePage"), WebViewActivity.class);
                break;
            case R.id.ll_order:
                BaseFragment.launch(getActivity(), BaseH5Activity.KEY_URL, H5Urls.buildServiceH5Url("myOrder"), WebViewActivity.class);
                break;
            case R.id.rl_early_sign:
                //启动全民早签
                BaseFragment.launch(getActivity(), BaseH5Activity.KEY_URL, H5Urls.buildServiceH5Url("signInPage"), WebViewActivity.class);
                break;
            case R.id.rl_invite:
                //启动全民邀好友
                BaseFragment.launch(getActivity(), BaseH5Activity.KEY_URL, H5Urls.buildServiceH5Url("refuseFullPaid"), WebViewActivity.class);
                break;
            case R.id.rl_wallet:
                BaseFragment.launch(getActivity(), BaseH5Activity.KEY_URL, H5Urls.buildServiceH5Url("MyWallet"), WebViewActivity.class);
                break;
            // A logged-in tap on the name does nothing; the name has an effect only through the
            // login check above.
            case R.id.tv_user_name:
                break;
            case R.id.tv_exit:
                if (logoutDialog == null) {
                    logoutDialog = new LogoutDlg(getActivity());
                }
                logoutDialog.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-turning while the tab is paused; onResume starts it again.
        convenientBanner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (App.getInstance().isLogined()) {
            // The empty default means replaceAll always gets a string, even when no login name was
            // saved.
            String userName = SharedPrefs.getInstance(getActivity()).getString(SharedPrefs.USER_LOGIN_NAME, "");
            // Masks the middle four digits of the first 11-digit run: 12345678901 becomes
            // 123****8901. A name without such a run is shown unchanged.
            userName = userName.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvUserName.setText(userName);
            tvExit.setVisibility(View.VISIBLE);
        } else {
            tvUserName.setText(getString(R.string.mine_not_login));
            tvExit.setVisibility(View.GONE);
        }

        // Restarts page turning on every resume, with an interval of 4000 ms.
        convenientBanner.startTurning(4000);
    }

    /**
     * Called by AdvertCallback once resourceList is non-empty. setPages returns the banner, so the
     * item click listener chains onto it.
     */
    final void initBanner() {
        convenientBanner.setPages(new BannerViewCreator(this), resourceList)
                .setOnItemClickListener(this);
    }

    /**
     * Inner class, so updateUI can load through Glide tied to this fragment.
     */
    public class BannerViewHolder extends Holder<ResourceBean> {

        private ImageView bannerImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // Finds the image inside the item_banner page named by BannerViewCreator.
            bannerImage = (ImageView) itemView.findViewById(R.id.img_banner);
        }

        @Override
        public void updateUI(ResourceBean data) {
            // Loads each bound item's resource icon into the page image.
            Glide.with(MineFragment.this)
                    .load(data.getResourceIcon())
                    .into(bannerImage);
        }
    }

    private void loadAdvert() {
        HashMap<String, Object> params = new HashMap<>();
        // adPosition "1" selects the advert slot being requested; the fragment's hashCode is the
        // first argument to postWithParams.
        params.put("adPosition", "1");
        HttpManager.getInstance().postWithParams(hashCode(), "/public/app/advertList", params, new AdvertCallback(this, getContext()));
    }

    @Override
    public void onItemClick(int position) {
        // A tap that arrives before any advert reply finds resourceList null and is ignored.
        if (resourceList == null) return;

        ResourceBean bean = resourceList.get(position);
        // A null entry in the parsed list is skipped instead of being launched.
        if (bean == null) return;

        // The tapped item's resource URL opens in WebViewActivity under KEY_URL.
        BaseFragment.launch(getActivity(), BaseH5Activity.KEY_URL, bean.getResourceUrl(), WebViewActivity.class);
    }
}
