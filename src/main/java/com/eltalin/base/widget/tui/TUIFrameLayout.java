/*
 * A FrameLayout whose background comes from tui_ XML attributes through a BaseTextMessageProvider
 * helper. Without attributes, the constructor builds the helper empty and applies nothing. With
 * attributes, it registers the TUIFrameLayout styleable indices for solid, stroke, corner, ripple
 * and gradient settings, applies the background, and recycles the array. The view passes itself as
 * a DrawableListener, whose one method sets the background.
 */
package com.eltalin.base.widget.tui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;

import app.drawable.DrawableListener;

public class TUIFrameLayout extends FrameLayout implements DrawableListener {

    /**
     * Set by initUiHelper from either constructor, so non-null after construction.
     */
    public BaseTextMessageProvider<DrawableListener> uiHelper;

    /**
     * For creation in code: passing null skips attribute reading, so the view keeps the inherited
     * FrameLayout background.
     */
    public TUIFrameLayout(@NonNull Context context) {
        super(context);
        this.initUiHelper(null);
    }

    public TUIFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initUiHelper(attrs);
    }

    /**
     * Whatever drawable the helper supplies replaces the current background.
     */
    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        this.setBackground(drawable);
    }

    /**
     * Final, so both constructors always run this version, even in subclasses.
     */
    public final void initUiHelper(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            this.uiHelper = new BaseTextMessageProvider.Builder<>(this, null).build();
        } else {
            // Only the TUIFrameLayout styleable is read, with no default style attribute or
            // resource, so these values come from the tag, its style or the theme.
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.TUIFrameLayout);
            // Each setter takes an index into the TUIFrameLayout array, and only background
            // entries are registered. They cover solid, stroke width and color, and gradient
            // start, center and end colors and direction for default, pressed, selected, focused
            // and disabled states, plus corner radii and ripple.
            this.uiHelper = new BaseTextMessageProvider.Builder<>(this, typedArray).setBgSolidDefault(R.styleable.TUIFrameLayout_tui_bg_solid_default).setBgSolidPressed(R.styleable.TUIFrameLayout_tui_bg_solid_pressed).setBgSolidSelected(R.styleable.TUIFrameLayout_tui_bg_solid_selected).setBgSolidFocused(R.styleable.TUIFrameLayout_tui_bg_solid_focused).setBgSolidDisabled(R.styleable.TUIFrameLayout_tui_bg_solid_disabled).setBgStrokeDefault(R.styleable.TUIFrameLayout_tui_bg_stroke_default).setBgStrokePressed(R.styleable.TUIFrameLayout_tui_bg_stroke_pressed).setBgStrokeSelected(R.styleable.TUIFrameLayout_tui_bg_stroke_selected).setBgStrokeFocused(R.styleable.TUIFrameLayout_tui_bg_stroke_focused).setBgStrokeDisabled(R.styleable.TUIFrameLayout_tui_bg_stroke_disabled).setBgStrokeColorDefault(R.styleable.TUIFrameLayout_tui_bg_strokeColor_default).setBgStrokeColorPressed(R.styleable.TUIFrameLayout_tui_bg_strokeColor_pressed).setBgStrokeColorSelected(R.styleable.TUIFrameLayout_tui_bg_strokeColor_selected).setBgStrokeColorFocused(R.styleable.TUIFrameLayout_tui_bg_strokeColor_focused).setBgStrokeColorDisabled(R.styleable.TUIFrameLayout_tui_bg_strokeColor_disabled).setBgCorner(R.styleable.TUIFrameLayout_tui_bg_corner).setBgCornerTopLeft(R.styleable.TUIFrameLayout_tui_bg_corner_topLeft).setBgCornerTopRight(R.styleable.TUIFrameLayout_tui_bg_corner_topRight).setBgCornerBottomRight(R.styleable.TUIFrameLayout_tui_bg_corner_bottomRight).setBgCornerBottomLeft(R.styleable.TUIFrameLayout_tui_bg_corner_bottomLeft).setBgRipplePressed(R.styleable.TUIFrameLayout_tui_bg_ripplePressed).setBgGradientStartColorDefault(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_default).setBgGradientStartColorPressed(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_pressed).setBgGradientStartColorSelected(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_selected).setBgGradientStartColorFocused(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_focused).setBgGradientStartColorDisabled(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_disabled).setBgGradientCenterColorDefault(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_default).setBgGradientCenterColorPressed(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_pressed).setBgGradientCenterColorSelected(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_selected).setBgGradientCenterColorFocused(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_focused).setBgGradientCenterColorDisabled(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_disabled).setBgGradientEndColorDefault(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_default).setBgGradientEndColorPressed(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_pressed).setBgGradientEndColorSelected(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_selected).setBgGradientEndColorFocused(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_focused).setBgGradientEndColorDisabled(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_disabled).setBgGradientDirectionDefault(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_default).setBgGradientDirectionPressed(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_pressed).setBgGradientDirectionSelected(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_selected).setBgGradientDirectionFocused(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_focused).setBgGradientDirectionDisabled(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_disabled).build();
            // The background is the only apply step, since no text or source entries were
            // registered.
            this.uiHelper.applyBackground();
            // Recycled last because the builder was given the array; a recycled TypedArray must
            // not be read again.
            typedArray.recycle();
        }

    }

    /**
     * Returns the helper built in the constructor.
     */
    public BaseTextMessageProvider<DrawableListener> getUiHelper() {
        return this.uiHelper;
    }
}
