// Stand-in for the quarinex component SDK, which can't be had here: base of the app's activities.
package com.quarinex.component.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.component.CacheProvider;
import com.quarinex.component.dialog.KidDialogFragment;
import com.daldenia.component.util.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class KidBaseActivity extends AppCompatActivity implements CacheProvider, ISpecialActivity {

    protected Context mContext;
    /** 当前用户 uid */
    protected String myUid;
    private KidDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initStatusBar();
    }

    /**
     * 默认状态栏: 白底黑字
     */
    @Deprecated
    protected void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public int provideId() {
        return hashCode();
    }

    @Override
    public Map<String, Object> provideCache() {
        return new HashMap<>();
    }

    public void setMyUid(String uid) {
        myUid = uid;
    }

    /**
     * 同一时间只有一个加载框, 新的替换旧的. 订阅在 io 线程上时由那里调用, 所以转到主线程
     */
    public void showLoadingDialog(final KidDialogFragment dialog) {
        runOnUiThread(() -> {
            hideLoadingProgress();
            loadingDialog = dialog;
            getSupportFragmentManager().beginTransaction().add(dialog, "loading_dialog").commitNowAllowingStateLoss();
        });
    }

    /** 默认加载框: 不能取消的转圈 */
    public void showLoadingProgress() {
        KidDialogFragment dialog = new KidDialogFragment();
        dialog.setCancelable(false);
        showLoadingDialog(dialog);
    }

    public void hideLoadingProgress() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /** 关掉当前任务栈里的页面 */
    public void finishTask() {
        finishAffinity();
    }

    /** 返回键处理之后的钩子 */
    protected void afterBackPressed() {
    }
}
