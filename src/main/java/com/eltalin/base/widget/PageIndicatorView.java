/*
 * Draws one dot per page in a centred row, painting the selected index in selectedColor and the
 * others in normalColor. Its size follows from the page count, a 3 dp radius and a 6 dp gap.
 * Setters invalidate, and setPageCount also requests a new layout because the width changes.
 */
package com.eltalin.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots, one per page, the current one highlighted.
 */
public class PageIndicatorView extends View {
    private int pageCount;
    private int selectedPage;
    private final float radius;
    private final float spacing;
    private int normalColor = Color.parseColor("#80FFFFFF");
    private int selectedColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // A selection left past the new last page resets to the first one.
        if (selectedPage >= pageCount) {
            selectedPage = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setSelectedPage(int page) {
        // No range check: an index outside 0..pageCount-1 leaves every dot in the normal colour.
        selectedPage = page;
        invalidate();
    }

    public void setColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots plus gaps between them: with 4 pages at density 2 (radius 6, spacing 12) this is
        // 48+36 = 84 px plus padding; 0 pages gives padding only.
        int width = (int) (pageCount * radius * 2 + Math.max(0, pageCount - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = pageCount * radius * 2 + Math.max(0, pageCount - 1) * spacing;
        // The row is centred in the actual width, which may exceed the measured one; x starts at
        // the first dot's centre.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == selectedPage ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += radius * 2 + spacing;
        }
    }
}
