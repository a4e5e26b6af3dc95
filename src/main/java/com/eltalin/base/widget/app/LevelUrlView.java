/*
 * Shows a level image loaded from a URL, scaled to a target height with its width kept in
 * proportion. setUrl picks the target height and calls loadImage. loadImage disposes any earlier
 * load and runs a Glide request on the io scheduler through BitmapLoadListener, then sizes and
 * shows the image on the main thread.
 */
package com.eltalin.base.widget.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.eltalin.base.R;
import com.eltalin.commonwidget.RoundImageView;

import app.util.DisplayUtils;

import java.text.NumberFormat;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LevelUrlView extends LinearLayout {
  public final Context context;
  public RoundImageView levelImage;
  /**
   * Subscription of the latest load; disposing it stops an older result from being delivered after
   * a newer call.
   */
  private Disposable loadDisposable;

  public LevelUrlView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initAttrs(context, attrs);
    initView();
  }

  public void initAttrs(Context context, AttributeSet attrs) {

  }

  public final void initView() {
    View rootView = LayoutInflater.from(context).inflate(R.layout.layout_level_url, this, true);

    LinearLayout itemLayout = rootView.findViewById(R.id.item_layout);
    levelImage = rootView.findViewById(R.id.level_iv);
  }

  public void recycleImage(){
    levelImage.recycle();
  }

  /**
   * An empty URL hides the view only after the previous load is disposed, so a late result cannot
   * show it again.
   */
  public void loadImage(String url, final float targetHeight) {
    if (loadDisposable != null) {
      loadDisposable.dispose();
    }
    if (TextUtils.isEmpty(url)) {
      setVisibility(GONE);
      return;
    }
    Observable.<Bitmap>create(emitter -> loadBitmap(url, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Bitmap>() {
          @Override public void onSubscribe(Disposable d) {
            loadDisposable = d;
          }

          @Override public void onNext(Bitmap resource) {
            // 固定格式，避免以逗号作小数点的语言环境下解析出错
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMinimumFractionDigits(2);
            // Ratio of bitmap height to target height, rounded to at most three decimals by the
            // default NumberFormat. For example, a 42px high bitmap at target 14 gives "3.00", and
            // a 90px wide bitmap then becomes 30px wide.
            String strFloat = numberFormat.format(resource.getHeight() / targetHeight);
            // The US format groups thousands with commas, so a ratio of 1000 or more prints like
            // "1,000.00" and the commas must go before parsing.
            if (strFloat.contains(",")) {
              strFloat = strFloat.replace(",", "");
            }
            int newWidth = (int) (resource.getWidth() / Double.parseDouble(strFloat));
            // LayoutParams here resolves to LinearLayout.LayoutParams, so the cast holds only if
            // levelImage sits directly in a LinearLayout.
            LayoutParams params = (LayoutParams) levelImage.getLayoutParams();
            params.height = (int)targetHeight;
            params.width = newWidth;

            levelImage.setLayoutParams(params);
            levelImage.setImageBitmap(resource);

            LevelUrlView.this.setVisibility(VISIBLE);
          }

          // A failed load leaves the image's size, bitmap and visibility as they were.
          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * The future returned by submit is not kept; the bitmap reaches the stream only through the
   * listener's emitter.
   */
  private void loadBitmap(String url, final ObservableEmitter<Bitmap> emitter) throws Exception {
    Glide.with(getContext())
        .asBitmap()
        .load(url)
        .listener(new BitmapLoadListener(this, emitter))
        .submit();
  }

  public void setUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      setVisibility(GONE);
    } else {
      int viewHeight = LevelUrlView.this.getHeight();
      // Before layout the height is 0, so a 14dp default is used instead.
      float height = viewHeight == 0 ? DisplayUtils.dipIntToPx(14) : viewHeight;
      loadImage(url, height);
    }
  }

}
