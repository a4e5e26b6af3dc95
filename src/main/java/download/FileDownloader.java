/*
 * Downloads one URL into a local file through Retrofit and RxJava, reporting to the
 * DownloadListener given at construction. The constructor puts a ProgressInterceptor in a
 * dedicated OkHttp client, so the response body counts bytes as they are read. download requests
 * on an io thread, writes the body with writeToFile on a computation thread and delivers terminal
 * events to the caller's Subscriber on the Android main thread. Write failures surface as
 * listener.onFail and then as the subscriber's onError.
 */
package download;

import com.eltalin.base.network.config.HttpUrlManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileDownloader {


    public DownloadListener listener;

    public Retrofit retrofit;

    public FileDownloader(DownloadListener downloadListener) {
        listener = downloadListener;
        ProgressInterceptor progressInterceptor = new ProgressInterceptor(downloadListener);
        // 通过拦截器包装响应体以回调下载进度
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(progressInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .build();

        // Retrofit requires a base URL, but fetchFile's @Url argument replaces it when an absolute
        // URL is passed.
        retrofit = new Retrofit.Builder().baseUrl(HttpUrlManager.getAppHttpUrl())
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//rx配置
                .build();
    }

    /**
     * The subscriber's onNext receives the stream only after writeToFile has read and closed it.
     */
    public void download(String url, final File file, Subscriber<? super InputStream> subscriber) {
        retrofit.create(FileApi.class)
                .fetchFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody responseBody) {
                        // byteStream reads through ProgressResponseBody's counting source, so
                        // reading it drives onProgress.
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation()) // 指定线程保存文件
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {
                        writeToFile(inputStream, file);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //在主线程中更新ui
                .subscribe(subscriber);
    }

    /**
     * 写入文件
     *
     * @param inputStream 下载得到的数据流
     * @param file        目标文件
     */
    public final void writeToFile(InputStream inputStream, File file) {
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            //分段写入文件
            byte[] buf = new byte[1024];
            int ch;
            // Copies in 1 KB chunks until read returns -1 at end of stream, writing only the ch
            // bytes each read filled.
            while ((ch = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, ch);
            }
        } catch (FileNotFoundException e) {
            listener.onFail("FileNotFoundException");
            // Rethrowing as unchecked lets RxJava route the error to the subscriber's onError,
            // which deletes the partial file.
            throw new RuntimeException(e);
        } catch (IOException e) {
            listener.onFail("IOException");
            throw new RuntimeException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
