// Stand-in for RongCloud IM kit's picture-loading engine: written from the app's calls.
package io.rong.imkit.picture;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture into a view (through Glide). */
public class ImageEngine {
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
