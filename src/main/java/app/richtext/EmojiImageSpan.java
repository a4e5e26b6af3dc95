/*
 * An ImageSpan that centres its emoji drawable vertically in the line and sizes the line around
 * the image rather than around the font.
 */
package app.richtext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmojiImageSpan extends ImageSpan {

    public EmojiImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Centres the drawable assuming its bounds start at zero: with top 0, bottom 60 and a
        // bounds bottom of 40, the image is drawn from y 10.
        canvas.translate(x, top+(bottom-top-b.getBounds().bottom)/2);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;
            int fontRadio = fontHeight / 4;
            // With drawable height 40 and font height 48, centerY 20 and fontRadio 12 give ascent
            // -32 and descent 8, so the line is exactly the image height, with 8 of it below the
            // baseline.
            fm.ascent = -(centerY + fontRadio);
            fm.descent = centerY - fontRadio;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }
}
