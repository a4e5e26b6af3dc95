/*
 * Streams the raw body of a GET to any absolute URL as an Observable.
 */
package download;

import okhttp3.ResponseBody;

import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface FileApi {
    @Streaming
    @retrofit2.http.GET
    Observable<ResponseBody> fetchFile(@Url String fileUrl);
}
