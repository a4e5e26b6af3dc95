/*
 * Adapts Glide's bitmap request callbacks to an RxJava emitter. A ready bitmap is emitted and the
 * stream completed. A failure ends the stream with Glide's exception, or with a new one when Glide
 * supplies none.
 */
package com.eltalin.base.widget.app;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.ObservableEmitter;

public class BitmapLoadListener implements RequestListener<Bitmap> {
  private final ObservableEmitter<Bitmap> emitter;
  private final LevelUrlView levelUrlView;

  public BitmapLoadListener(LevelUrlView levelUrlView, ObservableEmitter<Bitmap> emitter) {
    this.levelUrlView = levelUrlView;
    this.emitter = emitter;
  }

  /**
   * On failure the emitter is signalled with an error, so the subscriber learns the load failed.
   */
  @Override public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
    if (!emitter.isDisposed()) {
      emitter.onError(e != null ? e : new GlideException("Bitmap load failed"));
    }
    return false;
  }

  /**
   * Returning false in both callbacks leaves Glide to update the request's target as it normally
   * would; the emitter is the only route by which the caller receives the bitmap.
   */
  @Override public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
    emitter.onNext(resource);
    emitter.onComplete();
    return false;
  }
}
