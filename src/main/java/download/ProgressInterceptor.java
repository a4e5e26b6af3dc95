/*
 * Application interceptor that reports each response's content length to the listener and swaps
 * the body for a ProgressResponseBody, so reads report cumulative progress.
 */
package download;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

/**
 * 进度的拦截器
 */
public class ProgressInterceptor implements Interceptor {

    public DownloadListener listener;

    public ProgressInterceptor(DownloadListener downloadListener) {
        listener = downloadListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        listener.onStart(response.body().contentLength());
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }
}
