/*
 * A text label chip that switches between checked and unchecked styles and can draw a star bitmap
 * at its top-right corner. Both constructors call init, which applies padding (keeping any padding
 * set in XML), a fixed 13sp text size and the unchecked style. setChecked restyles through
 * updateStyle. setShowIcon swaps in a separate background and asks for a redraw, and onDraw places
 * the star using the width recorded by onSizeChanged. index is only stored and returned.
 */
package com.eltalin.mine.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltalin.mine.R;

public class PersonalLabelView extends AppCompatTextView {

    public boolean checked;
    /**
     * Default paddings, replaced in init by any start or top padding the view already has.
     */
    public int horizontalPadding = (int) getResources().getDimension(R.dimen.dp_18);
    public int verticalPadding = (int) getResources().getDimension(R.dimen.dp_7);
    public int index = -1; //设置 view 的 index
    public int checkedBackground = R.drawable.label_check;
    public int uncheckedBackground = R.drawable.label_uncheck;
    public int showIconBackground = R.drawable.label_show_icon;
    public int iconWidth = (int) getResources().getDimension(R.dimen.dp_8);
    /**
     * Destination rect for the star: init fixes its top and bottom, and onDraw sets left and right
     * from the current width.
     */
    public Rect iconBounds;
    public boolean showIcon = false;
    public int viewWidth, viewHeight;
    /**
     * Decoded once for each view when its fields are initialised.
     */
    public Bitmap starBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.label_star);


    public PersonalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonalLabelView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Field initialisers run after the super constructor and before this call, so the defaults are
     * ready here. Start padding is used for both sides and top padding for top and bottom, so an
     * XML start of 10 and top of 4 gives 10/4/10/4.
     */
    public final void init() {
        int paddingStart = getPaddingStart();
        horizontalPadding = paddingStart > 0 ? paddingStart : horizontalPadding;
        int paddingTop = getPaddingTop();
        verticalPadding = paddingTop > 0 ? paddingTop : verticalPadding;
        iconBounds = new Rect();
        iconBounds.top = 0;
        iconBounds.bottom = (int) getResources().getDimension(R.dimen.dp_8);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        updateStyle();
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Replaces any star background set by setShowIcon, so calling setChecked after
     * setShowIcon(true) brings back the plain checked or unchecked background.
     */
    public final void updateStyle() {
        if (checked) {
            setTextColor(Color.WHITE);
            setBackgroundResource(checkedBackground);
        } else {
            setTextColor(Color.parseColor("#262628"));
            setBackgroundResource(uncheckedBackground);
        }
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showIcon) {
            // Pins the icon to the right edge, e.g. a width of 200 with iconWidth 24 gives x from
            // 176 to 200, at the height set in init.
            iconBounds.left = viewWidth - iconWidth;
            iconBounds.right = viewWidth;
            canvas.drawBitmap(starBitmap, null, iconBounds, null);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for onDraw, which needs the width to place the star.
        viewWidth = w;
        viewHeight = h;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateStyle();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * postInvalidate works from any thread and schedules onDraw to add or drop the star. Turning
     * the icon off keeps the current background until updateStyle runs again.
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        postInvalidate();
        if (showIcon) {
            setBackgroundResource(showIconBackground);
        }
    }
}
