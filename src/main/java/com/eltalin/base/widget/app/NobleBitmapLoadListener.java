package com.eltalin.base.widget.app;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.ObservableEmitter;

/**
 * Forwards a successful Glide load as one item followed by completion. A failed load is signalled
 * as an error, so the subscriber learns the load failed.
 */
public class NobleBitmapLoadListener implements RequestListener<Bitmap> {

    public final NobleView nobleView;
    public final ObservableEmitter emitter;

    public NobleBitmapLoadListener(NobleView view, ObservableEmitter emitter) {
        nobleView = view;
        this.emitter = emitter;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        if (!emitter.isDisposed()) {
            emitter.onError(e != null ? e : new GlideException("Bitmap load failed"));
        }
        return false;
    }

    /**
     * Returning false lets Glide still deliver the resource to its target.
     */
    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        emitter.onNext(resource);
        emitter.onComplete();
        return false;
    }
}
