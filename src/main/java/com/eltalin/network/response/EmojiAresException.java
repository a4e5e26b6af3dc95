package com.eltalin.network.response;

/**
 * Failure of an emoji-service call: status and msg of the envelope's meta, and the envelope.
 */
public class EmojiAresException extends AresException {

    public EmojiHttpResponse response;

    public EmojiAresException(int status, String info, EmojiHttpResponse response) {
        super(status, info);
        this.response = response;
    }

    @Override
    public HttpResponse getResponse() {
        return null;
    }

    public EmojiHttpResponse getEmojiResponse() {
        return response;
    }
}
