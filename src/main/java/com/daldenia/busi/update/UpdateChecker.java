/*
 * Decides whether a newer app version is available and asks the user to install it. Version data
 * is kept as JSON in AppPrefs under "key_version_info". checkUpdateWithOptions either uses that
 * cache or fetches fresh data through UpdateApi and stores it. showUpdateDialog then compares the
 * cached version code with the installed one and shows DialogForUpdate, whose buttons send
 * ACTION_START or ACTION_NOTIFICATION intents to DownloadService. autoPromptEnabled is shared
 * static state: declining an automatic prompt clears it, getVersion sets it again, and checkUpdate
 * does nothing while it is false.
 */
package com.daldenia.busi.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.base.KidBaseActivity;
import com.daldenia.busi.update.dialog.DialogForUpdate;
import com.daldenia.busi.update.model.UpdateInfo;
import com.daldenia.busi.update.model.UpdateModel;
import com.daldenia.component.util.ToastHelper;

import app.base.BaseView;
import app.config.AppInfo;
import app.config.AppPrefs;
import app.network.RetrofitManager;

import util.AppInfoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本更新
 */
public class UpdateChecker {

    /**
     * Read by checkUpdate; being static, it holds for the whole process until getVersion or a
     * declined automatic prompt changes it.
     */
    public static boolean autoPromptEnabled = true;

