package upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.AppContextHolder;

/**
 * Stand-in for the cloud file storage that pictures, voice clips, videos and logs are uploaded
 * to (the storage service cannot be reached here). A file is stored under the app's files
 * directory in a folder named by its type ("avatar", "album", "sayu", "sayhi/voice" ...), and the
 * callback gets the stored file's URL. Callbacks run on the main thread; uploadEnd follows
 * uploadSuccess or uploadFail.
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
    public File rootDir;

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
        try {
            Context context = AppContextHolder.getContext();
            rootDir = new File(context.getFilesDir(), "upload");
            initialized = rootDir.isDirectory() || rootDir.mkdirs();
        } catch (RuntimeException e) {
            initialized = false;
        }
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
        if (TextUtils.isEmpty(path) || rootDir == null) {
            throw new IOException("nothing to upload");
        }
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no such file: " + path);
        }
        File dir = new File(rootDir, TextUtils.isEmpty(type) ? "file" : type);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(dir, UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot) : ""));
        long total = Math.max(1, source.length());
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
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
        return Uri.fromFile(target).toString();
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
