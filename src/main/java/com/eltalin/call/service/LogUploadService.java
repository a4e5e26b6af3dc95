/*
 * Zips a call-log directory, uploads the archive and reports its URL to the server. start() puts
 * the log type and chat-room flag into the intent; onStartCommand applies a five-minute debounce
 * using isWorking and startWorkMills and passes valid requests to executeUploadTask. That method
 * picks the directory by type, stops early when it is empty or missing, then posts a task that
 * zips the folder into a timestamped archive beside it and uploads it. On upload success or
 * failure the archive is deleted and the service stops; only success reports the URL.
 */
package com.eltalin.call.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.call.utils.YXUtils;

import app.call.CallManager;

import app.util.LogUtil;
import app.util.TaskDispatcher;
import app.util.ZipUtil;

import upload.UploadManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class LogUploadService extends Service {
    private static final String TAG = "LogUploadService";
    private static final String MODULE_TAG = "Call";

    private static final String ARGS_KEY_TYPE = "key_type";

    /**
     * Values allowed by LogType, sent as the key_type extra.
     */
    public static final int TYPE_LOG_AGORA = 1; //声网日志
    public static final int TYPE_LOG_YUNXIN = 2; //云信日志

    @IntDef({TYPE_LOG_AGORA, TYPE_LOG_YUNXIN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogType {

    }

    /**
     * Together with startWorkMills this forms the debounce: while set, starts within 300000 ms of
     * startWorkMills are ignored.
     */
    private boolean isWorking; //是否正在执行上传任务
    private long startWorkMills; //开始执行时间

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts the service with no pending start, so
        // there is nothing to upload.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // Example: a second start 120000 ms after the first is ignored because 120000 < 300000;
        // one 360000 ms later starts a new upload.
        if (isWorking && System.currentTimeMillis() - startWorkMills < 300000) { //5分钟内防抖
            return super.onStartCommand(intent, flags, startId);
        }
        isWorking = true;
        startWorkMills = System.currentTimeMillis();
        // A missing type defaults to TYPE_LOG_AGORA.
        @LogType final int type = intent.getIntExtra(ARGS_KEY_TYPE, TYPE_LOG_AGORA);
        boolean isUploadChatRoomLog = intent.getBooleanExtra("isUploadChatRoomLog", false);
        executeUploadTask(type, isUploadChatRoomLog);
        return super.onStartCommand(intent, flags, startId);
    }

    private void executeUploadTask(@LogType final int type, boolean isUploadChatRoomLog) {
        String logDirPath;
        // Any type other than TYPE_LOG_YUNXIN takes the directory from CallManager, which also
        // depends on the chat-room flag.
        if (type == TYPE_LOG_YUNXIN) { //上传云信日志
            logDirPath = YXUtils.getLogDirPath();
        } else {
            logDirPath = CallManager.getLogDirectory(isUploadChatRoomLog);
        }
        if (TextUtils.isEmpty(logDirPath)) {
            stopSelf();
            LogUtil.log(MODULE_TAG, TAG, "日志路径为空");
            return;
        }
        File logFolder = new File(logDirPath);
        if (!logFolder.exists()) {
            stopSelf();
            LogUtil.log(MODULE_TAG, TAG, "日志文件夹不存在");
            return;
        }
        TaskDispatcher.postNormal(new Runnable() {
            @Override
            public void run() {
                // The archive sits in the log folder's parent and is named by the current time in
                // milliseconds, e.g. parent/<millis>.zip.
                String zipPath = logFolder.getParent() + File.separator + System.currentTimeMillis() + ".zip";
                final File zipFile = new File(zipPath);
                List<File> files = new ArrayList<>();
                files.add(logFolder);
                // The whole folder is archived as one entry; zip progress is ignored.
                ZipUtil.zipFiles(files, zipFile, percent -> {
                });
                UploadManager.getInstance().upload("log", zipPath, new UploadManager.UploadCallback() {
                    @Override
                    public void uploadProgress(int progress) {

                    }

                    @Override
                    public void uploadEnd() {

                    }

                    @Override
                    public void uploadSuccess(String url) {
                        // The type is reported with the URL so the server knows which log the file
                        // holds.
                        BizLayer.getInstance().getSystemModule().reportCallLog(type, url); //上传成功后向服务端上报日志
                        zipFile.delete();
                        stopSelf();
                    }

                    @Override
                    public void uploadFail() {
                        zipFile.delete();
                        stopSelf();
                        LogUtil.log(MODULE_TAG, TAG, "上传日志失败");
                    }
                });
            }
        });
    }

    /**
     * Callers start uploads through this method so the extras match the keys onStartCommand reads.
     */
    public static void start(final Context context, @LogType int type, boolean isUploadChatRoomLog) {
        Intent intent = new Intent(context, LogUploadService.class);
        intent.putExtra(ARGS_KEY_TYPE, type);
        intent.putExtra("isUploadChatRoomLog", isUploadChatRoomLog);
        context.startService(intent);
    }
}
