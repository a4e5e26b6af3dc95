/*
 * Holds one danikula HttpProxyCacheServer that plays video through a local proxy while caching up
 * to 1 GiB in a "videocache" folder under the app's external cache directory. Callers swap a
 * remote URL for the proxy URL, read the cache's size, or clear that folder.
 */
package app.util4;

import java.io.File;

import app.util.AppContextHolder;
import app.util.GameFileUtil;
import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile VideoCacheManager instance;
    public HttpProxyCacheServer proxy;
    public String cacheDirPath;

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    public VideoCacheManager() {
        // The path is built once, so clearCache and getCacheSize work on the same folder the proxy
        // writes to.
        cacheDirPath = AppContextHolder.getApplication().getExternalCacheDir() + File.separator + "videocache";
        proxy = new HttpProxyCacheServer.Builder(AppContextHolder.getContext())
                .maxCacheSize(1024L * 1024 * 1024)
                .cacheDirectory(new File(cacheDirPath))
                .build();
    }


    public void clearCache() {
        GameFileUtil.deleteDir(cacheDirPath, true);
    }

    public String getProxyUrl(String url) {
        return proxy.getProxyUrl(url);
    }

    public long getCacheSize() {
        return GameFileUtil.getDirSize(new File(cacheDirPath));
    }

}
