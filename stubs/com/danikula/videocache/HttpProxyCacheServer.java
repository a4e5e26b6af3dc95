package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served by
 * the registry), with the members the app calls. The library streams through a local proxy while
 * it fills a file cache; this stand-in runs no proxy: getProxyUrl answers the cached file's URI when
 * the cache directory holds the whole video (named by the MD5 of its URL, as the library names it),
 * else the original URL, so playback streams from the network.
 */
public class HttpProxyCacheServer {

    private final File cacheRoot;
    private final long maxCacheSize;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
    }

    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (allowCachedFileUri && isCached(url)) {
            return Uri.fromFile(getCacheFile(url)).toString();
        }
        return url;
    }

    public boolean isCached(String url) {
        if (url == null) return false;
        File file = getCacheFile(url);
        return file.exists() && file.length() > 0;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    public void shutdown() {
    }

    private File getCacheFile(String url) {
        String name = md5(url);
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');
        if (dot > slash && url.length() - dot <= 5) {
            name += url.substring(dot);
        }
        return new File(cacheRoot, name);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }

    public static final class Builder {

        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            if (maxSize <= 0) throw new IllegalArgumentException("Max size must be positive number!");
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
