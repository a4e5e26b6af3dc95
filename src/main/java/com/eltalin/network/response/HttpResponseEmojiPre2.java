/*
 * Applied with compose. Each envelope is checked in map, and a throw there ends the stream through
 * onError instead of emitting.
 */
package com.eltalin.network.response;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emoji-service form of HttpResponsePre2: passes the whole envelope on when meta.status is 200,
 * else fails with an EmojiAresException.
 */
public class HttpResponseEmojiPre2<T> implements Observable.Transformer<EmojiHttpResponse<T>, EmojiHttpResponse<T>> {

    @Override
    public Observable<EmojiHttpResponse<T>> call(Observable<EmojiHttpResponse<T>> observable) {
        return observable.map(new Func1<EmojiHttpResponse<T>, EmojiHttpResponse<T>>() {
            @Override
            public EmojiHttpResponse<T> call(EmojiHttpResponse<T> response) {
                // Failures carry the same values as in HttpResponseEmojiPre: -1 and "" for null, 0
                // for a missing meta.
                if (response == null || response.getStatus() != HttpResponse.SUCCESS) {
                    throw new EmojiAresException(response == null ? -1 : response.getStatus(),
                            response == null ? "" : response.getMsg(), response);
                }
                // The same envelope object passes through, so subscribers can read meta as well as
                // data.
                return response;
            }
        });
    }
}
