/*
 * Downloads an update APK over HTTP into a temporary file in an app-specific directory, renames it
 * to .apk when the stream ends, then opens the system installer. Intents carrying the four
 * ACTION_* strings drive it: onStartCommand sets the downloading and cancelled flags, and the
 * worker thread running downloadRunnable reads them between writes. The worker reports progress
 * (1), completion (2) and failure (3) as Handler messages, and ACTION_INTERCEPT sends 4.
 * handleMessage turns each message into a DownloadEvent posted through EventBusHelper and stops
 * the service for every code except 1. prepareFiles sets apkPath and tmpPath on the worker thread
 * before the handler reads them.
 */
package com.daldenia.busi.update;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.quarinex.component.eventbus.EventBusHelper;
import com.daldenia.busi.update.model.DownloadInfo;
import com.daldenia.busi.update.model.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import download.DownloadEvent;
import update.UpdateNotifier;

public class DownloadService extends Service {

    /**
     * 下载中时交给通知器处理
     */
    public static final String ACTION_NOTIFICATION = "quarinex.update.DWONLOAD_NOTIFICATION";
    /**
     * 开始下载
     */
    public static final String ACTION_START = "quarinex.update.DWONLOAD_START";
    /**
     * 中断下载
     */
    public static final String ACTION_INTERCEPT = "quarinex.update.DWONLOAD_INTERCEPT";
    /**
     * 重试下载
     */
    public static final String ACTION_RETRY = "quarinex.update.DWONLOAD_RETRY";
    /**
     * Extra key under which callers put the serialized UpdateInfo; for every action except
     * ACTION_NOTIFICATION the service stops itself when this is missing or has an empty download
     * link.
     */
    public static final String EXTRA_DOWNLOAD_INFO = "key_download_info";
    private UpdateInfo updateInfo;
    /**
     * 记录上一次下载完成百分比
     */
    private int lastProgress;
    /**
     * Set by intercept, completion, failure and onDestroy; the worker checks it after each write
     * and leaves its loop when it is true.
     */
    private boolean cancelled;
    /**
     * True from the moment a start or retry launches the worker until the handler sees a code
     * other than 1; while it is true ACTION_START launches no second thread, and
     * ACTION_NOTIFICATION only shows the notifier in that state.
     */
    private Boolean downloading = false;
    private String apkPath;
    private String tmpPath;
    private UpdateNotifier notifier;

