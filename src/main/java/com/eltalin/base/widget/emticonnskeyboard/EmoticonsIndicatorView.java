/*
 * Horizontal row of page indicator points. Selected and normal drawables are read from style
 * attributes, with bundled drawables used when an attribute is missing, and a shared layout
 * setting gives each point a 4dp left margin.
 */
package com.eltalin.base.widget.emticonnskeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.eltalin.base.R;

import app.edit.EditTextUtils;

public class EmoticonsIndicatorView extends LinearLayout{
    public Drawable normalDrawable;
    public Drawable selectDrawable;
    public Context context;
    public LinearLayout.LayoutParams pointLayoutParams;

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EmoticonsIndicatorView, 0, 0);
        try {
            // 选中的Drawable
            selectDrawable = ta.getDrawable(R.styleable.EmoticonsIndicatorView_bmpSelect);
            // 正常的状态的Drawable
            normalDrawable = ta.getDrawable(R.styleable.EmoticonsIndicatorView_bmpNomal);
        } finally {
            // The TypedArray is recycled in finally, so it is returned even if reading a drawable
            // throws.
            ta.recycle();
        }
        // Either drawable may be absent from the layout attributes, so each one falls back to its
        // bundled resource on its own.
        if (normalDrawable == null) {
            normalDrawable = ContextCompat.getDrawable(context, R.drawable.indicator_point_nomal);
        }
        if (selectDrawable == null) {
            selectDrawable = ContextCompat.getDrawable(context, R.drawable.indicator_point_select);
        }
        // Points size themselves to their drawable; the left margin spaces neighbouring points
        // apart.
        pointLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointLayoutParams.leftMargin = EditTextUtils.dpToPx(context, 4f);
    }
}
