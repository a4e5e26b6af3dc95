/*
 * Downloads a file over HTTP with OkHttp into a directory and reports start, progress, success and
 * failure through a DownloadListener. download checks the URL and any existing file, then enqueues
 * the request. The OkHttp callback writes the body to a .tmp file, renames it when done and sends
 * each event as a Message to handler, which calls the listener and updates state. listener and
 * installWhenDone are shared fields, so a later download or setListener changes who receives the
 * events of a download already running. With no listener and installWhenDone set, results appear
 * as toasts and a completion notification.
 */
package app.download.util;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;

import com.eltalin.base.NotificationReceiver;
import com.eltalin.base.R;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.AppContextHolder;
import app.util.LogUtils;

import app.util4.NotificationHelper;

import app.config.AppGlobals;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkDownloader {
    /**
     * These are the values held in state. state starts at -1 until the first message is handled,
     * and an error resets it to STATE_IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_DOWNLOADED = 2;
    private static final int STATE_STARTED = 3;
    /**
     * Only handleMessage writes this, so it tracks the last handled message: 3 after the start, 1
     * while chunks arrive, 2 on success and 0 after an error.
     */
    public int state = -1;
    public DownloadListener listener;
    public final OkHttpClient httpClient = new OkHttpClient();
    // 无监听时是否提示下载结果
    public boolean installWhenDone;
    // 出错
    private static final int MSG_ERROR = 0;
    // 正在下载中
    private static final int MSG_DOWNLOADING = 1;
    // 成功下载成功
    private static final int MSG_DOWNLOADED = 2;
    // 开始下载
    private static final int MSG_START = 3;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_ERROR:
                    if (listener != null) {
                        listener.onFailure();
                    } else if (installWhenDone) {
                        ToastUtil.showMessage("文件下载失败！");
                    }
                    state = STATE_IDLE;
                    break;
                case MSG_DOWNLOADING:
                    if (listener != null) {
                        // msg.obj holds the running byte count as a boxed Long, not a percentage.
                        listener.onProgress((long) msg.obj);
                    }
                    state = STATE_DOWNLOADING;
                    break;
                case MSG_DOWNLOADED:
                    if (listener != null) {
                        listener.onSuccess((String) msg.obj);
                    } else if (installWhenDone) {
                        // Only this path, with no listener, posts the system notification.
                        showDownloadCompleteNotice((String) msg.obj);
                        ToastUtil.showMessage("文件下载成功！");
                    }
                    state = STATE_DOWNLOADED;
                    break;
                case MSG_START:
                    if (listener != null) {
                        // msg.obj is the Content-Length, which OkHttp gives as -1 when the length
                        // is unknown.
                        listener.onDownloadStart((long) msg.obj);
                    }
                    state = STATE_STARTED;
                    break;

            }
        }

    };

    public static ApkDownloader instance;

    /**
     * Creates the one shared instance on the first call and returns it afterwards, so every caller
     * shares handler, listener and state.
     */
    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }


    /**
     * destFilePath is a directory, and the file name is the last URL path segment. isForce deletes
     * an existing file and downloads it again. Early failures call the listener directly on the
     * caller's thread, not through handler, and leave state unchanged.
     */
    public void download(boolean isForce, boolean installWhenDone, String downloadUrl, String destFilePath, DownloadListener listener) {
        this.installWhenDone = installWhenDone;
        this.listener = listener;
        if (TextUtils.isEmpty(downloadUrl)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        // Any URL that contains http anywhere passes this check, including https ones.
        if (!downloadUrl.contains("http")) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        File dir = new File(destFilePath);
        if (!dir.exists()) {
            dir.mkdirs();
            LogUtils.logWithObject("ApkDownloadUtil", "!dir.exists()");
        }
        // 保存文件名
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        LogUtils.logWithObject("ApkDownloadUtil", "fileName:" + fileName);
        final File file = new File(destFilePath + "/" + fileName);
        // 下载中的临时文件，完成后再改名
        final File tmpFile = new File(destFilePath + "/" + fileName + ".tmp");
        // If the file exists and isForce is false, success is reported at once and no request is
        // made.
        if (file.exists()) {
            LogUtils.logWithObject("ApkDownloadUtil", "file.exists():" + file.getAbsolutePath());
            if (!isForce) {
                if (listener != null) {
                    listener.onSuccess(file.getAbsolutePath());
                }
                return;
            } else {
                LogUtils.logWithObject("ApkDownloadUtil", "file.exists():但需要从新下载");
                file.delete();
            }
        }

        Request request = new Request.Builder().url(downloadUrl).build();
        // enqueue runs the callback on an OkHttp worker thread, so results reach the listener only
        // through handler messages.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = MSG_ERROR;
                handler.sendMessage(message);
                return;
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A non-2xx response is thrown as an IOException, so it follows the same error
                    // path as a failed read.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    Message message = Message.obtain();
                    message.what = MSG_START;
                    message.obj = total;
                    handler.sendMessage(message);

                    long sum = 0;
                    // 创建文件
                    fos = new FileOutputStream(tmpFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // This percentage is only logged; listeners receive the byte count in sum
                        // instead.
                        int progress = (int) (sum * 1.0f / total * 100);
                        LogUtils.logWithObject("download_apk_progress_sum", sum + "");
                        LogUtils.logWithObject("download_apk_progress", progress + "");
                        // 下载中
                        message = Message.obtain();
                        message.what = MSG_DOWNLOADING;
                        message.obj = sum;
                        handler.sendMessage(message);
                    }
                    fos.flush();
                    fos.close();
                    // renameTo returns false instead of throwing, so the failure is turned into an
                    // exception to reach the error path.
                    if (!tmpFile.renameTo(file)) {
                        throw new IOException("rename failed");
                    }
                    // 下载完成
                    message = Message.obtain();
                    message.what = MSG_DOWNLOADED;
                    message.obj = file.getAbsolutePath();
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // Any failure deletes the partial temp file before the error is reported.
                    tmpFile.delete();
                    Message message = Message.obtain();
                    message.what = MSG_ERROR;
                    handler.sendMessage(message);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    // fos has already been closed on the success path, and closing it a second
                    // time has no effect.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Returns the last value set by handleMessage, or -1 before any message is handled.
     */
    public int getState() {
        return state;
    }

    public interface DownloadListener {
        /**
         * max is the response Content-Length and may be -1; onProgress receives the bytes written
         * so far; onSuccess receives the absolute path of the final file.
         */
        void onDownloadStart(long max);

        void onProgress(long p);

        void onSuccess(String file);

        void onFailure();
    }

    /**
     * Replacing the listener during a download sends the remaining messages to the new one.
     * Setting null falls back to the installWhenDone behaviour.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }


    /**
     * Decides by the MIME type of the path's extension; for example, /x/app.apk gives the
     * extension apk, which maps to application/vnd.android.package-archive.
     */
    public static boolean isApkFile(String absolutePath) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(absolutePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null && mimeType.equalsIgnoreCase("application/vnd.android.package-archive");
    }

    /**
     * For an APK, posts a notification whose tap broadcasts to NotificationReceiver with the path
     * under fileUrl. Any other file gets a plain notice through NotificationHelper with an empty
     * Intent. If the file is missing, nothing is posted.
     */
    public static void showDownloadCompleteNotice(String absolutePath) {
        File file = new File(absolutePath);
        if (!file.exists()) return;

        if(isApkFile(absolutePath)){
            NotificationManager notificationManager = (NotificationManager) AppGlobals.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels are required from Android 8.0 on, and creating the same
            // channel id again only updates it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {//8.0新特性
                NotificationChannel channel = new NotificationChannel("other_channel",
                        "其它通知消息", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Channel description");
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            Intent intent = new Intent(AppGlobals.context, NotificationReceiver.class);
            intent.putExtra("fileUrl",absolutePath);
            PendingIntent pendingIntent ;
            // From Android 12 on, a PendingIntent must declare whether it is mutable, which is why
            // FLAG_IMMUTABLE is added.
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.S){
                pendingIntent = PendingIntent.getBroadcast(AppGlobals.context, 0, intent, PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT);
            }else{
                pendingIntent = PendingIntent.getBroadcast(AppGlobals.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The fixed id 10 means each new APK completion notice replaces the previous one.
            notificationManager.notify(10, new NotificationCompat.Builder(AppGlobals.context, "other_channel")
                    .setContentTitle("下载提醒")
                    .setContentText("文件已下载完成,点击安装")
                    .setSmallIcon(R.mipmap.logo)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build());
        }else {
            NotificationHelper notificationHelper = new NotificationHelper(AppContextHolder.getApplication());
            notificationHelper.postDefaultNotification("下载提醒", "文件已下载完成", new Intent());
        }

    }
}
