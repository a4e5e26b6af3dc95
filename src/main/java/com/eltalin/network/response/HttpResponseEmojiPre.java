/*
 * Applied with compose to a stream of emoji envelopes. Each item is checked inside map, and a
 * throw there ends the stream with onError.
 */
package com.eltalin.network.response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emoji-service form of HttpResponsePre: unwraps data when meta.status is 200, else fails with an
 * EmojiAresException.
 */
public class HttpResponseEmojiPre<T> implements Observable.Transformer<EmojiHttpResponse<T>, T> {

    @Override
    public Observable<T> call(Observable<EmojiHttpResponse<T>> observable) {
        return observable.map(new Func1<EmojiHttpResponse<T>, T>() {
            @Override
            public T call(EmojiHttpResponse<T> response) {
                // A null envelope gives status -1 and message ""; an envelope without meta gives
                // status 0 and a null message.
                if (response == null || response.getStatus() != HttpResponse.SUCCESS) {
                    throw new EmojiAresException(response == null ? -1 : response.getStatus(),
                            response == null ? "" : response.getMsg(), response);
                }
                // Success can still carry null data.
                return response.data;
            }
        });
    }
}
