/*
 * Every download uses one shared client and one main-thread handler. download builds the request
 * and enqueues it. The response callback streams the body into the file in 8 KB chunks. Each
 * result is posted through MAIN, so the callback never runs on OkHttp's threads.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a file on OkHttp's threads and reports to the callback on the main thread.
 * Progress is reported whenever the percentage grows; a failed request, a non-2xx answer or a write
 * error ends in onFailure (the partly written file is left for the caller to delete).
 */
public final class Downloader {

    /**
     * One client for all downloads, so connections and threads are shared; only the connect
     * timeout is set, and reads keep OkHttp's default.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Downloader() {
    }

    public static void download(String url, File file, DownloadCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // An unparsable URL, e.g. one without an http or https scheme, fails through the same
            // main-thread callback as a network error.
            MAIN.post(callback::onFailure);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(callback::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early failure
                // return.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        MAIN.post(callback::onFailure);
                        return;
                    }
                    long total = body.contentLength();
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        // The result of mkdirs is not checked; if it fails, the FileOutputStream
                        // below throws and the download ends in onFailure.
                        parent.mkdirs();
                    }
                    // FileOutputStream truncates an existing file, so a retry overwrites the old
                    // content.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long read = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            read += n;
                            // contentLength is -1 when the size is unknown; then no progress is
                            // posted, only success or failure.
                            if (total > 0) {
                                // Long arithmetic avoids overflow on large files. For example,
                                // 409,600 of 1,048,576 bytes gives 40,960,000 / 1,048,576 = 39 by
                                // integer division.
                                int percent = (int) (read * 100 / total);
                                // Only a higher percent is posted, so chunks that stay within the
                                // same percent post nothing.
                                if (percent > lastPercent) {
                                    lastPercent = percent;
                                    // percent is a fresh local on each pass, so each posted lambda
                                    // keeps its own value.
                                    MAIN.post(() -> callback.onProgress(percent, total));
                                }
                            }
                        }
                    }
                    // Posted after both streams are closed, so the file is complete when onSuccess
                    // runs.
                    MAIN.post(callback::onSuccess);
                } catch (IOException e) {
                    MAIN.post(callback::onFailure);
                }
            }
        });
    }
}
