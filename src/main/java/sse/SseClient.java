package sse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Opens server-sent-events streams (text/event-stream) over OkHttp and parses them into events:
 * lines "id:", "event:", "data:" (several data lines are joined with a newline) and "retry:",
 * an empty line ends an event, lines starting with ":" are comments. Each stream reads on its own
 * worker thread.
 */
public class SseClient {

    /** Wait before a reconnect unless the server set another time with "retry:". */
    private static final long DEFAULT_RETRY_MS = 3000;

    private final OkHttpClient client;

    public SseClient() {
        this(new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build());
    }

    public SseClient(OkHttpClient client) {
        this.client = client;
    }

    /** Starts the stream at once and returns it. */
    public SseConnection connect(Request request, SseConnection.Listener listener) {
        Stream stream = new Stream(request, listener);
        Thread thread = new Thread(stream, "sse-" + request.url().host());
        thread.setDaemon(true);
        thread.start();
        return stream;
    }

    private final class Stream implements SseConnection, Runnable {
        private final Request original;
        private final SseConnection.Listener listener;
        private volatile boolean closed;
        private volatile Call call;
        private String lastEventId;
        private long retryMs = DEFAULT_RETRY_MS;

        Stream(Request original, SseConnection.Listener listener) {
            this.original = original;
            this.listener = listener;
        }

        @Override
        public Request request() {
            return original;
        }

        @Override
        public void close() {
            closed = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public void run() {
            long attempt = 0;
            while (!closed) {
                Throwable failure = null;
                Response failedResponse = null;
                try {
                    Request request = prepare();
                    call = client.newCall(request);
                    Response response = call.execute();
                    try {
                        if (!response.isSuccessful() || response.body() == null) {
                            failedResponse = response;
                            failure = new IOException("HTTP " + response.code());
                        } else {
                            attempt = 0;
                            listener.onOpen(this, response);
                            read(response.body());
                            break;
                        }
                    } finally {
                        if (failedResponse == null) {
                            response.close();
                        }
                    }
                } catch (IOException e) {
                    failure = e;
                }
                boolean retry;
                try {
                    retry = !closed && listener.onFailure(this, failure, failedResponse);
                } finally {
                    if (failedResponse != null) {
                        failedResponse.close();
                    }
                }
                if (!retry) {
                    break;
                }
                attempt++;
                if (!listener.onRetry(this, attempt)) {
                    break;
                }
                try {
                    Thread.sleep(retryMs);
                } catch (InterruptedException e) {
                    break;
                }
            }
            listener.onClose(this);
        }

        private Request prepare() {
            Request.Builder builder = original.newBuilder()
                    .header("Accept", "text/event-stream")
                    .header("Cache-Control", "no-cache");
            if (lastEventId != null) {
                builder.header("Last-Event-ID", lastEventId);
            }
            Request request = builder.build();
            Request changed = listener.onPreRequest(this, request);
            return changed != null ? changed : request;
        }

        private void read(ResponseBody body) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(body.byteStream(), StandardCharsets.UTF_8));
            String eventType = null;
            StringBuilder data = null;
            String line;
            while (!closed && (line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    if (data != null) {
                        listener.onMessage(this, lastEventId, eventType == null ? "message" : eventType, data.toString());
                    }
                    eventType = null;
                    data = null;
                    continue;
                }
                if (line.startsWith(":")) {
                    continue;
                }
                int colon = line.indexOf(':');
                String field = colon < 0 ? line : line.substring(0, colon);
                String value = colon < 0 ? "" : line.substring(colon + 1);
                if (value.startsWith(" ")) {
                    value = value.substring(1);
                }
                switch (field) {
                    case "data":
                        if (data == null) {
                            data = new StringBuilder(value);
                        } else {
                            data.append('\n').append(value);
                        }
                        break;
                    case "event":
                        eventType = value;
                        break;
                    case "id":
                        lastEventId = value;
                        listener.onEvent(this, value);
                        break;
                    case "retry":
                        try {
                            retryMs = Long.parseLong(value.trim());
                        } catch (NumberFormatException ignored) {
                            // Not a number: the old time stays.
                        }
                        break;
                    default:
                        break;
                }
            }
            if (data != null && !closed) {
                listener.onMessage(this, lastEventId, eventType == null ? "message" : eventType, data.toString());
            }
        }
    }
}
