/*
 * Posted to the main thread when one file's upload ends. It adds one to the activity's finished
 * count and, once that equals the batch size, publishes with the collected URLs; uploadMedia
 * resets the count to 0 for each batch.
 */
package com.eltalin.moduledynamic.dynamic;

public class AltUploadEndTask implements Runnable {
    public final AltUploadCallback callback;

    public AltUploadEndTask(AltUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        DynamicPublishActivity.setUploadedCount(callback.activity, DynamicPublishActivity.getUploadedCount(callback.activity) + 1);
        if (DynamicPublishActivity.getUploadedCount(callback.activity) == this.callback.files.size()) {
            this.callback.activity.submitPublish(callback.mediaType);
        }
    }
}
