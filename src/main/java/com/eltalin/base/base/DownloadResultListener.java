/*
 * Answers the cache lookup for an APK download: a cached file prompts the user to install it or
 * download again, and a lookup error starts a fresh download, both using the activity, URL and
 * size held by the StoragePermissionListener.
 */
package com.eltalin.base.base;

import download.FileCacheManager;

public class DownloadResultListener implements FileCacheManager.FileResultCallback {

    public final StoragePermissionListener listener;

    public DownloadResultListener(StoragePermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String filePath) {
        BaseWebViewActivity.promptExistingFile(listener.activity, listener.url, filePath, listener.size);
    }

    @Override
    public void onError(String fileName, Throwable t) {
        BaseWebViewActivity.redownload(listener.activity, listener.url, listener.size);
    }
}
