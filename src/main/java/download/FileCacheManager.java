/*
 * Maps cached content to folders under the app's internal files directory, plus one APK folder on
 * app external storage. It finds or downloads files there by the last segment of their URL.
 * fetchFile either reuses an existing file or hands off to downloadApk, which runs a
 * FileDownloader and turns its listener and Rx subscriber events into DownloadCallback calls.
 * getCachedFile only looks for an existing file and never downloads. clearCache deletes a fixed
 * set of these folders and getCacheSize measures one.
 */
package download;

import android.os.Environment;
import android.text.TextUtils;

import app.config.AppGlobals;
import app.util.GameFileUtil;
import app.util.LogUtils;

import java.io.File;

import rx.Subscriber;


public class FileCacheManager {

    /**
     * Log tag for the instance methods; the static downloadApk writes literal tags instead.
     */
    public String tag = "FileCacheManager";

    /**
     * Holds the instance getInstance creates; it stays null until the first call.
     */
    public static FileCacheManager instance;

    //默认跟目录是内部存储的默认路径+  FOLDER_NAME /
    private static final String FOLDER_NAME = "gz_download";

    /**
     * Returns the internal files directory plus the folder name, always ending in a separator,
     * e.g. <filesDir>/gz_download/. It reads AppGlobals.application, so that field must be set
     * before this class is first loaded, because the static path fields below call this during
     * class initialization.
     */
    public static String getRootDir() {
        return AppGlobals.application.getFilesDir().getAbsolutePath() + File.separator + FOLDER_NAME + File.separator;
    }


    /**
     * 礼物存储路径
     */
    public static final String giftDir = getRootDir() + File.separator + "giftFile";
    /**
     * 图片存储路径
     */
    public static final String imageDir = getRootDir() + File.separator + "imageFile";
    /**
     * 音乐存储路径
     */
    public static final String musicDir = getRootDir() + File.separator + "musicFile";
    /**
     * json文件存储路径
     */
    public static final String jsonDir = getRootDir() + File.separator + "json";

    /**
     * apk存储路径
     */
    public static final String apkDir = getExternalDownloadDir() + File.separator + "apk";
    /**
     * Same path as apkDir under a second name.
     */
    public static final String APK_DIR = apkDir;

    /**
     * Webview cache folder, deleted by clearCache and counted by getCacheSize.
     */
    public static final String webviewDir = getRootDir() + File.separator + "webview";

    /**
     * game存储路径
     */
    public static final String gameDir = getRootDir() + "game";

    /**
     * 本地ktv歌曲存储路径
     */
    public static final String ktvDir = getRootDir() + "ktv";

    /**
     * 聊天室音乐存储路径
     */
    public static final String chatRoomMusicDir = getRootDir() + "chatRoomMusic";

    /**
     * Creates the instance on first call and checks again inside the class lock, so two threads
     * that both pass the outer null check do not both construct one.
     */
    public static FileCacheManager getInstance() {
        if (instance == null) {
            synchronized (FileCacheManager.class) {
                if (instance == null) {
                    instance = new FileCacheManager();
                }
            }
        }
        return instance;
    }


    /**
     * Removes downloaded APKs, which live on external storage rather than under the internal root.
     */
    public void clearApkDir() {
        GameFileUtil.delete(apkDir, true);
    }

    /**
     * Deletes the gift, image, music, APK and webview folders; json, game, ktv and chatRoomMusic
     * are left in place.
     */
    public void clearCache(){
        GameFileUtil.delete(giftDir, true);
        GameFileUtil.delete(imageDir, true);
        GameFileUtil.delete(musicDir, true);
        GameFileUtil.delete(apkDir, true);
        GameFileUtil.delete(webviewDir, true);
    }



    /**
     * SDcard/Android/data/<包名>/files/Download/ 目录，不可用时退回外部存储根目录
     */
    public static String getExternalDownloadDir() {
        // Both branches overwrite this, so the result always ends with a separator.
        String result = "";
        //判断应用外部存储目录是否可用
        File externalFilesDir = AppGlobals.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, so the code falls
        // back to the external storage root.
        if (externalFilesDir != null) {
            result = externalFilesDir.getAbsolutePath() + File.separator;
        } else {
            //不可用时使用外部存储根目录
            result = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        }
        return result;
    }

