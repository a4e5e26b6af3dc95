package download;

/**
 * Told how one Downloader download goes, on the main thread: progress in percent (with the total
 * size in bytes, -1 when the server gives none), then failure or success.
 */
public interface DownloadCallback {

    void onProgress(int percent, long total);

    void onFailure();

    void onSuccess();
}
