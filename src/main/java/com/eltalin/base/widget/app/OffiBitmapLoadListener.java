/*
 * Connects a Glide bitmap request to an RxJava emitter so that the load can be consumed as an
 * Observable.
 */
package com.eltalin.base.widget.app;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.ObservableEmitter;

/**
 * Forwards a successful bitmap load as one item, then completion. A failure is signalled as an
 * error downstream.
 */
public class OffiBitmapLoadListener implements RequestListener<Bitmap> {

    public final OffiView offiView;
    public final ObservableEmitter emitter;

    public OffiBitmapLoadListener(OffiView view, ObservableEmitter emitter) {
        offiView = view;
        this.emitter = emitter;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        emitter.onNext(resource);
        emitter.onComplete();
        // Returning false lets Glide continue its normal delivery to the request's target after
        // the stream has been fed.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // The disposal check keeps an error from reaching an abandoned stream; RxJava would
        // otherwise pass that error to its global error handler.
        if (!emitter.isDisposed()) {
            emitter.onError(e != null ? e : new GlideException("Bitmap load failed"));
        }
        return false;
    }
}