    /**
     * Built with the no-argument constructor while the service is being instantiated, so its
     * messages are handled on the main thread even though the worker thread sends them.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each message yields a fresh DownloadEvent whose state is the message code, so
            // subscribers can tell progress 1, done 2, failure 3 and intercept 4 apart.
            DownloadEvent downloadEvent = new DownloadEvent(new DownloadInfo());
            downloadEvent.getDownloadInfo().setState(msg.what);

            int progress;
            switch (msg.what) {
                case 1:
                    progress = msg.arg1;
                    downloadEvent.getDownloadInfo().setProgress(progress);
                    break;
                case 2:
                    downloading = false;
                    cancelled = true;
                    // The installer is opened before stopSelf, using the apkPath that prepareFiles
                    // set for this download.
                    openApk(DownloadService.this, apkPath);
                    stopSelf();
                    downloadEvent.getDownloadInfo().setProgress(100);
                    downloadEvent.getDownloadInfo().setFilePath(apkPath);
                    break;
                case 3:
                    downloading = false;
                    cancelled = true;

                    stopSelf();
                    // -1 marks failure for subscribers, distinct from the 0 sent on interception.
                    downloadEvent.getDownloadInfo().setProgress(-1);
                    break;
                // Reached by code 4, which ACTION_INTERCEPT sends.
                default:
                    downloading = false;
                    cancelled = true;
                    stopSelf();
                    downloadEvent.getDownloadInfo().setProgress(0);
                    break;
            }
            EventBusHelper.post(downloadEvent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = UpdateNotifier.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();

        // Handled before the extra is read, so a notification request needs no UpdateInfo.
        if (ACTION_NOTIFICATION.equals(action)) {
            if (downloading && notifier != null) {
                notifier.start();
            }
            // START_REDELIVER_INTENT asks the system to restart the service with the last intent
            // if the process is killed.
            return START_REDELIVER_INTENT;
        }

        updateInfo = (UpdateInfo) intent.getSerializableExtra(EXTRA_DOWNLOAD_INFO);

        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getDownlink())) {
            stopSelf();
            return START_REDELIVER_INTENT;
        }

        switch (action) {
            case ACTION_START:
                cancelled = false;
                // A repeated ACTION_START while a download runs only clears cancelled, so the one
                // worker keeps going.
                if (!downloading) {
                    downloading = true;
                    startDownloadThread();
                }
                break;
            case ACTION_INTERCEPT:
                cancelled = true;
                // The worker leaves its loop after its next write; message 4 then resets the flags
                // and stops the service through the default branch.
                handler.sendEmptyMessage(4);
                break;
            case ACTION_RETRY:
                cancelled = false;
                // Unlike ACTION_START, retry launches a worker whether or not one is already
                // running.
                downloading = true;
                startDownloadThread();
                break;
            default:
                break;
        }
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes a running worker leave its loop after its next write; with handler null, the
        // worker's guarded sends post nothing.
        cancelled = true;
        handler = null;
    }

    private void startDownloadThread() {
        new Thread(downloadRunnable).start();
    }

    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection conn = null;
            try {
                // Deletes earlier .apk and .tmp files and fixes both paths before any file is
                // opened.
                prepareFiles();

                File apkFile = new File(apkPath);
                File tmpFile = new File(tmpPath);

                // Opening the stream creates or truncates the temporary file, and the rename
                // happens only at end of stream, so the APK path never holds a partial download.
                fos = new FileOutputStream(tmpFile);
                conn = openConnection(updateInfo.getDownlink());

                conn.connect();
                // This is -1 when the server sends no length.
                int contentLength = conn.getContentLength();
                Message message;
                is = conn.getInputStream();
                byte[] buf = new byte[2048];
                int bytesRead;
                int bytesTotal = 0;
                while (true) {
                    bytesRead = is.read(buf);
                    bytesTotal += bytesRead;
                    // Example: with contentLength 1,000,000 and bytesTotal 420,000, the result is
                    // 0.42 × 100 = 42.
                    int progress = (int) (((float) bytesTotal / contentLength) * 100);

                    message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = progress;

                    // A message goes out only when progress rises by at least one whole point:
                    // with lastProgress 41, a read giving 41 is dropped and one giving 42 is sent,
                    // so there is at most about one message per percent.
                    if (progress >= lastProgress + 1) {
                        if (handler != null) {
                            handler.sendMessage(message);
                        }
                        lastProgress = progress;
                    }

                    // read returns -1 at the end of the stream; the file is then renamed to the
                    // APK path, and code 2 is sent only if the rename succeeds.
                    if (bytesRead <= 0) {
                        boolean done = tmpFile.renameTo(apkFile);
                        if (done && handler != null) {
                            handler.sendEmptyMessage(2);
                        }
                        // 下载完成
                        break;
                    }
                    fos.write(buf, 0, bytesRead);

                    // Checked after the write, so a cancelled download leaves its partial .tmp
                    // file behind, and prepareFiles deletes it before the next run.
                    if (cancelled) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a malformed URL, a timeout or an I/O error, reports code
                // 3 while the handler is still set.
                e.printStackTrace();
                if (handler != null) {
                    handler.sendEmptyMessage(3);
                }
            } finally {
                // Each close has its own try, so a failure closing the file still lets the input
                // stream close and the connection disconnect.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Returns an already connected connection; the worker's later connect() on it is ignored
     * because the connection is already open.
     */
    private HttpURLConnection openConnection(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Allows 30 s to connect, and each read may block at most 10 s before a timeout exception,
        // which the worker turns into code 3.
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(10 * 1000);
        connection.setDoInput(true);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Charset", "UTF-8");
        // https 连接使用系统默认的证书与主机名校验
        connection.connect();
        return connection;
    }

    /**
     * Static so that a caller holding any Context can open a downloaded APK; a missing file is
     * silently ignored.
     */
    public static void openApk(Context context, String path) {
        File apkFile = new File(path);
        if (!apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context here can be a Service, which has no task to launch the
        // installer activity into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android N on, the APK is shared as a FileProvider content URI with a temporary read
        // grant rather than as a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".provider"; getUriForFile throws unless a
            // FileProvider with that authority covers the file's directory.
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationInfo().packageName + ".provider",
                    apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    private void prepareFiles() {
        // Example: versionname "2.3.1" gives tlr2.3.1.apk and tlr2.3.1.tmp.
        String apkName = "tlr" + updateInfo.getVersionname() + ".apk";
        String tmpName = "tlr" + updateInfo.getVersionname() + ".tmp";
        String cachePath = getDiskCacheDir();
        File cache = new File(cachePath);
        if (!cache.exists()) {
            cache.mkdirs();
        } else {
            // Every .apk and .tmp file in the directory is removed, including those of other
            // versions, so only the current download's files remain.
            File[] files = cache.listFiles();
            for (File file : files) {
                if (file.getName().endsWith(".apk") || file.getName().endsWith(".tmp")) {
                    file.delete();
                }
            }
        }
        apkPath = cachePath + File.separator + apkName;
        tmpPath = cachePath + File.separator + tmpName;
    }

    public String getDiskCacheDir() {
        String cachePath = null;
        // sd卡已挂载或不可移除时使用外部下载目录；否则使用内部files目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            // The app-specific Downloads directory; this returns null when external storage is
            // unavailable.
            File externCache = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (null != externCache) {
                cachePath = externCache.getPath();
            }
        }

        // Falls back to the internal files directory when no external directory was found.
        if (cachePath == null) {
            cachePath = getFilesDir().getPath();
        }
        return cachePath;
    }

}
