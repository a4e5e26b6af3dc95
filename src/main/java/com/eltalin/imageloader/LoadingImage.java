package com.eltalin.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a picture with the transparent placeholder shown while it loads.
 */
public class LoadingImage extends ImageLoadUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImageWithBackground(context, url, imageView);
    }
}
