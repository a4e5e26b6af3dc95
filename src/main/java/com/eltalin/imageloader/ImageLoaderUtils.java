package com.eltalin.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Short names for the common ImageLoadUtil loads (plain, rounded corners, avatar).
 */
public class ImageLoaderUtils extends ImageLoadUtil {

    public static void load(Context context, String url, ImageView imageView) {
        loadImageDefault(context, url, imageView);
    }

    public static void loadRound(Context context, String url, ImageView imageView, float radius) {
        loadImageWithRadius(context, url, imageView, radius);
    }

    /**
     * An avatar: the default photo while loading or on failure, corners rounded to half the given
     * size so the picture shows as a circle.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView, int size) {
        loadImageWithRadiusAndPlaceholder(context, url, imageView, R.drawable.default_photo, size / 2);
    }
}
