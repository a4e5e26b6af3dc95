// Stand-in for the cloud file storage (not reachable here): each file is stored with the backend stand-in
// (stubs/backend), which serves it back, so the URL handed back loads on any device that reaches the backend.
package upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.CopyOnWriteArrayList;

import com.eltalin.base.network.config.HttpUrlManager;

/**
 * Stand-in for the cloud file storage that pictures, voice clips, videos and logs are uploaded
 * to. A file is put to the app's backend (HttpUrlManager's address) in a folder named by its type
 * ("avatar", "album", "sayu", "sayhi/voice" ...), and the callback gets the URL the backend serves
 * it at. Callbacks run on the main thread; uploadEnd follows uploadSuccess or uploadFail.
 */
public class UploadManager {

    public interface InitCallback {
        void initSuccess();

        void initFail();
    }

    public interface UploadCallback {
        void uploadSuccess(String url);

        default void uploadFail() {
        }

        default void uploadProgress(int progress) {
        }

        default void uploadEnd() {
        }
    }

    public static volatile UploadManager instance;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final CopyOnWriteArrayList<Future<?>> tasks = new CopyOnWriteArrayList<>();
    public volatile boolean initialized;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        init(null);
    }

    public void init(InitCallback callback) {
        // the storage is the backend's: ready once the app knows the backend's address
        initialized = !TextUtils.isEmpty(HttpUrlManager.getAppHttpUrl());
        if (callback != null) {
            final boolean ok = initialized;
            mainHandler.post(() -> {
                if (ok) {
                    callback.initSuccess();
                } else {
                    callback.initFail();
                }
            });
        }
    }

    public void prepare() {
        if (!initialized) {
            init();
        }
    }

    public void uploadFile(String type, String path, UploadCallback callback) {
        upload(type, path, callback);
    }

    public void upload(String type, String path, UploadCallback callback) {
        if (!initialized) {
            init();
        }
        Future<?>[] holder = new Future<?>[1];
        holder[0] = executor.submit(() -> {
            try {
                String url = store(type, path, callback);
                post(() -> {
                    if (callback != null) {
                        callback.uploadSuccess(url);
                        callback.uploadEnd();
                    }
                });
            } catch (IOException | RuntimeException e) {
                post(() -> {
                    if (callback != null) {
                        callback.uploadFail();
                        callback.uploadEnd();
                    }
                });
            } finally {
                tasks.remove(holder[0]);
            }
        });
        tasks.add(holder[0]);
    }

    public String store(String type, String path, UploadCallback callback) throws IOException {
        if (TextUtils.isEmpty(path) || !initialized) {
            throw new IOException("nothing to upload");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such file: " + path);
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String url = HttpUrlManager.getAppHttpUrl() + "files/upload/" + (TextUtils.isEmpty(type) ? "file" : type) + "/"
                + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : "");
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setFixedLengthStreamingMode(source.length());
        long total = Math.max(1, source.length());
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = new FileInputStream(source); OutputStream out = put.getOutputStream()) {
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("cancelled");
                }
                out.write(buffer, 0, n);
                done += n;
                final int percent = (int) (done * 100 / total);
                if (percent != lastPercent && callback != null) {
                    lastPercent = percent;
                    post(() -> callback.uploadProgress(percent));
                }
            }
        }
        try {
            if (put.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("storage answered " + put.getResponseCode());
            }
        } finally {
            put.disconnect();
        }
        return url;
    }

    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Stops the uploads not finished yet; their callbacks get nothing more.
     */
    public void cancelAll() {
        for (Future<?> task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }

    public void clear() {
        cancelAll();
    }
}
