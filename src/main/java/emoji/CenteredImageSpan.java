/*
 * An image span that draws its drawable centred vertically on the text line instead of sitting on
 * the baseline.
 */
package emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 让表情居中
 */
public class CenteredImageSpan extends ImageSpan {

	public CenteredImageSpan(Drawable drawable) {
		super(drawable);
	}

	@Override
	public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// Example: baseline y=100, ascent -30 and descent 8 give a line middle of 89; a drawable
		// with bounds 0..40 is shifted to 69, so its centre lands at 89.
		int transY = (y + metrics.descent + y + metrics.ascent) / 2 - b.getBounds().bottom / 2;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
