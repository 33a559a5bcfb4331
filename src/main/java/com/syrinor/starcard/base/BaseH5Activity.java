/*
 * Hosts a web page inside a WebView under a title bar. initData reads the URL and default title
 * from the Intent, then dataBind wires the title bar, chrome client, web client and download
 * listener and loads the URL, so initData must run first. Page titles, main-frame errors and retry
 * clicks switch the screen between the content, error and no-network views, and isClickRetry
 * carries retry state to ActivityWebViewClient.onPageFinished. A file chooser request from the
 * page parks its callback in uploadMessage or uploadMessageAboveL until onActivityResult answers
 * it with a result or null.
 */
package com.syrinor.starcard.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import com.syrinor.starcard.R;
import com.syrinor.starcard.business.loan.CameraHelper;
import com.syrinor.starcard.util.KeyboardAdjuster;
import com.syrinor.starcard.util.NetworkUtil;
import com.syrinor.starcard.util.ToastUtils;
import com.syrinor.starcard.view.StatusBarLayout;
import com.syrinor.starcard.view.TitleBar;
import com.syrinor.starcard.view.WebViewWithProgress;

/**
 * H5网页基类
 */
public class BaseH5Activity extends AbsBaseActivity implements View.OnClickListener {


    /**
     * 文件上传回调message
     */
    protected ValueCallback<Uri> uploadMessage;

    /**
     * 是否是用户点击了《重试》按钮后重新加载的网页
     *
     * 若为true，则onPageFinished()回调后showContent()
     */
    boolean isClickRetry = false;



