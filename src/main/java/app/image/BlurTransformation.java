/*
 * Glide transformation that replaces CenterCrop's cropping with a blur from BlurUtil at a fixed
 * strength of 5f, sized to the requested output. Its cache key, equality and hash depend only on
 * the class ID, so every instance counts as the same transformation.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.util.BlurUtil;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 模糊
 */
public class BlurTransformation extends CenterCrop {

    public Context context;

    private static final String ID = "app.image.BlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    public BlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool is not passed on, so BlurUtil alone supplies the result bitmap.
        return BlurUtil.getInstance().blur(context,toTransform,5f,outWidth,outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Writing only the fixed ID bytes means results cached on disk are shared by all
        // instances, whatever context each one holds.
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal regardless of their context, which matches the hash and disk
        // key built from ID.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
