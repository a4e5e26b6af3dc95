package com.eltalin.base.widget.tui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawable.DrawableListener;

/**
 * Linear layout whose background follows the per-state tui_bg_ attributes (the same set as
 * TUIFrameLayout); children are laid out as in a plain LinearLayout.
 */
public class TUILinearLayout extends LinearLayout implements DrawableListener {

    public BaseTextMessageProvider<DrawableListener> uiHelper;

    public TUILinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public TUILinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        uiHelper = BaseTextMessageProvider.background(this, context, attrs);
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        setBackground(drawable);
    }

    public BaseTextMessageProvider<DrawableListener> getUiHelper() {
        return uiHelper;
    }
}
