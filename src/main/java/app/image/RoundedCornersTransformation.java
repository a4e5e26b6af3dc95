/*
 * Glide transformation that rounds the corners of a bitmap. It paints an anti-aliased rounded-rect
 * mask into a pool bitmap of the same size, squares off any corner whose flag is false, then draws
 * the source with SRC_IN so only pixels under the mask remain. The radius and the four flags make
 * up one string key, which drives the disk cache key, equals and hashCode, so two instances match
 * exactly when all five values agree.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.security.MessageDigest;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public boolean roundTopLeft = true;
    public boolean roundTopRight = true;
    public boolean roundBottomLeft = true;
    public boolean roundBottomRight = true;
    public final float cornerRadius;

    /**
     * The radius is given in dp and stored in pixels: 8 at density 2.0 gives 16. Each instance
     * draws with its own.
     */
    public RoundedCornersTransformation(float _cornerRadius) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        cornerRadius = _cornerRadius * density;
    }

    public final Bitmap round(BitmapPool pool,Bitmap bitmap) {
        // The output keeps the input's size, and the requested outWidth and outHeight are ignored.
        Bitmap toReturn = pool.get(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(toReturn);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF drawRect = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
        // Each unrounded corner gets a square of side cornerRadius filled over the rounded arc, so
        // that corner of the mask stays sharp. With a radius of 16 px, the top-left square covers
        // 0 to 16 on both axes.
        if (!roundTopLeft) {
            canvas.drawRect(0.0f, 0.0f, cornerRadius, cornerRadius, paint);
        }
        if (!roundTopRight) {
            canvas.drawRect(canvas.getWidth() - cornerRadius, 0.0f, canvas.getWidth(),cornerRadius, paint);
        }
        if (!roundBottomLeft) {
            canvas.drawRect(0.0f, canvas.getHeight() - cornerRadius, cornerRadius,canvas.getHeight(), paint);
        }
        if (!roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - cornerRadius,canvas.getHeight() - cornerRadius, canvas.getWidth(),canvas.getHeight(), paint);
        }
        // SRC_IN keeps the source's pixels only where the mask is already opaque, so pixels
        // outside the rounded shape stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return toReturn;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return round(pool,toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKey().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && cacheKey().equals(((RoundedCornersTransformation) o).cacheKey());
    }

    @Override
    public int hashCode() {
        return cacheKey().hashCode();
    }

    private String cacheKey() {
        // Concatenating the radius with the flags in a fixed order gives, for example, a key
        // ending in "16.0truetruefalsetrue". Changing a flag after use therefore changes the key.
        return "app.image.RoundedCornersTransformation" + cornerRadius + roundTopLeft + roundTopRight
                + roundBottomLeft + roundBottomRight;
    }
}
