/*
 * Draws the text twice per frame: first as a rounded stroke in the outline colour, then as the
 * normal fill in the text colour on top, so the glyphs get an outline. A stroke width of zero or
 * less skips the outline pass.
 */
package com.eltalin.base.widget.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Gift count ("x10") drawn with an outline: the text's colour over a thicker stroke of the outline
 * colour.
 */
public class GiftNumTextView extends AppCompatTextView {
    private int strokeColor = Color.parseColor("#8A2BE2");
    private float strokeWidth;
    /**
     * Calling setTextColor inside onDraw asks for a redraw; while this flag is set, invalidate()
     * drops that request, otherwise each frame would schedule another.
     */
    private boolean drawingStroke;

    public GiftNumTextView(Context context) {
        this(context, null);
    }

    public GiftNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 2 * getResources().getDisplayMetrics().density;
        setTextColor(Color.parseColor("#FFE36B"));
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(float px) {
        strokeWidth = px;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            int textColor = getCurrentTextColor();
            Paint paint = getPaint();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);
            // TextView draws with its current text colour, so it is swapped for the stroke pass
            // and restored before the fill pass.
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            setTextColor(textColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}
