/*
 * Adapts Glide to the browser's image engine: one method loads a URL straight into the view, the
 * other shows a thumbnail request until the full image arrives.
 */
package app.photo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import engine.ImageLoadEngine;

public class PhotoImageLoader implements ImageLoadEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView, View progressView, View errorView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImageWithThumbnail(Context context, String sourceUrl, String thumbnailUrl, ImageView imageView, View progressView, View errorView) {
        // The thumbnail is a separate Glide request nested into the main one.
        Glide.with(context).load(sourceUrl).thumbnail(Glide.with(context).load(thumbnailUrl)).into(imageView);

    }
}
