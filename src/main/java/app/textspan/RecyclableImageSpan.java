/*
 * Draws an image span at the text's ascent and caches the sized drawable only through a weak
 * reference. resolveDrawable fetches and sizes the drawable whenever that cache is empty or
 * cleared. getSize takes the width from it and copies the paint's font metrics, and draw renders
 * either ellipsis text or a still-usable bitmap.
 */
package app.textspan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * 可回收ImageSpan
 * 用于TextView与Bitmap之间保持引用关系，避免TextView间接引用的Bitmap无法回收。
 * 此类的Bitmap为弱引用，不会与TextView形成引用关系导致内存泄露
 */
public class RecyclableImageSpan extends ImageSpan {

    public WeakReference<Drawable> cachedDrawable;
    public static final char[] ellipsisChars = {'\u2026',};
    public static final char[] twoDotLeaderChars = {'\u2025',};

    public RecyclableImageSpan(Drawable d) {
        super(d);
    }

    public final Drawable resolveDrawable(Paint paint) {
        Drawable drawable = cachedDrawable != null ? cachedDrawable.get() : null;
        if (drawable == null) {
            drawable = getDrawable();//获取Drawable
            // getFontMetricsInt(null) returns the line spacing, so the drawable becomes a square
            // one line tall; a spacing of 40 gives bounds from 0,0 to 40,40.
            Rect bound = new Rect(0, 0, paint.getFontMetricsInt(null), paint.getFontMetricsInt(null));
            drawable.setBounds(bound);
            cachedDrawable = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        String textStr = text.toString().substring(start, end);
        // 省略号“…”表情
        if (ellipsisChars[0] == textStr.charAt(0) || twoDotLeaderChars[0] == textStr.charAt(0)) {
            // This save pairs with the shared restore at the end.
            canvas.save();
            canvas.drawText(textStr, x, y, paint);
        } else {
            Drawable drawable = resolveDrawable(paint);
            canvas.save();

            Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmPaint);

            //baseLine y位置偏移ImageSpan的top位置，并把绘制在baseLine之上
            int transY = y + fmPaint.ascent;
            // y is the baseline and ascent is negative, so their sum is the text top; a baseline
            // of 50 with ascent -38 draws the image from 12.
            canvas.translate(x, transY);

            //如果bitmap没被回收
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null && !((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                drawable.draw(canvas);
            }
        }
        canvas.restore();
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = resolveDrawable(paint);
        Rect rect = drawable.getBounds();
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = new Paint.FontMetricsInt();
            paint.getFontMetricsInt(fmPaint);
            fontMetricsInt.ascent = fmPaint.ascent;
            fontMetricsInt.descent = fmPaint.descent;

            fontMetricsInt.top = fmPaint.top;
            fontMetricsInt.bottom = fmPaint.bottom;
        }
        // The advance width is the drawable's right bound, which is the line-spacing size set in
        // resolveDrawable.
        return rect.right;
    }
}
