/*
 * Loads an image with Glide into an ImageView and, when the image is a GIF, plays it once while
 * reporting its start and end to a listener and recording the start time in a static field.
 */
package app.util4;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GifAnimUtils {

    /**
     * Wall-clock millis of the most recent GIF start across all calls; 0 until one starts.
     */
    public static long animStartTime;

    public static void setAnimStartTime(long millis) { animStartTime = millis; }


    public static void playGifOnce(String url, Activity activity, ImageView imageView, GifAnimListener listener) {
        Uri uri = Uri.parse(url);
        Glide.with(activity)
                .load(uri)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure itself; the listener gets
                        // no callback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only a GifDrawable passes this cast; any other drawable throws here.
                        GifDrawable gifDrawable = (GifDrawable)resource;
                        // A loop count of 1 plays the animation once, after which onAnimationEnd
                        // fires.
                        gifDrawable.setLoopCount(1); // 设置循环次数
                        gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                            @Override
                            public void onAnimationEnd(Drawable drawable) {
                                super.onAnimationEnd(drawable);
                                if (listener != null) {
                                    listener.onEnd();
                                }
                            }

                            @Override
                            public void onAnimationStart(Drawable drawable) {
                                super.onAnimationStart(drawable);
                                // The start time is stamped before the listener runs, so onStart
                                // can already read it.
                                setAnimStartTime(System.currentTimeMillis());
                                if (listener != null) {
                                    listener.onStart();
                                }
                            }
                        });
                        // Returning false lets Glide still place the drawable into imageView.
                        return false;
                    }
                })
                .into(imageView);

    }

    public interface GifAnimListener {

        void onEnd();

        void onStart();

    }

}
