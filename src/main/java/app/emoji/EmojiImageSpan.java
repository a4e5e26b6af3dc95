/*
 * Draws an emoji drawable centered vertically in its line and reports font metrics that make the
 * line tall enough for it.
 */
package app.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiImageSpan extends ImageSpan {

    public EmojiImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        Drawable b = getDrawable();
        canvas.save();
        // Example: top 0, bottom 60 and a 40 px drawable give a shift of 10, leaving 10 px above
        // and below.
        int transY = top + (bottom - top - b.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Rect rect = getDrawable().getBounds();

        if (fm != null) {

            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            int fontHeight = fmPaint.bottom - fmPaint.top;

            int drHeight = rect.bottom - rect.top;

            // A 40 px drawable with a 48 px font gives ascent -32 and descent 8, shifting the box
            // up by a quarter of the font height.
            fm.ascent = -drHeight / 2 - fontHeight / 4;

            fm.descent = drHeight / 2 - fontHeight / 4;

            fm.top = fm.ascent;

            fm.bottom = fm.descent;
        }

        return rect.right;
    }

}
