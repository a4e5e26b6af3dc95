/*
 * Downloads files over HTTP with one lazily built OkHttpClient and extracts zip archives through
 * ZipUtil. downloadPending walks the URL queue in DownloadRegistry, writes each response into that
 * URL's mapped directory and then extracts it into the base directory. downloadFile streams one
 * URL to disk and reports progress, completion or error on the main thread through mainHandler.
 * downloadWithProgress builds on downloadFile, turning its callbacks into LoadingEvent posts on
 * RxBus and extracting the archive into the save directory. Network work is queued asynchronously,
 * so the download methods return before any bytes are written.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.LoadingEvent;

import app.util.ZipUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import okio.Okio;

public class DownloadManager2 {

    public final String TAG = DownloadManager2.class.getSimpleName();
    public OkHttpClient client;
    public static DownloadManager2 instance;

    /**
     * Lazily creates the shared manager, re-checking instance inside the class lock so only one
     * caller constructs it.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * 直接解压压缩包到默认的文件路径下
     *
     * @param zipFilePath zip路径
     */
    public static void unzipToDefault(String zipFilePath) {
        unzipTo(zipFilePath, StoragePaths.getBaseDir());
    }

    /**
     * 解压zip文件到指定路径
     *
     * @param zipFilePath zip路径
     * @param unzipDir    要解压到的目录
     */
    public static void unzipTo(String zipFilePath, String unzipDir) {
        unzipWithCallback(zipFilePath, unzipDir, null);
    }

    /**
     * 解压zip文件到指定路径并提供回调函数
     *
     * @param zipFilePath zip路径
     * @param unzipDir    要解压到的目录
     */
    public static void unzipWithCallback(String zipFilePath, String unzipDir, ZipUtil.OnUnzipListener callback) {
        // Only non-empty paths ending in .zip are handled; anything else returns without calling
        // ZipUtil, so the callback never fires.
        if (!TextUtils.isEmpty(zipFilePath) && zipFilePath.endsWith(".zip")) {
            // replace strips every .zip occurrence, so files/pack.zip gives files/pack, and that
            // path is deleted if present before extraction starts.
            File destFile = new File(zipFilePath.replace(".zip", ""));
            if (destFile.exists()) {
                // 删除旧文件
                destFile.delete();
            }
            File zipFile = new File(zipFilePath);
            ZipUtil.unzip(zipFile, unzipDir, callback);
        }
    }

    /**
     * 启动所有下载任务
     */
    public void downloadPending() {
        // Reads the shared registry list directly and removes nothing, so each call queues every
        // URL still listed.
        Iterator<String> iterator = DownloadRegistry.pendingUrls.iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            String saveDir = DownloadRegistry.urlDirs.get(url);

            // A URL with no registered directory falls back to the base storage directory.
            if (saveDir == null)
                saveDir = StoragePaths.getBaseDir();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            if (client == null)
                client = new OkHttpClient();
            saveDir = ensureDirectory(saveDir);
            // The file name is the text after the last slash, so .../res/pack.zip saves as
            // pack.zip; with no slash, lastIndexOf gives -1 and the whole URL is used.
            File saveFile = new File(saveDir, url.substring(url.lastIndexOf("/") + 1));
            // enqueue returns at once; the callbacks below run later on OkHttp's worker threads,
            // one request per URL.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    okio.BufferedSink sink = null;
                    try {
                        // A non-2xx response writes nothing and skips extraction, while finally
                        // still closes the response.
                        if (!response.isSuccessful()) return;
                        sink = Okio.buffer(Okio.sink(saveFile));
                        sink.writeAll(response.body().source());
                        // The sink is closed before extraction so the whole buffered body is on
                        // disk when ZipUtil reads it.
                        sink.close();
                        // Extraction goes to the base directory through unzipToDefault, whatever
                        // saveDir held, and only for names ending in .zip.
                        unzipToDefault(saveFile.getPath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        response.close();
                        if (sink != null) {
                            sink.close();
                        }
                    }

                }
            });
        }
    }

    /**
     * Queues a download of url into saveDir and returns 1 at once; results reach loadCallback only
     * through mainHandler, so its methods run on the main thread. loadCallback is called without a
     * null check on every path, so it must be non-null.
     */
    public int downloadFile(final String url, final String saveDir, final DownloadCallback loadCallback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        if (client == null)
            client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {

            // Last integer percent posted, held per download because each call gets its own
            // Callback; starting at -1 makes the first chunk with a known length post.
            private long lastPercent = -1L;

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                mainHandler.post(() -> loadCallback.onError(new Throwable(e)));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                FileOutputStream fos = null;
                try {
                    // A non-2xx status becomes an exception so it takes the same onError path as
                    // I/O failures.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final int bufSize = 1024 * 2;
                    byte[] buf = new byte[bufSize];
                    int len;
                    long total = 0;
                    File saveFile;
                    String dir = ensureDirectory(saveDir); // 确保目录存在
                    saveFile = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                    InputStream is = response.body().byteStream();
                    // contentLength is the declared body length in bytes, and -1 when the response
                    // does not give one.
                    long contentLength = response.body().contentLength();
                    fos = new FileOutputStream(saveFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        total += len;
                        int progress = (int) (total * 1.0f);
                        int max = (int) contentLength;
                        new StringBuilder().append(progress).append(",").append(max);
                        // Integer percent of bytes so far, e.g. 1,024 of 4,096 bytes gives 25.
                        long curr = progress * 100L / max;
                        // Posting only when the percent changes keeps UI posts to about 101 for a
                        // known length, however many 2,048-byte reads occur.
                        if (curr != lastPercent) {
                            lastPercent = curr;
                            mainHandler.post(() -> loadCallback.progress(progress, max));
                        }
                    }
                    fos.flush();
                    // The stream is closed before onComplete is posted, so the file is complete
                    // when the listener reads it.
                    fos.close();
                    mainHandler.post(() -> loadCallback.onComplete(saveFile.getPath()));
                } catch (Exception e) {
                    mainHandler.post(() -> loadCallback.onError(new Throwable(e)));
                    e.printStackTrace();
                } finally {
                    response.close();
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        });
        return 1;
    }

    /**
     * 下载并解压zip文件到默认的文件路径下
     */
    public int downloadToDefault(String url, BaseBusEvent event) {
        return downloadWithProgress(url, StoragePaths.getBaseDir(), event);
    }

    /**
     * zip文件下载并解压压到指定路径下，并提供下载进度回显事件 {@link LoadingEvent}
     *
     * @param url     资源下载地址
     * @param saveDir 保存路径
     * @param event   下载并解压完成后，要发出的 {@link RxBus} 事件
     */
    public int downloadWithProgress(String url, String saveDir, BaseBusEvent event) {
        RxBus.getDefault().post(new LoadingEvent(1, "正在加载"));
        int result = downloadFile(url, saveDir, new DownloadCallback() {
            // Starts at -10 so the first update appears once progress reaches 10, since 10 - (-10)
            // = 20.
            public int lastProgress = -10; // 上一次进度

            @Override
            public void onError(Throwable e) {
                RxBus.getDefault().post(new LoadingEvent(0, ""));
            }

            @Override
            public void onComplete(String filePath) {
                // onComplete is posted to the main thread by downloadFile, so unzipTo is called
                // from there; the caller's event follows it.
                unzipTo(filePath, saveDir);
                if (event != null) {
                    RxBus.getDefault().post(event);
                }
                RxBus.getDefault().post(new LoadingEvent(0, ""));
            }

            @Override
            public void progress(long currPosition, long max) {
                // Skips reports with no usable length, such as -1 when the body length is unknown.
                if (max <= 0) return;
                int progress = (int) (currPosition * 100 / max);

                // 仅当进度变化量达到 20% 时更新 UI
                if (progress - lastProgress >= 20) {
                    // Example: reports of 10, 30, 50, 70, 90 each post; a later 100 gives 100 - 90
                    // = 10, so it falls to the branch below.
                    lastProgress = progress; // 更新上次更新的进度
                    RxBus.getDefault().post(new LoadingEvent(2, "正在加载" + progress + "%"));
                } else if (progress == 100) {
                    // A final 100 below the 20-point step posts the closing LoadingEvent instead
                    // of a percent; after 80 it would post 100% instead.
                    RxBus.getDefault().post(new LoadingEvent(0, ""));
                }
            }
        });
        return result;
    }

    /**
     * Creates the directory with any missing parents, then returns its absolute path, so relative
     * inputs come back absolute.
     */
    public final String ensureDirectory(String dir) {
        File saveFileDir = new File(dir);
        if (!saveFileDir.exists()) {
            saveFileDir.mkdirs();
        }
        return saveFileDir.getAbsolutePath();
    }

    /**
     * Listener for downloadFile, which calls progress with bytes so far and total bytes as ints
     * widened to long.
     */
    public interface DownloadCallback {
        void onError(Throwable e);
        void onComplete(String filePath);
        void progress(long currPosition, long max);
    }
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}
