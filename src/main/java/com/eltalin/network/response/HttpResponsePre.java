package com.eltalin.network.response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the envelope: a success passes its data on, any other status fails the stream with an
 * AresException carrying the status, the content and the envelope.
 */
public class HttpResponsePre<T> implements Observable.Transformer<HttpResponse<T>, T> {

    @Override
    public Observable<T> call(Observable<HttpResponse<T>> observable) {
        return observable.map(new Func1<HttpResponse<T>, T>() {
            @Override
            public T call(HttpResponse<T> response) {
                if (response == null) {
                    throw new AresException(-1, "", null);
                }
                if (response.status != HttpResponse.SUCCESS) {
                    throw new AresException(response.status, response.content, response);
                }
                return response.data;
            }
        });
    }
}
