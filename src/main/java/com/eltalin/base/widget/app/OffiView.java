/*
 * Loads an image by URL with Glide and shows it at a given height, scaling the width to keep the
 * bitmap's aspect ratio. setUrl derives the height from the current layout and calls loadImage.
 * loadImage stores that height, cancels the previous load, and runs the request on an RxJava
 * stream whose result is sized and shown on the main thread. The height and loadDisposable fields
 * carry state between a call and its asynchronous callbacks.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.eltalin.base.R;

import app.util.DisplayUtils;

import java.text.NumberFormat;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OffiView extends LinearLayout {

    public Context context;
    public View rootView;
    public ImageView icon;
    public LinearLayout itemLayout;
    /**
     * Target height of the icon in pixels, which the observer reads back through getTargetHeight.
     */
    public int height;
    private Disposable loadDisposable;
    public OffiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_offi, this, true);
        itemLayout = rootView.findViewById(R.id.item_layout);
        icon = rootView.findViewById(R.id.offi_iv);
    }

    /**
     * The height is stored first, so the callback of this request uses it rather than a previous
     * value. An empty code disposes the old load and hides the view.
     */
    public void loadImage(String code, int height) {
        this.height = height;
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (TextUtils.isEmpty(code)) {
            this.setVisibility(GONE);
        } else {
            Observable.<Bitmap>create(emitter -> loadBitmap(code, emitter))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            loadDisposable = d;
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            try {
                                NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                                numberFormat.setMinimumFractionDigits(2);
                                // A float is divided by the int height, formatted with US digits
                                // and at least two decimals, then parsed back. For example, a 90px
                                // bitmap at a 30px height gives a ratio of 3.00, so a 150px width
                                // becomes 50.
                                String result = numberFormat.format((float) bitmap.getHeight() / getTargetHeight(OffiView.this));
                                double ratio = Double.parseDouble(result);
                                int w = (int) (bitmap.getWidth() / ratio);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getIcon(OffiView.this).getLayoutParams();
                                layoutParams.height = getTargetHeight(OffiView.this);
                                layoutParams.width = w;
                                getIcon(OffiView.this).setLayoutParams(layoutParams);
                                getIcon(OffiView.this).setImageBitmap(bitmap);
                                setVisibility(VISIBLE);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * OffiBitmapLoadListener feeds the emitter with one bitmap and then completion, or with an
     * error when the load fails.
     */
    private void loadBitmap(String code, ObservableEmitter emitter) throws Exception {
        Glide.with(getContext())
                .asBitmap()
                .load(code)
                .listener(new OffiBitmapLoadListener(OffiView.this, emitter))
                .submit();
    }

    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            this.setVisibility(GONE);
        } else {
            // getHeight() returns 0 before the first layout pass, so the 14dp fallback is used.
            // This is also the value that loadImage stores.
            height = getHeight();
            if (height == 0) {
                height = DisplayUtils.dipIntToPx(14);
            }
            loadImage(url, height);
        }
    }


    public static ImageView getIcon(OffiView view) {
        return view.icon;
    }

    public static int getTargetHeight(OffiView view) {
        return view.height;
    }
}
