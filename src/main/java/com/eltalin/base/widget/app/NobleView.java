/*
 * Displays one badge image from a URL and sizes it to a target height while keeping the bitmap's
 * aspect ratio. setUrl cancels any earlier bitmap load and then picks a path by file ending. Still
 * images are fetched as a bitmap through Glide on an RxJava stream and sized on the main thread.
 * GIFs go to ImageLoadUtil at a fixed size, and any other ending hides the view. The height field
 * carries the target height from setUrl to the observer callback.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.eltalin.base.R;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.DisplayUtils;

import java.text.NumberFormat;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NobleView extends LinearLayout{

    public final Context context;
    public ImageView icon;
    public int height;
    /**
     * Handle of the bitmap stream in flight. It is set in onSubscribe and disposed at the start of
     * the next setUrl, so a slow earlier result is not applied over a newer one.
     */
    private Disposable loadDisposable;
    public NobleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
        initViews();
    }

    public void initAttributes(Context context, AttributeSet attrs) {

    }

    public final void initViews() {
        icon = LayoutInflater.from(context).inflate(R.layout.layout_noble, this, true).findViewById(R.id.offi_iv);
    }

    public void setUrl(String url) {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        if (TextUtils.isEmpty(url)) {
            this.setVisibility(GONE);
        } else if (url.endsWith("png") || url.endsWith("webp") || url.endsWith("jpg") || url.endsWith("JPG")) {
            height = getHeight();
            // getHeight() returns 0 before the first layout pass, so a fresh view falls back to
            // 14dp.
            if (height == 0) {
                height = DisplayUtils.dipIntToPx(14);
            }
            // subscribeOn moves the create call onto the io scheduler wherever it sits in the
            // chain. observeOn delivers onNext on the main thread, where the layout params can be
            // changed.
            Observable.<Bitmap>create(emitter -> loadBitmap(url, emitter))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            loadDisposable = d;
                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                            numberFormat.setMinimumFractionDigits(2);
                            // The height ratio goes through a US-formatted string so that the
                            // decimal point parses back. For example, a 56px bitmap at a 28px
                            // target gives "2.00", so a 120px width becomes 60.
                            String result = numberFormat.format((float) bitmap.getHeight() / (float) height);
                            double ratio = Double.parseDouble(result);
                            int w = (int) (bitmap.getWidth() / ratio);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getIcon(NobleView.this).getLayoutParams();
                            layoutParams.height = getTargetHeight(NobleView.this);
                            layoutParams.width = w;
                            getIcon(NobleView.this).setLayoutParams(layoutParams);
                            getIcon(NobleView.this).setImageBitmap(bitmap);
                            setVisibility(VISIBLE);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (url.endsWith("gif")) {
            height = getHeight();
            if (height == 0) {
                height = DisplayUtils.dipIntToPx(14);
            }
            // GIFs ignore the height computed above and get a 36x14dp box.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
            layoutParams.height = DisplayUtils.dipIntToPx(14);
            layoutParams.width = DisplayUtils.dipIntToPx(36);
            icon.setLayoutParams(layoutParams);
            setVisibility(VISIBLE);
            ImageLoadUtil.loadGifLoop(context, url, icon);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * submit() starts the request without a view target. The result reaches the stream through the
     * NobleBitmapLoadListener that is attached together with the emitter.
     */
    private void loadBitmap(String url, ObservableEmitter emitter) throws Exception {
        Glide.with(getContext())
                .asBitmap()
                .load(url)
                .listener(new NobleBitmapLoadListener(NobleView.this, emitter))
                .submit();
    }

    public static ImageView getIcon(NobleView view) {
        return view.icon;
    }

    public static int getTargetHeight(NobleView view) {
        return view.height;
    }
}
