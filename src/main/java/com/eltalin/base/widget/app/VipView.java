/*
 * Shows a VIP badge loaded from a URL or taken from a local resource, scaled to the view's height
 * while keeping its aspect ratio. Each setVipInfo overload first records whether its input has an
 * icon URL in vipEmpty, then either hides the view or calls setVipUrl. setVipUrl runs a Glide
 * bitmap load inside an RxJava Observable and sizes and shows the image when the bitmap arrives.
 * vipDisposable and vipEmpty are shared between a call and its load, so that only the newest load
 * can show its bitmap and a later empty call keeps the view hidden.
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltalin.base.R;
import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.chatroom.ChatRoomVip;
import com.eltalin.base.network.entity.sayu.NearBySayuVip;
import com.eltalin.base.network.entity.sayu.sayhi.SayHiVipInfo;

import app.util.DisplayUtils;

import java.text.NumberFormat;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class VipView extends LinearLayout {
    public View rootView;
    public ImageView vipImage;

    /**
     * Set by each setVipInfo overload before any load starts; a load that finishes after a later
     * empty call sees true and leaves the view hidden.
     */
    public boolean vipEmpty = false;
    /**
     * Height in pixels that the icon is scaled to: the view's current height, or 14dp when
     * getHeight() is still 0 because the view has not been laid out.
     */
    public int targetHeight;
    /**
     * Handle of the latest icon load; it is replaced in onSubscribe so that only the newest
     * request can reach onNext.
     */
    private Disposable vipDisposable;

    public Context context;

    public VipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(context, attrs);
        initView();
    }

    public static boolean isVipEmpty(VipView view) {
        return view.vipEmpty;
    }

    public static int getTargetHeight(VipView view) {
        return view.targetHeight;
    }

    public static ImageView getVipImage(VipView view) {
        return view.vipImage;
    }

    public void initAttrs(Context context, AttributeSet attrs) {

    }

    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_vip, this, true);
        vipImage = rootView.findViewById(R.id.vip_iv);
    }

    /**
     * Shows a local resource as a fixed 20dp square without changing vipEmpty or cancelling a
     * pending URL load, so a load that is still running can later replace this icon.
     */
    public void setVipIcon(int icon) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) vipImage.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.dp_20);
        layoutParams.width = (int) getResources().getDimension(R.dimen.dp_20);
        vipImage.setLayoutParams(layoutParams);
        vipImage.setImageResource(icon);
        setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setVipInfo, null or an empty icon is ignored here, which leaves the current icon,
     * visibility and vipEmpty unchanged.
     */
    public void setVipInfoDefult(VipEntity vipEntity) {
        if (vipEntity!=null&&!TextUtils.isEmpty(vipEntity.getVipIcon())) {
            setVipInfo(vipEntity);
        }
    }

    /**
     * Each overload hides the view when its input is null or has no icon URL, and otherwise starts
     * a load; the view becomes visible only when the bitmap arrives.
     */
    public void setVipInfo(VipEntity vipEntity) {
        vipEmpty = (vipEntity == null || TextUtils.isEmpty(vipEntity.getVipIcon()));
        if (vipEmpty) {
            setVisibility(View.GONE);
        } else {
            setVipUrl(vipEntity.getVipIcon());
        }
    }
    public void setVipInfo(String vipIcon) {
        vipEmpty = TextUtils.isEmpty(vipIcon);
        if (vipEmpty) {
            setVisibility(View.GONE);
        } else {
            setVipUrl(vipIcon);
        }
    }
    public void setVipInfo(NearBySayuVip nearBySayuVip) {
        vipEmpty = (nearBySayuVip == null || TextUtils.isEmpty(nearBySayuVip.getVipIcon()));
        if (vipEmpty) {
            setVisibility(View.GONE);
        } else {
            setVipUrl(nearBySayuVip.getVipIcon());
        }
    }

    public void setVipInfo(ChatRoomVip vip) {
        vipEmpty = (vip == null || TextUtils.isEmpty(vip.getVipIcon()));
        if (vipEmpty) {
            setVisibility(View.GONE);
        } else {
            setVipUrl(vip.getVipIcon());
        }
    }

    public void setVipInfo(SayHiVipInfo vipInfo) {
        vipEmpty = (vipInfo == null || TextUtils.isEmpty(vipInfo.getIconUrl()));
        if (vipEmpty) {
            setVisibility(View.GONE);
        } else {
            setVipUrl(vipInfo.getIconUrl());
        }
    }


    public void setVipUrl(String url) {

        // Hides the view without changing vipEmpty, so a load started earlier can still show its
        // icon when it arrives.
        if (TextUtils.isEmpty(url)) {
            setVisibility(View.GONE);
            return;
        }

        targetHeight = getHeight();
        if (targetHeight == 0) {
            targetHeight = DisplayUtils.dipIntToPx(14);
        }
        // subscribeOn puts the Glide request on an io thread, and observeOn delivers onNext on the
        // main thread, where the view may be resized and updated.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {

                        // submit() starts the request without a view target; the listener passes
                        // its single outcome to the emitter.
                        Glide.with(getContext()).asBitmap().load(url).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                // On failure the emitter gets an error; the view keeps its previous
                                // image and visibility.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(e != null ? e : new GlideException("Bitmap load failed"));
                                }
                                // Returning false lets Glide continue with its own failure
                                // handling for the request.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                                // One bitmap followed by completion, so each load delivers at most
                                // one onNext.
                                emitter.onNext(resource);
                                emitter.onComplete();
                                return false;
                            }
                        }).submit();
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Disposing the previous subscription drops an earlier, slower load, so
                        // only the latest URL passed to setVipUrl can be shown.
                        if (vipDisposable != null) {
                            vipDisposable.dispose();
                        }
                        vipDisposable = d;
                    }

                    @Override
                    public void onNext(Bitmap resource) {
                        // Skips the bitmap if a later call marked the view empty while it was
                        // loading.
                        if (isVipEmpty(VipView.this)) {
                            return;
                        }
                        // Any exception while sizing or setting the image leaves the view's
                        // previous image and visibility as they were.
                        try {
                            // The ratio of bitmap height to target height is formatted in US
                            // locale with at least two decimals, so that parseDouble reads a '.'
                            // separator. The width is then divided by this ratio to keep the
                            // aspect ratio: a 120x60 bitmap with targetHeight 30 gives "2.00" and
                            // a 60x30 image area.
                            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
                            numberFormat.setMinimumFractionDigits(2);
                            String format = numberFormat.format((float) resource.getHeight() / (float) getTargetHeight(VipView.this));
                            int width = (int) (resource.getWidth() / Double.parseDouble(format));
                            LayoutParams layoutParams = (LayoutParams) getVipImage(VipView.this).getLayoutParams();
                            layoutParams.height = getTargetHeight(VipView.this);
                            layoutParams.width = width;
                            getVipImage(VipView.this).setLayoutParams(layoutParams);
                            getVipImage(VipView.this).setImageBitmap(resource);
                            setVisibility(View.VISIBLE);
                        } catch (Exception e) {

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
