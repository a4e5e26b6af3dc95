/*
 * Checks that a cached download cut off partway is reported as an error and that fetching the same
 * URL again downloads the whole file. A loopback HTTP server answers its first connection with
 * only part of the body, and later connections with all of it. The same callback records both
 * fetches in order, and each fetch waits on AppHost.settle rounds.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import host.AppHost;

/**
 * A file fetched into the cache: a download whose connection drops partway is reported as failed,
 * and the next fetch of the same file downloads it again, whole.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCacheManagerTest {

    @Test
    public void droppedDownloadFailsAndIsFetchedAgainWhole() throws Exception {
        AppHost.pointAtBackend();
        // a file server whose first answer breaks off after 1000 of its 4096 bytes
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> {
            // n counts accepted connections, and only connection 0 is cut short.
            for (int n = 0; ; n++) {
                try (Socket s = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                    // Request headers are read and dropped up to the blank line, so the reply
                    // follows a complete request.
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    // Content-Length promises 4096 bytes, but connection 0 gets 1000 before the
                    // socket closes, so the client sees the body end early.
                    out.write(new byte[n == 0 ? 1000 : 4096]);
                    out.flush();
                } catch (Exception e) {
                    // When server.close() makes accept throw, the thread ends.
                    return;
                }
            }
        });
        serving.setDaemon(true);
        serving.start();
        String url = "http://127.0.0.1:" + server.getLocalPort() + "/voice.aac";
        List<String> results = new ArrayList<>();
        // Outcomes are appended in order: the file path on success, "error" on failure.
        FileCacheManager.DownloadCallback callback = new FileCacheManager.DownloadCallback() {
            @Override
            public void onSuccess(String file) {
                results.add(file);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStart(long total) {
            }

            @Override
            public void onError(String url, Throwable e) {
                results.add("error");
            }
        };

        FileCacheManager.getInstance().fetchFile(false, FileCacheManager.musicDir, url, callback);
        // Each settle lasts at least 600 ms, so 40 rounds bound the wait; get(0) throws if no
        // callback came.
        for (int i = 0; i < 40 && results.isEmpty(); i++) {
            AppHost.settle();
        }
        assertEquals("error", results.get(0));

        FileCacheManager.getInstance().fetchFile(false, FileCacheManager.musicDir, url, callback);
        for (int i = 0; i < 40 && results.size() < 2; i++) {
            AppHost.settle();
        }
        server.close();
        assertTrue(results.toString(), results.size() == 2 && !"error".equals(results.get(1)));
        // The refetched file must hold all 4096 bytes, not the 1000 kept from the dropped
        // download.
        assertEquals(4096, new File(results.get(1)).length());
    }
}
