package engine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads a page's picture for the picture browser. progressView is shown while loading and
 * errorView when loading failed (either may be null).
 */
public interface ImageLoadEngine {

    void loadImage(Context context, String url, ImageView imageView, View progressView, View errorView);

    /** Shows the already-loaded thumbnail first, then the full picture. */
    void loadImageWithThumbnail(Context context, String sourceUrl, String thumbnailUrl, ImageView imageView, View progressView, View errorView);
}
