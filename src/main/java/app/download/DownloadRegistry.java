/*
 * Static lists read by downloadPending: the queued URLs and an optional save directory per URL.
 */
package app.download;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadRegistry {

    /**
     * 队列下载列表
     */
    public static ArrayList<String> pendingUrls = new ArrayList<>();

    /**
     * 下载地址对应的保存目录
     */
    public static HashMap<String, String> urlDirs = new HashMap<>();
}
