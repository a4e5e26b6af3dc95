/*
 * Loads an image URL into an SVGAImageView with Glide, and loadImage passes a null callback. An
 * IllegalArgumentException from Glide, such as for a destroyed activity, is printed instead of
 * thrown.
 */
package app.chatroom3;

import com.bumptech.glide.Glide;
import com.opensource.svgaplayer.SVGAImageView;

public class SvgaImageLoader {

    public static void loadImage(SVGAImageView imageView, String imageUrl) {
        loadImageWithCallback(imageView, imageUrl, null);
    }

    public interface LoadCallback {
    }

    public static void loadImageWithCallback(SVGAImageView imageView, String imageUrl, LoadCallback callback) {
        try {
            Glide.with(imageView.getContext()).load(imageUrl).into(imageView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
