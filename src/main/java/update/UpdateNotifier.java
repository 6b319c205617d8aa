/*
 * Shows the progress of an app update download in one notification and, once the file is ready,
 * replaces it with an install notification and also opens the package installer. start registers
 * this object on the event bus and posts an indeterminate progress notification. Each
 * DownloadEvent then reaches onEventMainThread, and updateState maps its state code to a progress
 * update, the install step, a failure text or a removal. Codes 2, 3 and 4 call release, which
 * unregisters from the bus and clears the shared instance so the next getInstance builds a fresh
 * notifier. The builder is first created in start, so updateState depends on start having run.
 */
package update;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.quarinex.component.eventbus.EventBusHelper;
import com.daldenia.busi.update.model.DownloadInfo;
import com.daldenia.component.R;

import download.DownloadEvent;
import util.AppInfoUtils;

import java.io.File;

public class UpdateNotifier {

    /**
     * One id is reused for the progress, failure and install notifications, so each notify
     * replaces the previous one and cancel removes whichever is showing.
     */
    private static final int NOTIFICATION_ID = 1;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Context context;
    /**
     * Shared notifier handed out by getInstance. release sets it back to null.
     */
    private static UpdateNotifier instance;

    public UpdateNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls build only one notifier. The context from the
     * first call is kept until release.
     */
    public synchronized static UpdateNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateNotifier(context);
        }
        return instance;
    }

    /**
     * Must come before any event is handled, because showProgressNotification creates the builder
     * that updateState uses.
     */
    public void start() {
        EventBusHelper.register(this);
        showProgressNotification();
    }

    /**
     * Receives each DownloadEvent from the bus once start has registered this object. Events
     * without download info are ignored.
     */
    public void onEventMainThread(DownloadEvent event) {
        DownloadInfo downloadInfo = event.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        updateState(downloadInfo);
    }

    public void updateState(DownloadInfo state) {
        if (state == null) {
            return;
        }
        // State codes other than 1 to 4 change nothing.
        switch (state.getState()) {
            case 1:
                // At 100, the notification is set to clear itself when tapped.
                if (state.getProgress() == 100) {
                    builder.setAutoCancel(true);
                }
                builder.setContentText("下载进度：" + state.getProgress() + "%");
                // The bar is determinate out of 100, so progress 42 shows "下载进度：42%" and a bar 42%
                // full.
                builder.setProgress(100, state.getProgress(), false);
                notificationManager.notify(NOTIFICATION_ID, builder.build());
                break;
            // Code 2 removes the progress notification, posts the install notification for the
            // downloaded file path, then releases.
            case 2:
                notificationManager.cancel(NOTIFICATION_ID);
                showInstallNotification(state.getFilePath());
                release();
                break;
            // Code 3 keeps the notification but swaps its text for a network failure message. It
            // is still flagged ongoing from showProgressNotification.
            case 3:
                builder.setAutoCancel(true);
                builder.setContentText("下载失败, 请检查网络");
                notificationManager.notify(NOTIFICATION_ID, builder.build());
                release();
                break;
            // Code 4 removes the notification without putting anything in its place.
            case 4:
                builder.setAutoCancel(true);
                notificationManager.cancel(NOTIFICATION_ID);
                release();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(NotificationManager notificationManager, String channelId, String channelName) {

        if (notificationManager == null)
            return;

        // Low importance keeps the channel silent, and sound, lights and vibration are also turned
        // off below.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

        //关闭指示灯
        channel.enableLights(false);
        //关闭震动
        channel.enableVibration(false);
        //设置指示灯颜色
        channel.setLightColor(Color.RED);
        //设置在锁屏中是否可见
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        //是否显示角标
        channel.setShowBadge(true);
        //是否绕过免打扰
        channel.setBypassDnd(true);
        //设置声音
        channel.setSound(null, null);

        // Re-creating a channel with an existing id does not reset its behaviour settings, so
        // these values mainly take effect the first time.
        notificationManager.createNotificationChannel(channel);
    }

    private void showProgressNotification() {
        // From Android O a notification channel is required, so one is created before the builder
        // uses its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.channel_name_version_update);
            createChannel(notificationManager, "NotifyManager", name);
            builder = new NotificationCompat.Builder(context, "NotifyManager")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("正在下载")
                    .setContentTitle(AppInfoUtils.getAppName(context))
                    .setOngoing(true);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("正在下载")
                    .setContentTitle(AppInfoUtils.getAppName(context))
                    .setOngoing(true);
        }
        // The progress notification's content intent wraps an empty Intent. FLAG_IMMUTABLE is set
        // because newer Android versions require a mutability flag on every PendingIntent.
        final Intent fake = new Intent();
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, fake, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pIntent);
        // Starts as an indeterminate bar until the first progress event arrives.
        builder.setProgress(100, 0, true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Replaces the builder with a dismissible notification whose tap opens the installer for
     * filePath, then also launches the installer at once.
     */
    private void showInstallNotification(String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = context.getString(R.string.channel_name_version_update);
            // Uses a different channel id from the progress notification, so the install
            // notification sits on its own channel under the same name.
            createChannel(notificationManager, "com.quarinex.common.update.notify.NotifyManager", name);
            builder = new NotificationCompat.Builder(context, "com.quarinex.common.update.notify.NotifyManager")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("下载成功")
                    .setContentTitle(AppInfoUtils.getAppName(context))
                    .setAutoCancel(true);
        } else {
            builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentText("下载成功")
                    .setContentTitle(AppInfoUtils.getAppName(context))
                    .setAutoCancel(true);
        }
        File apkFile = new File(filePath);
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the stored context may not be an activity.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent being built is passed in because getApkUri adds the read-grant flag to it on
        // Android N and later.
        notificationIntent.setDataAndType(getApkUri(context, notificationIntent, apkFile), "application/vnd.android.package-archive");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(NOTIFICATION_ID, builder.build());

        // A second intent is built for the direct launch, separate from the one wrapped in the
        // PendingIntent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(getApkUri(context, intent, apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns an empty Uri when the context or file is null. From Android N it returns a
     * FileProvider content Uri whose authority is the package name plus ".provider", because file
     * Uris can't be shared with other apps there. Older versions use a plain file Uri.
     */
    private Uri getApkUri(Context context, Intent intent, File apkFile) {
        Uri apkUri = Uri.parse("");
        if (context == null || apkFile == null) {
            return apkUri;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(context, AppInfoUtils.getPackageName(this.context) + ".provider", apkFile);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        return apkUri;
    }

    /**
     * Unregisters from the bus and drops the shared instance, so getInstance creates a new
     * notifier next time.
     */
    public void release() {
        EventBusHelper.unregister(this);
        instance = null;
    }
}
