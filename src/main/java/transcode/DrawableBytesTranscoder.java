/*
 * Converts a Drawable resource to bytes by type. A BitmapDrawable's bitmap is wrapped in a pooled
 * resource and passed to bitmapTranscoder, and a GifDrawable is passed to gifTranscoder. Any other
 * drawable yields null.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * {@link ResourceTranscoder} designed to convert {@link Drawable}s into bytes through bitmaps or
 * by passing through {@link GifDrawable} contents.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  /**
   * Passed to BitmapResource.obtain so the wrapped bitmap belongs to this pool when the bitmap
   * transcoder recycles it.
   */
  public final BitmapPool bitmapPool;
  public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static Resource<GifDrawable> castToGif(@NonNull Resource<Drawable> toTranscode) {
    // This is an unsafe call.
    return (Resource<GifDrawable>) (Resource<?>) toTranscode;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(
      @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // A new resource wraps the drawable's bitmap. The original toTranscode is not recycled on
      // this path.
      Resource<Bitmap> bitmapResource =
          BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
      return bitmapTranscoder.transcode(bitmapResource, options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transcode(castToGif(toTranscode), options);
    }
    // Drawables that are neither bitmaps nor GIFs are not supported and give null.
    return null;
  }
}
