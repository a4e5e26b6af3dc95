/*
 * Wraps a response body so each read through its source adds to a running byte total, which is
 * passed to listener.onProgress. Length and type come from the wrapped body.
 */
package download;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 在处理网络返回过程中,执行的操作（回调下载进度）
 */
public class ProgressResponseBody extends ResponseBody {

    public ResponseBody body;
    public DownloadListener listener;
    public BufferedSource source;


    public ProgressResponseBody(ResponseBody responseBody, DownloadListener downloadListener) {
        body = responseBody;
        listener = downloadListener;
        listener.onStart(body.contentLength());
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached so every caller shares one counter; a new wrapper on each call
        // would restart the total.
        if (source == null) {
            source = Okio.buffer(wrapSource(body.source()));
        }
        return source;
    }

    public final Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing and sends no callback. Reads of
                // 8192 then 4000 bytes report 8192, then 12192. Totals above Integer.MAX_VALUE
                // wrap negative in the int cast.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (null != listener && -1 != bytesRead) {
                    listener.onProgress((int) totalBytesRead);
                }
                return bytesRead;
            }
        };
    }
}