    /**
     * Works only from the cached JSON and never from the network; showIfLatest marks a check the
     * user asked for.
     */
    private static void showUpdateDialog(Context context, boolean showIfLatest) {
        UpdateModel model;
        try {
            String str = AppPrefs.getString("key_version_info", "");
            model = JSON.parseObject(str, UpdateModel.class);
        } catch (Exception e) {
            // An unparsable cache entry is dropped, so the next check fetches fresh data.
            AppPrefs.remove("key_version_info");
            model = null;
        }

        // A missing model, data section or Android section means no prompt and no toast.
        if (model == null || model.getData() == null || model.getData().getAndroidupdateinfo() == null) {
            return;
        }
        //update info
        UpdateInfo info = model.getData().getAndroidupdateinfo();
        int versionCodeLocal = AppInfoUtils.getVersionCode(context);
        int versionCodeRemote = info.getVersioncode();

        if (versionCodeLocal < versionCodeRemote) {
            // Stays 0 when vcforce is absent or not a number, so in that case only forceupdate "1"
            // forces the update.
            int vcforce = 0;
            try {
                vcforce = Integer.parseInt(info.getVcforce());
            } catch (NumberFormatException ignored) {
            }
            // Example: installed 12, remote 14, vcforce "15" and forceupdate "0" give forced,
            // because 12 < 15; with vcforce "10" the update would be optional.
            final boolean forced = TextUtils.equals(info.getForceupdate(), "1") || versionCodeLocal < vcforce;
            DialogForUpdate updateDlg = DialogForUpdate.newInstance(info.getDesc(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The download starts only if the context is a live KidBaseActivity; a
                            // forced dialog is never dismissed here, so the user cannot get past
                            // it.
                            if (context != null && context instanceof KidBaseActivity && !((KidBaseActivity) context).isFinishing()) {
                                startDownloadService(context, info, forced);
                            }
                            if (!forced) {
                                dialog.dismiss();
                            }
                        }
                    }, forced, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining an automatic prompt stops later checkUpdate calls, while
                            // declining a manual check leaves automatic prompts on.
                            if (!showIfLatest) {
                                autoPromptEnabled = false;
                            }
                            if (context != null && context instanceof KidBaseActivity && !((KidBaseActivity) context).isFinishing()) {
                                // Sends ACTION_NOTIFICATION, which shows the notifier only if a
                                // download is already running.
                                showDownloadNotification(context, info);
                            }
                        }
                    });
            // With back presses and outside taps disabled, the dialog closes only through its
            // buttons.
            updateDlg.setCancelable(false);
            if (context != null && context instanceof KidBaseActivity && !((KidBaseActivity) context).isFinishing()) {
                // The tag is the one findUpdateDialog looks up.
                updateDlg.show(((KidBaseActivity) context).getSupportFragmentManager(),
                        "UpdateDialogFragment");
            }
        } else {
            if (showIfLatest) {
                // Only manual checks report that the installed version is already current.
                ToastHelper.show(context, "当前已是最新版本");
            }
        }

    }

    /**
     * Returns the update dialog attached to the activity under the shared tag, or null when the
     * activity is not a live KidBaseActivity or no such dialog is attached.
     */
    public static DialogFragment findUpdateDialog(Activity activity) {
        if (activity != null && activity instanceof KidBaseActivity && !activity.isFinishing()) {
            Fragment fragment = ((KidBaseActivity) activity).getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
            if (fragment instanceof DialogForUpdate) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * For an optional update, the notification request follows the start intent; the service
     * handles both in order on the main thread, so downloading is already true when
     * ACTION_NOTIFICATION arrives. A forced update sends no notification request.
     */
    private static void startDownloadService(Context context, UpdateInfo info, boolean forced) {
        Intent intentForDownloadService = new Intent(context, DownloadService.class);
        intentForDownloadService.putExtra(DownloadService.EXTRA_DOWNLOAD_INFO, info);
        intentForDownloadService.setAction(DownloadService.ACTION_START);
        context.startService(intentForDownloadService);

        if (!forced) {
            showDownloadNotification(context, info);
        }

    }

    private static void showDownloadNotification(Context context, UpdateInfo info) {
        Intent intentForDownloadService = new Intent(context, DownloadService.class);
        intentForDownloadService.putExtra(DownloadService.EXTRA_DOWNLOAD_INFO, info);
        intentForDownloadService.setAction(DownloadService.ACTION_NOTIFICATION);
        context.startService(intentForDownloadService);
    }

    /**
     * Automatic check: it prefers the cache, never shows the "latest version" toast, and is
     * skipped once the user has declined an automatic prompt.
     */
    public static void checkUpdate(BaseView baseView) {
        if (autoPromptEnabled) {
            checkUpdateCached(baseView, false);
        }
    }

    public static void checkUpdateCached(BaseView baseView, boolean showIfLatest) {
        //first: use cache info
        checkUpdateWithOptions(baseView, false, showIfLatest);
    }

    @SuppressLint("CheckResult")
    public static void checkUpdateWithOptions(BaseView baseView, boolean absolute, boolean showIfLatest) {
        if (baseView == null) {
            return;
        }

        String content = absolute ? null : AppPrefs.getString("key_version_info", "");

        if (!TextUtils.isEmpty(content)) {
            showUpdateDialog(baseView.provideContext(), showIfLatest);
        } else {
            UpdateApi api = RetrofitManager.createService(UpdateApi.class);
            // The loading indicator appears only for manual checks with a live activity, and each
            // callback hides it under the same condition.
            if (showIfLatest && baseView.provideContext() != null &&
                    baseView.provideContext() instanceof KidBaseActivity && !((KidBaseActivity) baseView.provideContext()).isFinishing()) {
                baseView.showLoadingProgress();
            }
            api.fetchUpdate(AppInfo.getUpdateUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UpdateModel>() {
                        public void accept(UpdateModel model) throws Exception {

                            Context context = baseView.provideContext();

                            if (showIfLatest && context != null && context instanceof KidBaseActivity && !((KidBaseActivity) context).isFinishing()) {
                                baseView.hideLoadingProgress();
                            }

                            // The model is serialized back to JSON and cached, then
                            // showUpdateDialog reads it back; if the activity is gone by then,
                            // nothing is cached or shown.
                            String content = JSON.toJSONString(model);
                            if (!TextUtils.isEmpty(content) && context != null && context instanceof KidBaseActivity && !((KidBaseActivity) context).isFinishing()) {
                                AppPrefs.putString("key_version_info", content);
                                showUpdateDialog(context, showIfLatest);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // A failure only hides the loading indicator and leaves the cache as it
                        // was.
                        public void accept(Throwable throwable) throws Exception {
                            Context context = baseView.provideContext();
                            if (showIfLatest && context != null && context instanceof KidBaseActivity && !((KidBaseActivity) context).isFinishing()) {
                                baseView.hideLoadingProgress();
                            }
                        }
                    });
        }
    }

    /**
     * 获取版本信息并缓存
     */
    @SuppressLint("CheckResult")
    public static void getVersion() {
        // Re-enables automatic prompts and refreshes the cache without showing any dialog; fetch
        // errors are ignored.
        autoPromptEnabled = true;
        UpdateApi api = RetrofitManager.createService(UpdateApi.class);
        api.fetchUpdate(AppInfo.getUpdateUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpdateModel>() {
                    public void accept(UpdateModel model) throws Exception {
                        String content = JSON.toJSONString(model);
                        if (!TextUtils.isEmpty(content)) {
                            AppPrefs.putString("key_version_info", content);
                        }
                    }
                }, new Consumer<Throwable>() {
                    public void accept(Throwable throwable) throws Exception {
                        //do nothing
                    }
                });
    }

}
