/*
 * Loads or plays animations in an SVGAImageView. loadImage sends a source string through Glide
 * with optional success and failure callbacks. The two play methods decode an SVGA file with
 * SVGAParser, set a single loop, and report through a ResultCallback when playback finishes.
 */
package app.util4;

import android.app.Activity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGACallback;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.base.ResultCallback;


import java.net.MalformedURLException;
import java.net.URL;

public class SvgaLoader {

    /**
     * Shorthand for loadImage with no callback.
     */
    public static void loadSvg(SVGAImageView imageView, String data) {
        loadImage(imageView, data, null);
    }

    public static void loadImage(SVGAImageView imageView, String data, LoadCallback callback) {
        // A destroyed Activity context is skipped because Glide rejects loads for it; any other
        // context only needs to be non-null.
        if (imageView == null) return;
        if (imageView.getContext() instanceof Activity) {
            if (imageView.getContext() == null || ((Activity) imageView.getContext()).isDestroyed()) {
                return;
            }
        } else {
            if (imageView.getContext() == null) {
                return;
            }
        }
        try {
            Glide.with(imageView.getContext()).load(data).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onComplete();
                    }
                    // Returning false lets Glide still deliver the drawable to the view.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                    if (callback != null) {
                        callback.onError();
                    }
                    // Returning false leaves Glide's own failure handling for the target in place.
                    return false;
                }
            }).into(imageView);
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught; other exceptions from the Glide call
            // propagate.
            e.printStackTrace();
        }
    }



    /**
     * onComplete runs after a resource is ready and onError after a failed load, both from the
     * Glide listener in loadImage.
     */
    public interface LoadCallback {
        void onError();

        void onComplete();
    }

    /**
     * callback must be non-null. It is called only from onFinished, so a parse failure, whose
     * onError is empty, never reaches it.
     */
    public static void playSvgOnceWithCallback(SVGAImageView container, String svgaUrl,ResultCallback<Boolean> callback) {
        try {
            SVGAParser parser = new SVGAParser(container.getContext());
            // Any string starting with "http", including https, is parsed as a URL; anything else
            // is treated as an asset name.
            if(svgaUrl.startsWith("http")) {
                // 解析SVGA
                parser.decodeFromURL(new URL(svgaUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        // Only the URL branch makes the container visible; the asset branch leaves
                        // visibility as it is.
                        container.setVisibility(View.VISIBLE);
                        container.setVideoItem(videoItem);
                        container.setLoops(1); // 仅播放一次
                        container.stepToFrame(0, true); // 需要调用 stepToFrame(0, true) 启动播放。
                    }

                    @Override
                    public void onError() {
                    }
                });
            }else{
                // 解析SVGA
                parser.decodeFromAssets(svgaUrl, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        container.setVideoItem(videoItem);
                        container.setLoops(1); // 仅播放一次
                        container.stepToFrame(0, true); // 需要调用 stepToFrame(0, true) 启动播放。
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            // Attached after decoding has been requested, and it replaces any callback set earlier
            // on this view.
            container.setCallback(new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    callback.call(true);
                }
            });

        } catch (MalformedURLException e) {
            // Only a malformed http URL lands here; nothing plays and callback is not called.
            e.printStackTrace();
        }

    }

    /**
     * Unlike playSvgOnceWithCallback, the loop count and start frame are set before decoding, and
     * the decoded item is handled by SvgaUtils.createSvgaCallback together with message. The
     * string is always parsed as a URL, never as an asset.
     */
    public static void playSvgWithParser(SVGAImageView container, String url,String message, ResultCallback<Boolean> callback) {
        try {
            SVGAParser parser = new SVGAParser(container.getContext());
            URL  mUrl = new URL(url);
            container.setLoops(1);
            container.stepToFrame(0, true);
            container.setCallback(new SVGACallback() {
                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                    callback.call(true);
                }
            });
            parser.decodeFromURL(mUrl, SvgaUtils.createSvgaCallback(container, message));
        } catch (Exception e) {
            // Any exception, including a malformed URL, is printed and swallowed without calling
            // callback.
            e.printStackTrace();
        }
    }
}
