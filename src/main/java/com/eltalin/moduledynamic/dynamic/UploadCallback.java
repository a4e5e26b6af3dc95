/*
 * Same relay as AltUploadCallback, used for files first copied from a content or file path into
 * the cache directory. Per-index progress goes into the activity's map and is redrawn, URLs are
 * appended on the main thread, and each end posts an UploadEndTask.
 */
package com.eltalin.moduledynamic.dynamic;

import java.util.List;

import upload.UploadManager;

import app.util.TaskDispatcher;

public class UploadCallback implements UploadManager.UploadCallback{
    public final DynamicPublishActivity activity;
    public final List files;
    public final String mediaType;
    public final int index;

    public UploadCallback(DynamicPublishActivity activity, List files, String mediaType, int index) {
        this.activity = activity;
        this.files = files;
        this.mediaType = mediaType;
        this.index = index;
    }

    @Override
    public void uploadFail() {

    }

    @Override
    public void uploadSuccess(String url) {
        TaskDispatcher.postMain(() -> addUploaded(url));
    }

    private void addUploaded(String url) {
        DynamicPublishActivity.getUploadedUrls(activity).add(url);
    }

    @Override
    public void uploadEnd() {
        TaskDispatcher.postMain(new UploadEndTask(this));
    }

    @Override
    public void uploadProgress(int progressValue) {
        // put replaces the earlier value, so only this index's latest percentage is summed.
        DynamicPublishActivity.getUploadProgress(activity).put(index,progressValue);
        new StringBuilder().append(this.index).append(":progress=").append(progressValue);
        DynamicPublishActivity.refreshUploadProgress(activity);
    }
}
