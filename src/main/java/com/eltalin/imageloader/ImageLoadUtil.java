/*
 * Static helpers that start Glide image loads into image views, any view's background, or
 * callbacks, and that also maintain Glide's caches and rewrite image urls. Nearly every loader
 * first calls isContextInvalid and returns quietly for a null, finishing or destroyed activity
 * context. It then builds RequestOptions (placeholder and error resource, scaling, size override,
 * disk cache strategy) and passes url, options and target to Glide.with(context). The url helpers
 * only append query strings: getSlimUrl adds a slim marker to urls without a query, while
 * buildResizedUrl and toWebpUrl add width or format instructions to urls containing a fixed
 * marker. The only shared state is the lazily built sharedOptions used by the cross-fade loader,
 * and the cache methods split memory work onto the main thread and disk work off it, as Glide
 * requires.
 */
package com.eltalin.imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.transition.Transition;

import app.util.GameFileUtil;

import app.ninepatch.NinePatchChunk;

import app.image.BlurTransformation;
import app.image.RoundedCornersTransformation;

import java.io.File;
import java.security.MessageDigest;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public class ImageLoadUtil {

    /**
     * Built on the first call to loadImageWithCrossFade and reused by every later call; the field
     * is public and mutable, so assigning it elsewhere changes the placeholder, size, crop and
     * cache settings of all later cross-fade loads.
     */
    public static RequestOptions sharedOptions;

    /**
     * The placeholder, error and cache calls below change the options object they are given,
     * because Glide's RequestOptions setters modify the receiver and return it. A caller passing
     * its own instance therefore sees these settings on it afterwards, and the lint suppression
     * covers the ignored return values. Null options start from a circle crop, so a default load
     * comes out round.
     */
    @SuppressLint("CheckResult")
    public static void loadImageWithOptions(Context context, RequestOptions options, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        // Glide.with throws for an activity that is already destroyed, so returning before any
        // Glide call avoids that and leaves the view as it is.
        if (isContextInvalid(context)) return;
        getSlimUrl(url, imageView);
        // A null or empty url becomes a bare scheme string, so Glide always receives a non-empty
        // string model; it cannot resolve to an image, so the error resource, when one is given,
        // is what ends up shown.
        if (TextUtils.isEmpty(url)) {
            url = "https://";
        }

        if (options == null) {
            options = new RequestOptions().circleCrop();
        }

        // Resource ids are positive, so 0 or a negative value means the request carries no
        // placeholder and no error image.
        if (placeholderResId > 0) {
            options.placeholder(placeholderResId);
            options.error(placeholderResId);
        }

        // Colour 0 is fully transparent, removing any background colour behind the image; it is
        // set both before and after the request is started.
        imageView.setBackgroundColor(0);
        // ALL keeps both the downloaded data and the decoded, transformed result on disk, so
        // repeating the same url and options can skip the network and the transform.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
        imageView.setBackgroundColor(0);
    }

    public static void loadImageDefault(Context context, String url, ImageView imageView) {
        // Circle-cropped through the null-options branch, with the transparent drawable as both
        // placeholder and error image.
        loadImageWithOptions(context, null, url, imageView, R.drawable.transparent_bg);
    }

    public static void loadImageBasic(Context context, String url, ImageView imageView) {
        loadImageDefault(context, url, imageView);
    }

    @SuppressLint("CheckResult")
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId) {
        loadImageWithOptions(context, null, url, imageView, placeholderResId);
    }

    public static void loadImageWithRadiusAndPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId, int radius) {
        if (isContextInvalid(context)) return;
        getSlimUrl(url, imageView);
        // -1 is not a size Glide accepts as an override, so the size falls back to the one the
        // ImageView reports after layout.
        loadRoundedImageSized(context, url, imageView, placeholderResId, -1, -1, radius);
    }

    /**
     * Crops to fill the requested size, then rounds the corners of the cropped bitmap. The later
     * transform call replaces the transformation set by centerCrop, so the MultiTransformation
     * order (crop first, round second) decides the output. Width and height go to override; -1
     * uses the view's size.
     */
    @SuppressLint("CheckResult")
    public static void loadRoundedImageSized(Context context, String url, ImageView imageView, @DrawableRes int placeholderOrError, int width, int height, float radius) {
        if (isContextInvalid(context)) return;
        if (TextUtils.isEmpty(url)) {
            url = "https://";
        }

        RequestOptions options = new RequestOptions();
        if (placeholderOrError > 0) {
            options.placeholder(placeholderOrError);
            options.error(placeholderOrError);
        }

        imageView.setBackgroundColor(0);
        options.override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(radius)));
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Has no context check of its own; loadRoundedImageSized performs it after the view has been
     * measured.
     */
    public static void loadImageWithRadius(Context context, String url, ImageView imageView, float radius) {
        getSlimUrl(url, imageView);
        loadRoundedImageSized(context, url, imageView, R.drawable.transparent_bg, -1, -1, radius);
    }

    public static void loadPhoto(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        // Here the slimmed url is the one loaded: if the view measures to a non-zero size and the
        // url has no '?', then 'a.jpg' becomes 'a.jpg?imageslim'.
        url = getSlimUrl(url, imageView);
        imageView.setBackgroundColor(0);
        // No cache strategy or transform is set, so Glide's defaults apply and into(ImageView)
        // picks a transform from the view's scale type.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.default_photo)
                .error(R.drawable.default_photo)
                .into(imageView);
    }

    public static void loadImageWithBackground(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        getSlimUrl(url, imageView);
        loadImageWithPlaceholderAndError(context, url, imageView, R.drawable.transparent_bg);
    }

    /**
     * The same drawable serves as placeholder and error. With no size or transform set, the view's
     * scale type drives scaling.
     */
    public static void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView, @DrawableRes int placeholderOrError) {
        if (isContextInvalid(context)) return;
        getSlimUrl(url, imageView);
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderOrError)
                .error(placeholderOrError)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Loads a single still frame from the video at frameTimeMicros, counted in microseconds from
     * the start. The anonymous transformation returns the source bitmap unchanged and adds nothing
     * to the disk cache key, so the output is the decoded frame itself.
     */
    public static void loadVideoFrame(Context context, String url, ImageView imageView, long frameTimeMicros) {
        if (isContextInvalid(context)) return;
        com.bumptech.glide.request.BaseRequestOptions<RequestOptions> requestBuilder =
                RequestOptions.frameOf(frameTimeMicros);
        BitmapTransformation isRotateTransform = new BitmapTransformation() {
            @Override
            public Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
                return source;
            }

            @Override
            public void updateDiskCacheKey(MessageDigest messageDigest) {

            }
        };
        // FRAME_OPTION tells the video decoder how to choose a frame near the requested time; the
        // value is passed to the platform retriever as it stands.
        requestBuilder.set(VideoDecoder.FRAME_OPTION, 3);
        requestBuilder.transform(isRotateTransform);
        Glide.with(context).load(url)
                .apply(requestBuilder)
                .into(imageView);
    }

    public static void loadImageSimple(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        loadImageSized(context, url, imageView, R.drawable.transparent_bg, -1, -1);
    }

    /**
     * asBitmap decodes one static bitmap, so an animated gif shows only its first frame. No
     * placeholder, size or cache settings are set.
     */
    public static void loadBitmap(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(imageView);
    }

    /**
     * Crops to fill and then blurs, in that order. The custom ViewTarget sets the drawable itself,
     * which skips ImageViewTarget's placeholder handling and transition. The blur is given the
     * application context, so the transformation keeps no reference to the activity passed in.
     */
    public static void loadBlurImage(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        MultiTransformation transformation = new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new BlurTransformation(context.getApplicationContext()));
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(new com.bumptech.glide.request.target.ViewTarget<ImageView, Drawable>(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        // No placeholder was set, so this sets null and the view stops holding a
                        // bitmap that Glide may reuse after clearing.
                        imageView.setImageDrawable(placeholder);
                    }
                });
    }

    /**
     * Blurs without cropping the bitmap. The crop happens in the view instead, whose scale type is
     * switched to CENTER_CROP when the result arrives.
     */
    public static void loadBlurImageCenterCrop(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(context.getApplicationContext())))
                .into(new com.bumptech.glide.request.target.ViewTarget<ImageView, Drawable>(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // getCurrent returns the active inner drawable for container drawables and
                        // the drawable itself otherwise.
                        Drawable current = resource.getCurrent();
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageDrawable(current);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        imageView.setImageDrawable(placeholder);
                    }
                });
    }

    public static void loadResourceGifLoop(Context context, int resourceId, ImageView imageView) {
        if (isContextInvalid(context)) return;
        Glide.with(context)
                .load(resourceId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, which would show an
                        // error drawable if one were set; none is set here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // Glide yields a GifDrawable only for animated gif data. Any other image
                        // fails the cast, which is caught, so nothing loops but the image still
                        // shows. -1 is Glide's loop-forever count.
                        try {
                            ((GifDrawable) resource).setLoopCount(-1);
                            ((GifDrawable) resource).registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                }
                            });
                        } catch (ClassCastException e1) {
                            e1.printStackTrace();
                        }
                        // Returning false lets Glide continue and put the resource into the view;
                        // returning true would leave the view untouched.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Same looping behaviour as loadResourceGifLoop, for a url instead of a resource id.
     */
    public static void loadGifLoop(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        try {
                            ((GifDrawable) resource).setLoopCount(-1);
                            ((GifDrawable) resource).registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                }
                            });
                        } catch (ClassCastException e1) {
                            e1.printStackTrace();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Plays the gif once and reports its start and end to listener, which may be null.
     */
    public static void loadGifOnce(Context context, String url, ImageView imageView, GifAnimationListener listener) {
        if (isContextInvalid(context)) return;
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // If the result is not an animated gif the cast fails, no callback is
                        // registered, and listener is never called.
                        try {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            // A count of 1 stops the animation after one pass, which is when
                            // onAnimationEnd fires.
                            gifDrawable.setLoopCount(1);
                            gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                    if (listener != null) {
                                        listener.onAnimationStart();
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    if (listener != null) {
                                        listener.onAnimationEnd();
                                    }
                                }
                            });
                        } catch (ClassCastException e1) {
                            e1.printStackTrace();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Like loadGifOnce, but the caller's loopCount goes unchanged to setLoopCount, where -1 loops
     * forever.
     */
    public static void loadGifWithLoopCount(Context context, String url, ImageView imageView, int loopCount, GifAnimationListener listener) {
        if (isContextInvalid(context)) return;
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        try {
                            GifDrawable gifDrawable = (GifDrawable) resource;
                            gifDrawable.setLoopCount(loopCount);
                            gifDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationStart(Drawable drawable) {
                                    super.onAnimationStart(drawable);
                                    if (listener != null) {
                                        listener.onAnimationStart();
                                    }
                                }

                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    if (listener != null) {
                                        listener.onAnimationEnd();
                                    }
                                }
                            });
                        } catch (ClassCastException e1) {
                            e1.printStackTrace();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadImageQuiet(Context context, String url, ImageView imageView, int placeholderResId) {
        if (isContextInvalid(context)) return;
        // Exceptions thrown while building or starting the request are caught here and do not
        // reach the caller.
        try {
            getSlimUrl(url, imageView);
            // centerCrop fills the view, and dontAnimate turns off the fade, so the image replaces
            // the placeholder at once. The same resource shows during loading and on failure, and
            // no cache strategy is set, so Glide's default applies.
            RequestOptions options = new RequestOptions()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .centerCrop()
                    .dontAnimate();
            imageView.setBackgroundColor(0);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            new StringBuilder().append("ImageLoadUtil::errorMsg=>").append(e.getMessage());
        }
    }

    /**
     * The float parameter is truncated to int (0.9f gives 0) and used only as getSlimUrl's switch:
     * non-zero appends the slim query without measuring the view, and zero falls back to
     * measuring. The request itself has no placeholder.
     */
    public static void loadSlimImage(Context context, String url, ImageView imageView, float placeholderResId) {
        if (isContextInvalid(context)) return;
        url = getSlimUrl(url, imageView, (int) placeholderResId);
        RequestOptions options = new RequestOptions()
                .override(-1, -1)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        imageView.setBackgroundColor(0);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Differs from loadSlimImage only in keeping Glide's default transition.
     */
    public static void loadSlimImageNoSkip(Context context, String url, ImageView imageView, float placeholderResId) {
        if (isContextInvalid(context)) return;
        url = getSlimUrl(url, imageView, (int) placeholderResId);
        RequestOptions options = new RequestOptions()
                .override(-1, -1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        imageView.setBackgroundColor(0);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadSlimImageWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeholderResId, float cornerRadius) {
        if (isContextInvalid(context)) return;
        // cornerRadius, truncated to int, is used only as getSlimUrl's switch, exactly as in
        // loadSlimImage; the request crops to fill and carries no corner transformation.
        url = getSlimUrl(url, imageView, (int) cornerRadius);
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .override(-1, -1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        imageView.setBackgroundColor(0);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Sized loader behind loadImageSimple: center-cropped and cached with ALL, with width and
     * height passed to override (-1 uses the view's size). It follows the same empty-url and
     * placeholder rules as loadImageWithOptions.
     */
    @SuppressLint("CheckResult")
    public static void loadImageSized(Context context, String url, ImageView imageView, @DrawableRes int placeholderOrError, int width, int height) {
        if (isContextInvalid(context)) return;
        if (TextUtils.isEmpty(url)) {
            url = "https://";
        }

        RequestOptions options = new RequestOptions();
        if (placeholderOrError > 0) {
            options.placeholder(placeholderOrError);
            options.error(placeholderOrError);
        }

        imageView.setBackgroundColor(0);
        options
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public static void loadImageAdjusted(Context context, String url, ImageView imageView) {
        getSlimUrl(url, imageView);
        // Delegates to loadImageWithCrossFade, which computes and loads the slim url itself.
        loadImageWithCrossFade(context, url, imageView);
    }

    public static void loadImageWithSkipCache(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        getSlimUrl(url, imageView);
        // NONE together with skipMemoryCache means this request neither reads nor writes either
        // cache, so each call fetches the url again.
        RequestOptions options = RequestOptions.centerCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        imageView.setBackgroundColor(0);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Downloads the url as a file through Glide and sets it as the background of any View, with
     * nine-patch support, via setBackgroundFromFile. Exceptions from starting the request are
     * caught and printed.
     */
    public static void loadBackgroundFromUrl(Context context, String url, @DrawableRes int placeholderResId, View targetView) {
        if (isContextInvalid(context)) return;
        try {
            Glide.with(context)
                    .asFile()
                    .load(url)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .into(new CustomTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            setBackgroundFromFile(context, targetView, resource, placeholderResId);
                        }

                        // A failed download leaves the background as it was; placeholderResId is
                        // not applied on this path.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }

                        // Nothing to release: the file is read once in onResourceReady and not
                        // kept.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the file, turns it into a drawable with toDrawable, and copies any nine-patch
     * padding onto the view. For a plain bitmap the rect stays all zero, so the view's padding is
     * reset to 0. A file that does not decode gives a null bitmap and changes nothing, and any
     * exception is swallowed.
     */
    public static void setBackgroundFromFile(Context context, View view, File file, @DrawableRes int placeholderResId) {
        if (isContextInvalid(context)) return;
        if (file == null) {
            return;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                Rect rect = new Rect();
                Drawable drawable = toDrawable(bitmap, context, rect);
                if (drawable != null) {
                    view.setBackground(drawable);
                    view.setPadding(rect.left, rect.top, rect.right, rect.bottom);
                } else {
                    // toDrawable returns null here only if the context became invalid after the
                    // check above.
                    view.setBackground(context.getResources().getDrawable(placeholderResId));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * No options at all, so Glide's defaults and the view's scale type decide caching and scaling.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    /**
     * fallbackResId serves as both placeholder and error image; it is not passed to Glide's
     * separate fallback() option.
     */
    public static void loadImageWithFallback(Context context, String url, ImageView imageView, @DrawableRes int fallbackResId) {
        if (isContextInvalid(context)) return;
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(url)
                .apply(options)
                .error(fallbackResId)
                .placeholder(fallbackResId)
                .into(imageView);
    }

    public static void loadAsGifDrawable(Context context, int resourceId, ImageView imageView) {
        if (isContextInvalid(context)) return;
        // 0 is never a valid resource id, so it is rejected before reaching Glide.
        if (resourceId == 0) return;
        // asGif makes the load fail for data that is not a gif, instead of decoding it as a still
        // image.
        Glide.with(context)
                .asGif()
                .load(resourceId)
                .into(imageView);
    }

    public static void loadAsGif(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        if (TextUtils.isEmpty(url)) {
            url = "https://";
        }
        // DATA stores only the original downloaded bytes on disk, not a decoded or transformed
        // copy.
        Glide.with(context)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(url)
                .into(imageView);
    }

    public static void loadResourceImage(Context context, int resourceId, ImageView imageView) {
        if (isContextInvalid(context)) return;
        // centerCrop fills the view and cuts off the overflow. loadResourceImageCenter below uses
        // centerInside instead, which shrinks the image to fit without cropping and never scales
        // it up.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.transparent_bg)
                .error(R.drawable.transparent_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageView);
    }

    public static void loadResourceImageCenter(Context context, int resourceId, ImageView imageView) {
        if (isContextInvalid(context)) return;
        RequestOptions options = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.transparent_bg)
                .error(R.drawable.transparent_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(imageView);
    }

    /**
     * Performs no context check, so the caller must pass a non-null context whose activity is not
     * destroyed.
     */
    public static void loadResourceSimple(Context context, int resourceId, ImageView imageView) {
        Glide.with(context)
                .load(resourceId)
                .into(imageView);
    }

    /**
     * Width and height go to override, and the resulting drawable is handed to callback instead of
     * a view.
     */
    public static void loadUrlWithSize(Context context, String url, int width, int height, ResourceCallback callback) {
        if (isContextInvalid(context)) return;
        RequestOptions options = new RequestOptions()
                .override(width, height);
        loadUrlWithOptions(context, url, options, callback);
    }

    public static void loadUrlWithCallback(Context context, String url, ResourceCallback callback) {
        // -1,-1 is not a valid Glide override, so the size comes from the target; a CustomTarget
        // built with no arguments asks for the original size.
        loadUrlWithSize(context, url, -1, -1, callback);
    }

    /**
     * Performs no context check, and callback must be non-null because both outcomes call it
     * directly: onResourceReady on success, onError on failure. onLoadCleared is not forwarded, so
     * the callback is not told when Glide clears the request.
     */
    public static void loadUrlWithOptions(Context context, String url, RequestOptions options, ResourceCallback callback) {
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onError();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    public static void loadResourceSized(Context context, int resourceId, int width, int height, ResourceCallback callback) {
        if (isContextInvalid(context)) return;
        // The resource is scaled toward width×height and cut to a circle before the callback
        // receives it.
        RequestOptions options = new RequestOptions()
                .override(width, height)
                .circleCrop();
        loadResourceWithCallback(context, resourceId, options, callback);
    }

    public static void loadResourceWithCallback(Context context, int resourceId, RequestOptions options, ResourceCallback callback) {
        Glide.with(context)
                .load(resourceId)
                .apply(options)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        callback.onResourceReady(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callback.onError();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    public static void loadUrlSized(Context context, String url, int width, int height, ResourceCallback callback) {
        if (isContextInvalid(context)) return;
        RequestOptions options = new RequestOptions()
                .override(width, height)
                .circleCrop();
        loadUrlWithOptions(context, url, options, callback);
    }

    /**
     * Loads the slimmed url with sharedOptions (default photo as placeholder and error,
     * view-sized, ALL, centerCrop) and a 500 ms cross-fade. With cross-fade enabled, the previous
     * image fades out while the new one fades in, instead of the new one being drawn over an old
     * one that stays fully visible.
     */
    public static void loadImageWithCrossFade(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) return;
        url = getSlimUrl(url, imageView);
        // Built on the first call only; every later call reuses this same object.
        if (sharedOptions == null) {
            sharedOptions = new RequestOptions()
                    .placeholder(R.drawable.default_photo)
                    .error(R.drawable.default_photo)
                    .override(-1, -1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();
        }
        imageView.setBackgroundColor(0);
        // Configure transition options
        com.bumptech.glide.request.transition.DrawableCrossFadeFactory transition = new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(500)
                .setCrossFadeEnabled(true)
                .build();
        Glide.with(context)
                .load(url)
                .apply(sharedOptions)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(transition))
                .into(imageView);
    }

    /**
     * level is a ComponentCallbacks2 trim level, passed through so Glide shrinks its memory cache
     * and bitmap pool to match.
     */
    public static void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }

    /**
     * Glide allows clearMemory only on the main thread. Unlike clearMemoryCache this method does
     * not check the thread, so callers must call it from the main thread.
     */
    public static void clearMemoryCacheNow(Context context) {
        Glide.get(context).clearMemory();
    }

    public static long getDiskCacheSize(Context context) {
        // image_manager_disk_cache is the directory name Glide's default internal disk cache uses
        // under getCacheDir. The result is whatever getDirSize reports for that directory.
        File cacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
        return GameFileUtil.getDirSize(cacheDir);
    }


    /**
     * The disk clear moves to a background thread when called from the main thread, and the memory
     * clear happens only when already on the main thread. It then deletes a directory of the same
     * name under the external cache directory, which is not the internal one that getDiskCacheSize
     * measures.
     */
    public static void clearAllCache(Context context) {
        clearGlideCache(context);
        clearMemoryCache(context);
        GameFileUtil.deleteDir(
                context.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * Glide requires clearDiskCache to run off the main thread; clearGlideCache makes that choice
     * for callers.
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Off the main thread this does nothing, because Glide allows clearMemory only on the main
     * thread.
     */
    public static void clearMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From the main thread the disk clear moves to a new thread; from any other thread it runs
     * inline and blocks until it is done.
     */
    public static void clearGlideCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(() -> clearDiskCache(context)).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only urls containing 'qn-video' change: any query is dropped and a webp format query is
     * appended. For example, 'h/qn-video/a.png?x=1' becomes
     * 'h/qn-video/a.png?imageView2/0/format/webp', while 'h/b.png', null and "" come back
     * unchanged.
     */
    public static String toWebpUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("qn-video")) {
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"));
            }
            url = url + "?imageView2/0/format/webp";
        }
        return url;
    }

    /**
     * Wraps the bitmap as a NinePatchDrawable when it carries a valid nine-patch chunk, and
     * otherwise as a BitmapDrawable; a plain bitmap has no chunk and takes the second path.
     * paddingRect is an out-parameter, filled with the patch padding only when both exist and left
     * untouched otherwise, so callers pass a zeroed Rect. Returns null for an invalid context or a
     * null bitmap.
     */
    public static Drawable toDrawable(Bitmap bitmap, Context context, Rect paddingRect) {
        if (isContextInvalid(context)) return null;
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (!NinePatch.isNinePatchChunk(chunk)) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        NinePatchChunk ninePatchChunk = NinePatchChunk.decode(chunk);
        Rect padding = ninePatchChunk.padding;
        NinePatchDrawable drawable = new NinePatchDrawable(
                context.getResources(),
                bitmap,
                chunk,
                padding,
                null);
        if (padding != null && paddingRect != null) {
            paddingRect.left = padding.left;
            paddingRect.right = padding.right;
            paddingRect.top = padding.top;
            paddingRect.bottom = padding.bottom;
        }
        return drawable;
    }

    /**
     * Loads the result of buildResizedUrl with the default photo as placeholder and error image,
     * and returns the url actually requested. It returns "" when the context is invalid and
     * nothing was loaded.
     */
    public static String loadThumbnailUrl(Context context, String url, ImageView imageView, int originWidth) {
        if (isContextInvalid(context)) return "";
        String thumbnailUrl = buildResizedUrl(url, originWidth);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_photo)
                .error(R.drawable.default_photo);
        imageView.setBackgroundColor(0);
        options
                .override(-1, -1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(context)
                .load(thumbnailUrl)
                .apply(options)
                .into(imageView);
        return thumbnailUrl;
    }

    /**
     * Like loadThumbnailUrl, but with no placeholder or error image and no fade.
     */
    public static String loadThumbnailNoPlaceholder(Context context, String url, ImageView imageView, int originWidth) {
        if (isContextInvalid(context)) return "";
        String thumbnailUrl = buildResizedUrl(url, originWidth);
        RequestOptions options = new RequestOptions();
        imageView.setBackgroundColor(0);
        options
                .override(-1, -1)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(context)
                .load(thumbnailUrl)
                .apply(options)
                .into(imageView);
        return thumbnailUrl;
    }

    /**
     * Appends a webp-and-width query only when originWidth > 0 and the url is non-empty, contains
     * 'qn-video' and has no query yet. For example, 'h/qn-video/a.jpg' with 300 becomes
     * 'h/qn-video/a.jpg?imageView2/2/format/webp/w/300'. A url that already has a '?', or a width
     * of 0, comes back unchanged.
     */
    public static String buildResizedUrl(String url, int originWidth) {
        if (originWidth <= 0) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("qn-video")) {
            if (!url.contains("?")) {
                url = url + "?imageView2/2/format/webp/w/" + originWidth;
            }
        }
        return url;
    }

    /**
     * A non-zero third argument on a url without a query appends the slim marker without touching
     * the view. Otherwise the view is measured with UNSPECIFIED specs, that is, at the size its
     * content, padding and minimum size ask for instead of its layout size. An ImageView with none
     * of these measures 0×0, and the url is returned unchanged.
     */
    public static String getSlimUrl(String url, ImageView imageView, int placeholderResId) {
        if (placeholderResId != 0 && !hasQuery(url)) {
            return url + "?imageslim";
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        imageView.measure(widthSpec, heightSpec);
        int height = imageView.getMeasuredHeight();
        int width = imageView.getMeasuredWidth();
        if (height > 0 && width > 0 && !hasQuery(url)) {
            url = url + "?imageslim";
        }
        return url;
    }

    // Appends the slim-image query when the view has a measured size and the url has no query yet.
    public static String getSlimUrl(String url, ImageView imageView) {
        // Follows the same measuring rule as the fallback path of the three-argument overload,
        // with no switch to skip it.
        imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = imageView.getMeasuredHeight();
        int width = imageView.getMeasuredWidth();
        if (height > 0 && width > 0 && !hasQuery(url)) {
            url = url + "?imageslim";
        }
        return url;
    }

    /**
     * Only Activity contexts can be invalid, when finishing or destroyed. Application contexts and
     * wrappers such as a ContextThemeWrapper around an activity are not unwrapped and always pass.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * A '?' anywhere in the string counts as a query; null and empty count as none.
     */
    public static boolean hasQuery(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("?");
    }

    /**
     * Receives the outcome of the callback-based loaders: the drawable on success, or onError on
     * failure.
     */
    public interface ResourceCallback {
        void onResourceReady(@NonNull Drawable resource);
        void onError();
    }

    /**
     * Driven by GifDrawable's animation callbacks in loadGifOnce and loadGifWithLoopCount;
     * onAnimationEnd fires after the last loop.
     */
    public interface GifAnimationListener {
        void onAnimationEnd();

        void onAnimationStart();
    }

    // Shorter names that screens call; each one does the same as the method it names.

    /** A drawable resource, as {@link #loadResourceImage}. */
    public static void loadImageRes(Context context, int resourceId, ImageView imageView) {
        loadResourceImage(context, resourceId, imageView);
    }

    /** A drawable resource, as {@link #loadResourceSimple}. */
    public static void loadResImage(Context context, int resourceId, ImageView imageView) {
        // Inherits the precondition of loadResourceSimple: there is no context check, so the
        // context must be live.
        loadResourceSimple(context, resourceId, imageView);
    }

    /** A drawable (gif) resource, looping, as {@link #loadResourceGifLoop}. */
    public static void loadGif(Context context, int resourceId, ImageView imageView) {
        loadResourceGifLoop(context, resourceId, imageView);
    }

    /** A blurred, centre-cropped background picture, as {@link #loadBlurImageCenterCrop}. */
    public static void loadTransformedImage(Context context, String url, ImageView imageView) {
        loadBlurImageCenterCrop(context, url, imageView);
    }

    /** A blurred, centre-cropped background picture, as {@link #loadBlurImageCenterCrop}. */
    public static void loadBackground(Context context, String url, ImageView imageView) {
        loadBlurImageCenterCrop(context, url, imageView);
    }

    /** A picture from a local file path, as {@link #loadImageDefault}. */
    public static void loadLocalImage(Context context, String path, ImageView imageView) {
        // Glide's string model accepts local file paths as well as urls, so the path passes
        // straight through and is circle-cropped like any default load.
        loadImageDefault(context, path, imageView);
    }

    /** As {@link #loadImageDefault}. */
    public static void loadImageInto(Context context, String url, ImageView imageView) {
        loadImageDefault(context, url, imageView);
    }

    /** A gift icon, as {@link #loadImageSimple}. */
    public static void loadGiftIcon(Context context, String url, ImageView imageView) {
        loadImageSimple(context, url, imageView);
    }

    /** An avatar, as {@link #loadImageDefault} (round views clip it themselves). */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadImageDefault(context, url, imageView);
    }

    /** Corners of the given radius, as {@link #loadImageWithRadius}. */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        // The int radius widens to the float parameter of loadImageWithRadius.
        loadImageWithRadius(context, url, imageView, radius);
    }

    /** The url with the width parameter of the image service, as {@link #buildResizedUrl}. */
    public static String resizeUrl(String url, int width) {
        return buildResizedUrl(url, width);
    }

    /** Cropped to a circle. */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) {
            return;
        }
        // circleCropTransform builds fresh options holding only the circle crop, so there is no
        // placeholder, error image or cache setting.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Scaled to fill the view, centre-cropped. */
    public static void loadCenterCropImage(Context context, String url, ImageView imageView) {
        if (isContextInvalid(context)) {
            return;
        }
        // Fresh options with only the center crop, so no placeholder, error image or cache setting
        // applies.
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /** A {@link ResourceCallback} whose error needs no handling. */
    public abstract static class MyImageResourceCallback implements ResourceCallback {
        /**
         * Left empty, so subclasses only implement onResourceReady and failures are dropped.
         */
        @Override
        public void onError() {
        }
    }
}
