/*
 * Draws an ImageView's background and image from per-state tui_ attributes, with the work done by
 * a BaseTextMessageProvider that each constructor builds. The styled-attribute path reads the
 * TUIImageView styleable, hands each attribute index to the builder, applies the background and
 * then the image, and only then recycles the TypedArray. The view passes itself to the builder as
 * its DrawableListener, and a drawable delivered through that interface becomes the background.
 */
package com.eltalin.base.widget.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;

import app.drawable.DrawableListener;

/**
 * Image view whose background and image (tui_src_ with tint) follow the per-state tui_
 * attributes. Unlike TUIFImageView it keeps the size it is given.
 */
@SuppressLint("AppCompatCustomView")
public class TUIImageView extends ImageView implements DrawableListener {

    /**
     * Same instance that getUiHelper returns; both constructors assign it, so it is not null once
     * construction finishes.
     */
    public BaseTextMessageProvider<DrawableListener> uiHelper;

    public TUIImageView(Context context) {
        // Passing null attrs takes the no-attribute branch, so nothing is applied at construction.
        this(context, null);
    }

    public TUIImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            // With no attributes the builder gets a null TypedArray and no indexes, and neither
            // apply call runs, so the view keeps ImageView's default background and image.
            uiHelper = new BaseTextMessageProvider.Builder<>(this, null).build();
        } else {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TUIImageView);
            // Each setter pairs an attribute kind with its styleable index. Solid, stroke width,
            // stroke color, gradient start, center and end colors, and gradient direction each
            // come in five states: default, pressed, selected, focused and disabled. Corners take
            // one radius plus four per-corner values, ripple has a pressed entry only, and the
            // image and its tint have an entry for each state. A new attribute needs both its
            // styleable entry and a setter here.
            uiHelper = new BaseTextMessageProvider.Builder<>(this, a).setBgSolidDefault(R.styleable.TUIImageView_tui_bg_solid_default).setBgSolidPressed(R.styleable.TUIImageView_tui_bg_solid_pressed).setBgSolidSelected(R.styleable.TUIImageView_tui_bg_solid_selected).setBgSolidFocused(R.styleable.TUIImageView_tui_bg_solid_focused).setBgSolidDisabled(R.styleable.TUIImageView_tui_bg_solid_disabled).setBgStrokeDefault(R.styleable.TUIImageView_tui_bg_stroke_default).setBgStrokePressed(R.styleable.TUIImageView_tui_bg_stroke_pressed).setBgStrokeSelected(R.styleable.TUIImageView_tui_bg_stroke_selected).setBgStrokeFocused(R.styleable.TUIImageView_tui_bg_stroke_focused).setBgStrokeDisabled(R.styleable.TUIImageView_tui_bg_stroke_disabled).setBgStrokeColorDefault(R.styleable.TUIImageView_tui_bg_strokeColor_default).setBgStrokeColorPressed(R.styleable.TUIImageView_tui_bg_strokeColor_pressed).setBgStrokeColorSelected(R.styleable.TUIImageView_tui_bg_strokeColor_selected).setBgStrokeColorFocused(R.styleable.TUIImageView_tui_bg_strokeColor_focused).setBgStrokeColorDisabled(R.styleable.TUIImageView_tui_bg_strokeColor_disabled).setBgCorner(R.styleable.TUIImageView_tui_bg_corner).setBgCornerTopLeft(R.styleable.TUIImageView_tui_bg_corner_topLeft).setBgCornerTopRight(R.styleable.TUIImageView_tui_bg_corner_topRight).setBgCornerBottomRight(R.styleable.TUIImageView_tui_bg_corner_bottomRight).setBgCornerBottomLeft(R.styleable.TUIImageView_tui_bg_corner_bottomLeft).setBgRipplePressed(R.styleable.TUIImageView_tui_bg_ripplePressed).setBgGradientStartColorDefault(R.styleable.TUIImageView_tui_bg_gradientStartColor_default).setBgGradientStartColorPressed(R.styleable.TUIImageView_tui_bg_gradientStartColor_pressed).setBgGradientStartColorSelected(R.styleable.TUIImageView_tui_bg_gradientStartColor_selected).setBgGradientStartColorFocused(R.styleable.TUIImageView_tui_bg_gradientStartColor_focused).setBgGradientStartColorDisabled(R.styleable.TUIImageView_tui_bg_gradientStartColor_disabled).setBgGradientCenterColorDefault(R.styleable.TUIImageView_tui_bg_gradientCenterColor_default).setBgGradientCenterColorPressed(R.styleable.TUIImageView_tui_bg_gradientCenterColor_pressed).setBgGradientCenterColorSelected(R.styleable.TUIImageView_tui_bg_gradientCenterColor_selected).setBgGradientCenterColorFocused(R.styleable.TUIImageView_tui_bg_gradientCenterColor_focused).setBgGradientCenterColorDisabled(R.styleable.TUIImageView_tui_bg_gradientCenterColor_disabled).setBgGradientEndColorDefault(R.styleable.TUIImageView_tui_bg_gradientEndColor_default).setBgGradientEndColorPressed(R.styleable.TUIImageView_tui_bg_gradientEndColor_pressed).setBgGradientEndColorSelected(R.styleable.TUIImageView_tui_bg_gradientEndColor_selected).setBgGradientEndColorFocused(R.styleable.TUIImageView_tui_bg_gradientEndColor_focused).setBgGradientEndColorDisabled(R.styleable.TUIImageView_tui_bg_gradientEndColor_disabled).setBgGradientDirectionDefault(R.styleable.TUIImageView_tui_bg_gradientDirection_default).setBgGradientDirectionPressed(R.styleable.TUIImageView_tui_bg_gradientDirection_pressed).setBgGradientDirectionSelected(R.styleable.TUIImageView_tui_bg_gradientDirection_selected).setBgGradientDirectionFocused(R.styleable.TUIImageView_tui_bg_gradientDirection_focused).setBgGradientDirectionDisabled(R.styleable.TUIImageView_tui_bg_gradientDirection_disabled).setSrcDefault(R.styleable.TUIImageView_tui_src_default).setSrcTintDefault(R.styleable.TUIImageView_tui_srcTint_default).setSrcPressed(R.styleable.TUIImageView_tui_src_pressed).setSrcTintPressed(R.styleable.TUIImageView_tui_srcTint_pressed).setSrcSelected(R.styleable.TUIImageView_tui_src_selected).setSrcTintSelected(R.styleable.TUIImageView_tui_srcTint_selected).setSrcFocused(R.styleable.TUIImageView_tui_src_focused).setSrcTintFocused(R.styleable.TUIImageView_tui_srcTint_focused).setSrcDisabled(R.styleable.TUIImageView_tui_src_disabled).setSrcTintDisabled(R.styleable.TUIImageView_tui_srcTint_disabled).build();
            // Background is applied before the image, and both run while the TypedArray is still
            // valid.
            uiHelper.applyBackground();
            uiHelper.applySrc();
            // Recycling comes after build and both apply calls, because a recycled TypedArray must
            // not be read again.
            a.recycle();
        }
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        // DrawableListener callback: the drawable replaces the view's background and leaves the
        // ImageView's image untouched.
        setBackground(drawable);
    }

    /**
     * Returns the same helper as the public field, so callers can reapply or change state
     * drawables after construction.
     */
    public BaseTextMessageProvider<DrawableListener> getUiHelper() {
        return uiHelper;
    }
}
