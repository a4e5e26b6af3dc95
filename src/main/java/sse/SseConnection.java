package sse;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One server-sent-events stream opened by {@link SseClient}. The listener's methods run on the
 * stream's worker thread.
 */
public interface SseConnection {

    /** The request the stream was opened with. */
    Request request();

    /** Closes the stream; the listener's onClose follows. */
    void close();

    interface Listener {

        /** A new event id arrived (the id the next reconnect resumes from). */
        void onEvent(SseConnection connection, String id);

        /** Lets the listener change the request before each (re)connect; null keeps it. */
        Request onPreRequest(SseConnection connection, Request sseRequest);

        /** One event: its id, its type ("message" when the server names none) and its data. */
        void onMessage(SseConnection connection, String id, String event, String data);

        /**
         * The stream failed (an exception, or an answer other than 2xx). Return true to try to
         * reconnect (onRetry decides each attempt), false to give up.
         */
        boolean onFailure(SseConnection connection, Throwable throwable, Response response);

        /** The stream is over (ended by the server, given up after a failure, or closed). */
        void onClose(SseConnection connection);

        /** The server answered and the stream is open. */
        void onOpen(SseConnection connection, Response response);

        /** Whether to make reconnect attempt number retryCount (from 1). */
        boolean onRetry(SseConnection connection, long retryCount);
    }
}
