package input;

import java.io.File;

/**
 * Receives one download's lifecycle: start, progress, then error, cancel or finish.
 */
public interface DownloadCallback {

    void onDownloadStart();

    /**
     * 下载百分百
     * @param dir 下载到的文件夹
     * @param percent 下载百分比
     */
    void onDownloadProgress(File dir, int percent);

    void onDownloadError();

    void onDownloadCancel();

    void onDownloadFinish();
}