    /**
     * 文件上传回调messageAboveL
     */
    protected ValueCallback<Uri[]> uploadMessageAboveL;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.wv_content)
    WebViewWithProgress wvContent;


    /**
     * 页面链接，从Intent中获得
     */
    protected String url;

    /**
     * 默认标题，从Intent中获得。获取不到则显示“加载中”，并使用网页的标题
     */
    protected String defTitle;

    /**
     * The Intent extra read in initData for the page URL; BaseWebViewClient also uses this key
     * when it opens DDCashH5Activity.
     */
    public static final String KEY_URL = "key_url";

    public static final String KEY_TITLE = "key_title";

    /**
     * onActivityResult matches this code to route the chooser result back to whichever upload
     * callback is pending.
     */
    public static final int FILE_CHOOSER_REQUEST = 2001;

    /**
     * @param title 网页标题
     */
    public void receiveTitle(final String title) {
        // defTitle still equals the placeholder only when no title extra was given, so only then
        // does the page's title replace it; a title passed in by the caller stays fixed.
        try {
            if (this.defTitle.equals("加载中")){
                if (TextUtils.isEmpty(title)) { //title为空时显示应用名称
                    titleBar.setMiddleTitleText(getString(R.string.app_name));
                } else if (title.contains("detail.shop.example")) {
                    titleBar.setMiddleTitleText("商品详情");
                } else {
                    titleBar.setMiddleTitleText(title);
                }
            }

            //6.0以下系统通过标题判断网页加载是否出错
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // A title containing any of these markers, such as "404 Not Found", counts as a
                // failed load; any other title shows content. On API 23 and later this check is
                // skipped and ActivityWebViewClient.onReceivedError reports errors instead.
                if (!title.contains("404")
                        && !title.contains("500")
                        && !title.contains("Error")
                        && !title.contains("找不到网页")
                        && !title.contains("网页无法打开")) {
                    showContent();
                } else {
                    httpErrorProcess();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_base_h5;
    }

    @Override
    protected void dataBind() {
        super.dataBind();
        // defTitle was filled by initData; a missing extra becomes the placeholder that
        // receiveTitle later checks for.
        defTitle = TextUtils.isEmpty(defTitle) ? "加载中" : defTitle;
        StatusBarLayout.setAndroidNativeLightStatusBar(this, true);
        titleBar.setMiddleTitleText(defTitle).
                withBackIcon().
                setLeftIcon(R.mipmap.left_arrow).
                setLeftIconListener(new BackClickListener(this)).
                setRightText(getString(R.string.common_finish)).
                setRightTextListener(new FinishClickListener(this));

        //显示Progress进度条
        getWvContent().setWebChromeClient(new ProgressWebChromeClient(getWvContent().getProgressbar()) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every title update from the page goes through receiveTitle, which both sets the
                // title text and, on older systems, decides between error and content.
                receiveTitle(title);
            }

            // These legacy chooser entry points are not declared by WebChromeClient. Each stores
            // the single-Uri callback and opens the image picker.
            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openFileChooser();
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                uploadMessage = uploadMsg;
                openFileChooser();
            }

            @SuppressWarnings("unused")
            public void openFileChooser() {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                // The picked image comes back in onActivityResult under FILE_CHOOSER_REQUEST.
                activity.startActivityForResult(Intent.createChooser(i, "文件浏览器"), FILE_CHOOSER_REQUEST);
            }

            // 5.0及以上版本的文件选择
            @TargetApi(21)
            @Override
            @SuppressWarnings ("unused")
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A callback still pending from an earlier chooser is answered with null first,
                // because the WebView expects every file-chooser callback to be answered.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }

                //要求拍照时交给相机
                if (fileChooserParams.isCaptureEnabled() && CameraHelper.hasCamera()) {
                    CameraHelper.getInstance().filePathCallback = filePathCallback;
                    CameraHelper.getInstance().startCamera(activity);
                    return true;
                }

                uploadMessageAboveL = filePathCallback;
                openFileChooser();
                // Returning true tells the WebView that the chooser is handled and the callback
                // will be invoked later.
                return true;
            }
        });

        //设置WebViewClient
        getWvContent().setWebViewClient(new ActivityWebViewClient(this, this));

        //处理下载
        getWvContent().setDownloadListener(new ApkDownloadListener(this));

        // The retry and no-network-settings buttons both call back into onClick.
        setOnRetryClickListener(this);


        // An empty or missing URL leaves the WebView unloaded.
        if (!TextUtils.isEmpty(url)) {
            wvContent.loadUrl(url);
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public WebViewWithProgress getWvContent() {
        return wvContent;
    }

    @Override
    protected void initData() {
        super.initData();
        KeyboardAdjuster.install(this);

        // These are read here so that dataBind, which runs afterwards, can load url and fall back
        // from an empty defTitle.
        url = getIntent().getStringExtra(KEY_URL);
        defTitle = getIntent().getStringExtra(KEY_TITLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case FILE_CHOOSER_REQUEST: {
                if (resultCode == RESULT_OK) {
                    // The older callback takes the single picked Uri. The 5.0+ callback gets the
                    // array that parseResult builds from the returned Intent.
                    if (uploadMessage != null && intent != null) {
                        uploadMessage.onReceiveValue(intent.getData());
                        uploadMessage = null;
                    } else if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        uploadMessageAboveL = null;
                    }

                } else {
                    // On any non-OK result both callbacks receive null, releasing the page's file
                    // input so that later chooser requests can open.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }

                    // This toast also appears when the user simply backs out of the chooser.
                    ToastUtils.showShort("选择图片失败，请重试");
                }
                break;
            }
        }
    }

    /**
     * http访问错误处理
     * 区分有无网络和处理空白页
     */
    public void httpErrorProcess() {
        // Errors split on connectivity: with no network the settings view is shown; otherwise the
        // failed page is replaced.
        if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
            showNoNetwork();
        } else {
            //网络不好、服务端超时等情况，直接把WebView置空
            getWvContent().loadUrl("about:blank");

            // about:blank replaces whatever partial or error page was rendered before the error
            // view appears.
            showError();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks WebView history first; the activity handles back itself only when there is no
        // history left.
        if (wvContent.canGoBack()) {
            wvContent.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {



        if (view != null) {
            // The settings button opens the most specific screen: mobile data if that is off,
            // otherwise Wi-Fi if that is off, otherwise the general wireless settings.
            if (view.getId() == R.id.no_network_setting) {
                if (!NetworkUtil.isMobileDataEnabled(this)) {
                    startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                    return;
                }

                if (!NetworkUtil.isWifiEnabled(this)) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    return;
                }

                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                return;
            }
        }


        // Any other click, including a null view, counts as a retry. It reloads the original url
        // rather than the blanked page and sets isClickRetry so content shows once loading
        // finishes. With no connection the click does nothing.
        if (NetworkUtil.isNetworkConnected(this)) {
            getWvContent().loadUrl(url);
            isClickRetry = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
