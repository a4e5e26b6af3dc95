package com.eltalin.base.widget.tui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.drawable.DrawableListener;

/**
 * Relative layout (the rounded card variant used by list items) whose background follows the per-state tui_bg_ attributes (the same set as
 * TUIFrameLayout); children are laid out as in a plain RelativeLayout.
 */
public class TUIRelativeLayout11 extends RelativeLayout implements DrawableListener {

    public BaseTextMessageProvider<DrawableListener> uiHelper;

    public TUIRelativeLayout11(@NonNull Context context) {
        this(context, null);
    }

    public TUIRelativeLayout11(@NonNull Context context, @Nullable AttributeSet attrs) {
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
