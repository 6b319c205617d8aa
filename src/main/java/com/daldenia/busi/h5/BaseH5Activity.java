/*
 * Hosts a web page in KidH5Activity, using BaseH5Fragment as the inner fragment and managing a
 * native title bar around it. onCreate finds the title views and pads the right-hand icons. It
 * then reads the launch intent's richText, hideTitle and status state to set up the bar, and each
 * page start re-applies hideTitle from that page's URL. File-chooser requests from the page open
 * the album picker under ALBUM_PICTURE. onActivityResult returns the picked media URI, or null, to
 * the stored web callback. Results for request code 5 go as a quoted string to a stored JavaScript
 * function name. Playing video full screen switches orientation and window flags, and the
 * WebView's pause, resume and destroy follow the activity lifecycle.
 */
package com.daldenia.busi.h5;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import route.H5Page;

import com.quarinex.album.AlbumManager;
import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.album.model.Photo;
import com.quarinex.component.h5.KidH5Activity;
import com.quarinex.component.view.font.TypeFaceTextView;
import com.daldenia.component.R;
import com.daldenia.component.util.StatusBarUtil;

import df.UrlParamParser;

import display.DensityUtil;

@H5Page("kwh5")
public class BaseH5Activity extends KidH5Activity {
    /**
     * This is set on every hideTitle call. onHideCustomView and the default branch of
     * setNavigationBarAlpha read it so the title stays hidden when the page asked for that.
     */
    private boolean isHideTitle;

    @Override
    protected Fragment createInnerFragment(Bundle bundle) {
        // The fragment receives this activity along with the launch bundle.
        return BaseH5Fragment.getInstance(bundle, this);
    }

    /**
     * The body is empty, so status-bar styling in this class comes from setNavigationBarAlpha in
     * onCreate.
     */
    @Override
    public void initStatusBar() {
    }

    private View llTitle;
    private TypeFaceTextView tvH5Title;
    private ImageView mIvClose;
    private ImageView ivH5Share;
    private ImageView ivH5Back;
    private View titleBottomLine;

    private ImageView mIvRight1;
    private ImageView mIvRight2;

    private FrameLayout flTitle;
    private TypeFaceTextView tvRight0;

    //提供自定义的右侧按钮
    protected void initRightTv() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added to the window, so this
        // comes ahead of super.onCreate. The findViewById calls below depend on that super call
        // having set up the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        AlbumMediaOptions.Builder builder = new AlbumMediaOptions.Builder();
        builder.selectImage().enableImageOptions();
        options = builder.build();

