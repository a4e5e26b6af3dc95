package com.eltalin.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * The older name of ImageLoadUtil that some screens still use: every static loader of
 * ImageLoadUtil is reachable through it (ImageLoader.loadImage, ImageLoader.loadImageAdjusted ...).
 */
public class ImageLoader extends ImageLoadUtil {

    /**
     * Loads a drawable resource at the given size and hands the result to the callback; a failed
     * load calls onError.
     */
    public static void loadDrawable(Context context, @DrawableRes int resourceId, int width, int height, DrawableCallback callback) {
        loadResourceSized(context, resourceId, width, height, callback);
    }

    public interface DrawableCallback extends ResourceCallback {
        @Override
        void onResourceReady(@NonNull Drawable drawable);

        @Override
        void onError();
    }
}
