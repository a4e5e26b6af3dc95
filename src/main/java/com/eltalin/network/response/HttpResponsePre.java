package com.eltalin.network.response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the envelope: a success passes its data on, any other status fails the stream with an
 * AresException carrying the status, the content and the envelope. Takes any stream whose items
 * are HttpResponse envelopes (some services declare them raw or as Object); the data's type is
 * the one the subscriber expects.
 */
public class HttpResponsePre<T> implements Observable.Transformer<Object, T> {

    @Override
    public Observable<T> call(Observable<Object> observable) {
        return observable.map(new Func1<Object, T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T call(Object item) {
                if (!(item instanceof HttpResponse)) {
                    throw new AresException(-1, "", null);
                }
                HttpResponse<T> response = (HttpResponse<T>) item;
                if (response.status != HttpResponse.SUCCESS) {
                    throw new AresException(response.status, response.content, response);
                }
                return response.data;
            }
        });
    }
}