        llTitle = findViewById(R.id.title_view);
        tvH5Title = findViewById(R.id.tv_h5_title);
        mIvClose = findViewById(R.id.iv_h5_cancel);
        ivH5Back = findViewById(R.id.iv_h5_back);
        ivH5Share = findViewById(R.id.iv_h5_share);
        titleBottomLine = findViewById(R.id.title_bottom_line);
        mIvRight1 = findViewById(R.id.iv_h5_right_1);
        mIvRight2 = findViewById(R.id.iv_h5_right_2);
        // FIT_XY with 12dp padding on every side stretches each icon into the area left inside the
        // padding.
        mIvRight1.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvRight1.setPadding(DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F));
        mIvRight2.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvRight2.setPadding(DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F));
        ivH5Share.setScaleType(ImageView.ScaleType.FIT_XY);
        ivH5Share.setPadding(DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F), DensityUtil.dp2px(12.0F));

        tvRight0 = findViewById(R.id.iv_h5_right_tv);
        //给自定义右侧文字设置右间距
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so this 30 is not density-scaled, unlike the dp-based icon
        // padding above.
        layoutParams.setMargins(0, 0, 30, 0);
        tvRight0.setLayoutParams(layoutParams);
        // This is the subclass hook, called once the right-hand text view has its layout
        // parameters.
        initRightTv();

        // hideTitle must run before setNavigationBarAlpha because that method's default branch
        // reads isHideTitle.
        if (getIntent() != null) {
            setRichText(getIntent().getStringExtra("richText"));
            hideTitle(getIntent().getStringExtra("hideTitle"));
            setNavigationBarAlpha(getStatusState());
        }

    }

    public static final int TAKE_PICTURE = 1;
    /**
     * This request code is used for every album launch from both file-chooser paths, and
     * onActivityResult matches on it.
     */
    public static final int ALBUM_PICTURE = 2;
    public static final int APPLY_PERMISSION = 3;
    /**
     * This callback is the single-URI form used by openFileChooser. filePathCallback below holds
     * the array form from onShowFileChooser.
     */
    private ValueCallback<Uri> uploadMsg;
    private Uri mCameraPicUri = null;
    private AlbumMediaOptions options;
    private String bankcardPic;
    private ValueCallback<Uri[]> filePathCallback;


    @Override
    public synchronized void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The single accept type is wrapped in an array. A null acceptType becomes {null}, which
        // createAlbumOptions treats as "select all".
        AlbumManager.getInstance().withOptions(createAlbumOptions(new String[]{acceptType})).start(this, ALBUM_PICTURE);
        // The callback is kept so that onActivityResult can answer it once the album returns.
        this.uploadMsg = uploadMsg;
        super.openFileChooser(uploadMsg, acceptType, capture);
    }


    private AlbumMediaOptions createAlbumOptions(String[] accept) {
        AlbumMediaOptions.Builder builder = new AlbumMediaOptions.Builder();
        if (accept == null || accept.length == 0) {
            builder.selectAll();
            builder.enableImageOptions();
        } else {
            boolean matched = false;
            for (String ac : accept) {
                if (TextUtils.isEmpty(ac) || TextUtils.equals(ac, "*/*")) {
                    builder.selectAll();
                    builder.enableImageOptions();
                    matched = true;
                    break;
                } else if (ac.startsWith("image/")) {
                    builder.selectImage();
                    builder.enableImageOptions();
                    matched = true;
                } else if (ac.startsWith("video/")) {
                    builder.selectVideo();
                    matched = true;
                }
            }
            if (!matched) {
                builder.selectAll();
                builder.enableImageOptions();
            }
        }

        return builder.build();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public synchronized boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Null chooser params give null accept types, which also means select all.
        String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        AlbumManager.getInstance().withOptions(createAlbumOptions(acceptTypes)).start(this, ALBUM_PICTURE);
        // This is stored for onActivityResult, which always answers it on an ALBUM_PICTURE result,
        // including with null on cancel.
        this.filePathCallback = filePathCallback;
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }


    @Override
    public boolean enableShareModify(String url, boolean enable) {
        // The result is true only when both URL parameters are present with exactly these values.
        // For example, "?cmd=share&shareType=2" gives false, and a missing parameter also fails
        // TextUtils.equals.
        String cmd = UrlParamParser.getParam(url, "cmd");
        String shareType = UrlParamParser.getParam(url, "shareType");
        return TextUtils.equals(cmd, "share") && TextUtils.equals(shareType, "1");
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        super.onPageStarted(view, url);
        // An empty URL leaves the title bar as it was. Any other URL re-decides visibility, and
        // the title is shown unless the URL's hideTitle is "1".
        if (TextUtils.isEmpty(url)) {
            return;
        }
        hideTitle(UrlParamParser.getParam(url, "hideTitle"));
    }

    private void hideTitle(String hideTitle) {
        // Only the exact string "1" hides the title. Values such as "true" or null show it.
        isHideTitle = TextUtils.equals(hideTitle, "1");
        if (isHideTitle) {
            llTitle.setVisibility(View.GONE);
        } else {
            llTitle.setVisibility(View.VISIBLE);
        }
    }

    //使背景透明并实现状态栏背景
    private void setNavigationBarAlpha(int statusbarState) {
        // State 16 makes the icons and title white, keeps the bottom line hidden and applies the
        // gradient title background.
        if (statusbarState == 0x00000010) {  //16
            mIvClose.setColorFilter(Color.WHITE);
            ivH5Share.setColorFilter(Color.WHITE);
            ivH5Back.setColorFilter(Color.WHITE);
            tvH5Title.setTextColor(Color.WHITE);
            titleBottomLine.setVisibility(View.GONE);
            titleBottomLine.setBackgroundColor(getResources().getColor(R.color.theme_primary_cutoff_color));
            StatusBarUtil.setTitleBarBackgroundLight(this, llTitle, R.drawable.titlebar_gradient_bg, true);
            //全透明
        } else if (statusbarState == 0x00000100) {  //256
            // State 256 changes only the background and leaves icon and text colours as the layout
            // set them.
            StatusBarUtil.setTitleBarBackground(this, llTitle, R.drawable.titlebar_transparent_bg, true);
        } else {   //图标变黑 且有背景
            mIvClose.setColorFilter(Color.BLACK);
            ivH5Share.setColorFilter(Color.BLACK);
            ivH5Back.setColorFilter(Color.BLACK);
            tvH5Title.setTextColor(Color.BLACK);
            titleBottomLine.setVisibility(View.GONE);
            StatusBarUtil.setTitleBarBackground(this, llTitle, R.drawable.titlebar_white_bg, true);
            // Here the title's parent container is hidden as well, based on the flag hideTitle set
            // earlier in onCreate.
            if (isHideTitle) {
                ((ViewGroup) llTitle.getParent()).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes are checked separately, so both blocks below are tested for every result.
        if (requestCode == ALBUM_PICTURE) {
            Photo photo = null;
            // A null intent, such as one from a cancelled picker, leaves photo null and falls into
            // the null-URI branch.
            if (intent != null) {
                photo = AlbumManager.getResultPhoto(intent);
            }
            Uri uri = photo != null ? photo.getMediaUri() : null;
            // Both pending callbacks are answered with null, so the web page's file request
            // completes even when nothing was picked.
            if (null == uri) {
                if (uploadMsg != null) {
                    uploadMsg.onReceiveValue(null);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                return;
            }
            if (uploadMsg != null) {
                uploadMsg.onReceiveValue(uri);
            }
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[]{photo.getMediaUri()});
            }
        }

        // The result needs an intent, request code 5 and a callback name set beforehand through
        // setH5CallBack. A missing "data" extra is sent as an empty string.
        if (intent != null && requestCode == 5 && !TextUtils.isEmpty(h5CallBack)) {
            String data = intent.getStringExtra("data") != null ? intent.getStringExtra("data") : "";
            // 转义后作为JS字符串参数传入
            data = data.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
            // evaluateJavascript only exists from KitKat on, so older versions run the script
            // through loadUrl instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                getWebview().loadUrl(String.format("javascript:" + h5CallBack + "('%s')", data));
            } else {
                getWebview().evaluateJavascript(String.format("javascript:" + h5CallBack + "('%s')", data), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        }
    }

    /**
     * Full-screen video hides the native title and forces landscape.
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        llTitle.setVisibility(View.GONE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // The title comes back only if the page did not ask for it to be hidden.
        if (!isHideTitle) {
            llTitle.setVisibility(View.VISIBLE);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape swaps to full-screen window flags and portrait swaps back. Any other
        // orientation value leaves the flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                break;
            case Configuration.ORIENTATION_PORTRAIT:

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

                break;
        }
    }

    private String richText;//富文本
    private String h5CallBack;//H5回调方法名

    /**
     * The caller must set this before the request-code-5 result arrives, or onActivityResult skips
     * the JavaScript call.
     */
    public void setH5CallBack(String h5CallBack) {
        this.h5CallBack = h5CallBack;
    }

    public String getRichText() {
        // A missing richText extra is returned as an empty string, never null.
        return richText == null ? "" : richText;
    }

    private void setRichText(String richText) {
        this.richText = richText;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        getWebview().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWebview().onResume();
    }

    @Override
    public void onDestroy() {
        getWebview().destroy();
        super.onDestroy();
    }
}
