/*
 * Shows the about-us screen. The base activity inflates the layout from getLayout, and the title
 * bar gets a back arrow that leaves through onBackPressed. initData then fills the version label
 * from the installed package's versionName.
 */
package com.syrinor.starcard.business.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.syrinor.starcard.R;
import com.syrinor.starcard.base.AbsBaseActivity;
import com.syrinor.starcard.view.StatusBarLayout;
import com.syrinor.starcard.view.TitleBar;

public class AboutUsActivity extends AbsBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    @Override
    protected void dataBind() {
        super.dataBind();

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // Each setter returns the title bar, so the calls chain; the left icon's listener only
        // calls onBackPressed on this activity.
        titleBar.setMiddleTitleText(getString(R.string.mine_about_us))
                .withBackIcon()
                .setLeftIcon(R.mipmap.left_arrow)
                .setLeftIconListener(new BackClickListener(this));
    }

    @Override
    protected void initData() {
        super.initData();

        // Passes true to switch this screen's status bar into its light mode.
        StatusBarLayout.setAndroidNativeLightStatusBar(this, true);

        try {
            PackageManager manager = getPackageManager();
            // Flag 0 asks for no extra package details, since only versionName is read; with
            // versionName "1.2" the label reads 当前版本: V1.2. Any exception is printed and leaves
            // the label as the layout set it.
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            tvVersionCode.setText("当前版本: V" + info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
