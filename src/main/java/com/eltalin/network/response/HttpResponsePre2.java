package com.eltalin.network.response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Checks the envelope but passes it on whole: a success reaches the subscriber as the
 * HttpResponse itself, any other status fails the stream with an AresException.
 */
public class HttpResponsePre2<T> implements Observable.Transformer<HttpResponse<T>, HttpResponse<T>> {

    @Override
    public Observable<HttpResponse<T>> call(Observable<HttpResponse<T>> observable) {
        return observable.map(new Func1<HttpResponse<T>, HttpResponse<T>>() {
            @Override
            public HttpResponse<T> call(HttpResponse<T> response) {
                if (response == null) {
                    throw new AresException(-1, "", null);
                }
                if (response.status != HttpResponse.SUCCESS) {
                    throw new AresException(response.status, response.content, response);
                }
                return response;
            }
        });
    }
}
