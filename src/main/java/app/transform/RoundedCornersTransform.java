/*
 * Implements a Glide bitmap transformation that center-crops the source to the aspect ratio of the
 * requested output size. The crop is drawn into a new bitmap with each corner rounded by its own
 * radius. Radii are given in units of the requested size and are scaled by the ratio of cropped
 * height to requested height. The result bitmap comes from Glide's pool when one is available and
 * is returned as a BitmapResource bound to that pool.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedCornersTransform implements Transformation<Bitmap> {
    public BitmapPool bitmapPool;
    public float topLeftRadius;
    public float bottomRightRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    /**
     * A flag is set only for a nonzero radius; a corner whose flag is false is drawn square.
     */
    public boolean hasTopLeftRadius = false;
    public boolean hasBottomRightRadius = false;
    public boolean hasTopRightRadius = false;
    public boolean hasBottomLeftRadius = false;

    /**
     * Parameter order is top-left, bottom-right, top-right, bottom-left, which differs from the
     * corner order of the radius array in transform.
     */
    public RoundedCornersTransform(Context context, float topLeftRadius, float bottomRightRadius, float topRightRadius, float bottomLeftRadius) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.topLeftRadius = topLeftRadius;
        if (topLeftRadius != 0.0f) hasTopLeftRadius = true;
        this.bottomRightRadius = bottomRightRadius;
        if (bottomRightRadius != 0.0f) hasBottomRightRadius = true;
        this.topRightRadius = topRightRadius;
        if (topRightRadius != 0.0f) hasTopRightRadius = true;
        this.bottomLeftRadius = bottomLeftRadius;
        if (bottomLeftRadius != 0.0f) hasBottomLeftRadius = true;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width;
        int height;
        // For a wide output, the crop keeps the source width and derives the height from the
        // output ratio. For example, a 1000×800 source with a 400×200 output gives 1000×500. If
        // the derived height exceeds the source height, the height is kept instead: a 1000×400
        // source gives 800×400.
        if (outWidth > outHeight) {
            float scaledWidth = source.getWidth();
            float scale = outHeight / (float) outWidth;
            width = source.getWidth();
            height = (int) (scaledWidth * scale);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) (source.getHeight() * (outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {
            width = (int) (source.getHeight() * (outWidth / (float) outHeight));
            height = source.getHeight();
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * (outHeight / (float) outWidth));
            }
        } else {
            // A square output takes the shorter source side for both sides.
            height = Math.min(source.getWidth(), source.getHeight());
            width = height;
        }
        // Maps radii from output size to crop size. For example, a 500-high crop for a 200-high
        // output gives a factor of 2.5, so a radius of 8 becomes 20.
        float scaleWidth = (float) height / outHeight;

        float scaledTopLeftRadius = topLeftRadius * scaleWidth;
        float scaledBottomRightRadius = bottomRightRadius * scaleWidth;
        float scaledTopRightRadius = topRightRadius * scaleWidth;
        float scaledBottomLeftRadius = bottomLeftRadius * scaleWidth;

        // Falls back to a new bitmap when the pool returns null.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader =
                new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centers the crop. A 1000-wide source cropped to 800 gives dx = 100, so the shader shifts
        // 100 pixels left and draws the middle 800.
        int dx = (source.getWidth() - width) / 2;
        int dy = (source.getHeight() - height) / 2;
        if (dx != 0 || dy != 0) {
            Matrix shaderMatrix = new Matrix();
            shaderMatrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(shaderMatrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The rectangle covers the whole result bitmap.
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());

        // addRoundRect reads 8 values as x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Indices 4 and 5 are bottom-right, and indices 6 and 7 are bottom-left.
        float[] radius = new float[8];
        if (hasTopLeftRadius) {
            radius[0] = radius[1] = scaledTopLeftRadius;
        } else {
            radius[0] = radius[1] = 0.0f;
        }
        if (hasTopRightRadius) {
            radius[2] = radius[3] = scaledTopRightRadius;
        } else {
            radius[2] = radius[3] = 0.0f;
        }
        if (hasBottomLeftRadius) {
            radius[6] = radius[7] = scaledBottomLeftRadius;
        } else {
            radius[6] = radius[7] = 0.0f;
        }
        if (hasBottomRightRadius) {
            radius[4] = radius[5] = scaledBottomRightRadius;
        } else {
            radius[4] = radius[5] = 0.0f;
        }
        Path path = new Path();
        path.addRoundRect(rectF, radius, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // Wraps the result with the pool so Glide can reuse the bitmap once the resource is
        // released.
        return BitmapResource.obtain(result, bitmapPool);
    }
}