    /**
     * Downloads url into file and relays events to callback. onStart and onProgress come through
     * the listener on the network and file-writing threads, while onSuccess or onError arrive
     * through the subscriber on the main thread. fetchFile routes every download here, whatever
     * the file type.
     */
    public static void downloadApk(final String url, final File file, final FileCacheManager.DownloadCallback callback) {
        new FileDownloader(new DownloadListener() {
            @Override
            public void onStart(long total) {
                LogUtils.logWithObject("FileCacheManager", "onStartDownload:" + total);
                LogUtils.logWithObject("download_apk_onStartDownload", total + "");
                callback.onStart(total);
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.logWithObject("FileCacheManager", "onProgress:" + progress);
                LogUtils.logWithObject("download_apk_onProgress", progress + "");
                callback.onProgress(progress);
            }

            @Override
            public void onFail(String desc) {
                // Only logged: writeToFile rethrows after calling this, so the failure still
                // reaches callback through onError.
                LogUtils.logWithObject("FileCacheManager", "onFail:" + desc);
            }
        }).download(url, file, new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                LogUtils.logWithObject("download_apk_onCompleted", "");
                LogUtils.logWithObject("FileCacheManager", "onCompleted:" + url + "\t\t\t" + file.getAbsolutePath());
                // Runs after writeToFile has finished and closed the stream, so the file at this
                // path is complete.
                callback.onSuccess(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.logWithObject("download_apk_onError", "");
                LogUtils.logWithObject("FileCacheManager", "onError:" + e.toString());
                // A failed write can leave a partial file; removing it stops fetchFile with update
                // false from later returning it as if it were cached.
                if (file.exists()) {
                    file.delete();
                }
                callback.onError(url, e);
            }

            @Override
            public void onNext(Object o) {
                // The item is the InputStream that writeToFile has already consumed, so nothing is
                // done with it.
                LogUtils.logWithObject("download_apk_onNext", "");
            }
        });
    }

    /**
     * Reports the local copy of fileUrl if it is already in dir, without downloading. An empty
     * URL, one containing no "http", or a missing file all give onError, and callback may be null.
     * dir is created as a side effect.
     */
    public void getCachedFile(String dir, String fileUrl, FileCacheManager.FileResultCallback callback) {
        if (TextUtils.isEmpty(fileUrl)) {
            if (callback != null) {
                callback.onError(fileUrl, new Exception("文件不存在"));
            }
            return;
        }
        // Any string containing "http" anywhere passes, not only ones that start with a scheme.
        if (!fileUrl.contains("http")) {
            if (callback != null) {
                callback.onError(fileUrl, new Exception("文件不存在"));
            }
            return;
        }
        LogUtils.logWithObject(tag, "fileUrl:" + "\t" + fileUrl);
        File dir1 = new File(dir);
        if (!dir1.exists()) {
            dir1.mkdirs();
            LogUtils.logWithObject(tag, "!dir.exists()");
        }
        String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
        LogUtils.logWithObject(tag, "fileName:" + fileName);
        File file = new File(dir + "/" + fileName);
        if (file.exists()) {
            LogUtils.logWithObject(tag, "file.exists():" + file.getAbsolutePath());
            if (callback != null) {
                callback.onSuccess(file.getAbsolutePath());
            }
        } else {
            if (callback != null) {
                callback.onError(fileUrl, new Exception("文件不存在"));
            }
        }

    }

    /**
     * Always downloads again into the json folder, replacing any earlier copy.
     */
    public void downloadJson(String fileUrl, FileCacheManager.DownloadCallback callback) {
        fetchFile(true, jsonDir, fileUrl, callback);
    }

    /**
     * 获取缓存大小
     *
     * @return 各缓存目录大小之和
     */
    public long getCacheSize() {
        // Sums the gift, image, music, json, game and webview folders; the APK, ktv and
        // chatRoomMusic folders are not counted.
        return GameFileUtil.getSize(new File(giftDir)) + GameFileUtil.getSize(new File(imageDir)) + GameFileUtil.getSize(new File(musicDir)) + GameFileUtil.getSize(new File(jsonDir)) + GameFileUtil.getSize(new File(gameDir)) + GameFileUtil.getSize(new File(webviewDir));
    }

    /**
     * Unlike getCachedFile, this treats bad input as success. An empty URL yields onSuccess(""),
     * and a string without "http" is passed back unchanged as if it were a local path. With update
     * false an existing file is returned at once; otherwise the file is downloaded and
     * overwritten.
     */
    public void fetchFile(boolean update, String dir, String fileUrl, FileCacheManager.DownloadCallback callback) {
        if (TextUtils.isEmpty(fileUrl)) {
            if (callback != null) {
                callback.onSuccess("");
            }
            return;
        }
        if (!fileUrl.contains("http")) {
            if (callback != null) {
                callback.onSuccess(fileUrl);
            }
            return;
        }
        LogUtils.logWithObject(tag, "fileUrl:" + "\t" + fileUrl);
        File dir1 = new File(dir);
        if (!dir1.exists()) {
            dir1.mkdirs();
            LogUtils.logWithObject(tag, "!dir.exists()");
        }
        String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
        LogUtils.logWithObject(tag, "fileName:" + fileName);
        File file = new File(dir + "/" + fileName);
        if (!update) {
            if (file.exists()) {
                LogUtils.logWithObject(tag, "file.exists():" + file.getAbsolutePath());
                if (callback != null) {
                    callback.onSuccess(file.getAbsolutePath());
                }
            } else {
                downloadApk(fileUrl, file, callback);
            }
        } else {
            downloadApk(fileUrl, file, callback);
        }
    }


    /**
     * Receives onStart with the body length from OkHttp (-1 when unknown), then cumulative byte
     * counts, then onSuccess or onError. The cached and non-http paths of fetchFile call onSuccess
     * alone.
     */
    public interface DownloadCallback {
        /**
         * file 下载完的文件路径
         *
         * @param file 文件路径
         */
        void onSuccess(String file);

        /**
         * progress 进度
         *
         * @param progress 已下载的字节数
         */
        void onProgress(int progress);

        void onStart(long total);

        void onError(String url, Throwable e);

    }

    /**
     * Result of getCachedFile: onSuccess gets the absolute path of an existing file, and onError
     * gets the URL and a file-does-not-exist exception.
     */
    public interface FileResultCallback {


        void onSuccess(String file);

        void onError(String url, Throwable e);

    }

}
