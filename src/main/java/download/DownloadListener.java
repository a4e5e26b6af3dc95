package download;

/**
 * 网络下载过程的回调
 */
public interface DownloadListener {
    /**
     * 总长度
     *
     * @param total 响应体总字节数
     */
    void onStart(long total);

    /**
     * Cumulative bytes read, cast from long to int.
     */
    void onProgress(int progress);

    void onFail(String desc);
}
