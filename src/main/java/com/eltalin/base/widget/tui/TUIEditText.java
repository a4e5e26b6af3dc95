/*
 * An EditText whose background, text color and four compound drawables are built from tui_ XML
 * attributes by a BaseTextMessageProvider helper. The constructor reads the TUIEditText styleable
 * and hands the TypedArray and the attribute indices to the helper's builder. It then asks the
 * helper to apply background, text color and compound drawables. The view passes itself to the
 * builder as a DrawableCallback, whose methods here map drawables to compound drawables or the
 * background and a color list to the text color. Size changes are forwarded to the helper after
 * the superclass handles them.
 */
package com.eltalin.base.widget.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;

import app.drawable.DrawableCallback;

/**
 * The annotation suppresses the lint check that asks for the AppCompat EditText as base class.
 */
@SuppressLint({"AppCompatCustomView"})
public class TUIEditText extends EditText implements DrawableCallback {
    // Set in both branches of initUiHelper during construction, so it is non-null for
    // onSizeChanged and getUiHelper once the constructor returns.
    public BaseTextMessageProvider<DrawableCallback> uiHelper;
    // Passes R.attr.editTextStyle as the default style attribute to the three-argument
    // constructor, so theme values for that attribute feed the inherited EditText defaults.
    public TUIEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public TUIEditText(Context context, @Nullable AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Runs after super so getContext is ready for obtainStyledAttributes.
        this.initUiHelper(attr);
    }

    // Expects at least four entries in left, top, right, bottom order, as setCompoundDrawables
    // takes them; a shorter array throws ArrayIndexOutOfBoundsException. Null entries leave a side
    // empty, and setCompoundDrawables uses each drawable's existing bounds, so their sizes must
    // already be set.
    @Override
    public void setDrawables(@NonNull Drawable[] drawables) {
        this.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    // The single drawable becomes the view background, replacing whatever XML or the theme set.
    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        this.setBackground(drawable);
    }

    // The color list becomes the text color, so colors tied to pressed, focused, disabled and
    // other states switch as the view's state changes.
    @Override
    public void setTintList(@NonNull ColorStateList colorStateList) {
        this.setTextColor(colorStateList);
    }

    // Final, so the constructor always runs this version, even in subclasses.
    public final void initUiHelper(@Nullable AttributeSet attrs) {
        // With a null AttributeSet the helper is built with no TypedArray and none of the apply
        // calls run, so the view keeps its inherited background, text color and drawables.
        if (attrs == null) {
            this.uiHelper = new BaseTextMessageProvider.Builder<>(this, null).build();
        } else {
            // No default style attribute or resource is passed here, unlike the superclass call,
            // so editTextStyle does not feed these tui_ values.
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.TUIEditText);
            // Each setter receives an index into the TUIEditText attribute array, not a value;
            // indices must come from the same styleable passed to obtainStyledAttributes or they
            // point at the wrong slot. The chain covers background solid, stroke width and color,
            // and gradient start, center and end colors and direction for default, pressed,
            // selected, focused and disabled states. It also covers corner radii, ripple and text
            // color per state. For each side it registers a drawable's width, height, align, and
            // image and tint per state.
            this.uiHelper = new BaseTextMessageProvider.Builder<>(this, typedArray).setBgSolidDefault(R.styleable.TUIEditText_tui_bg_solid_default).setBgSolidPressed(R.styleable.TUIEditText_tui_bg_solid_pressed).setBgSolidSelected(R.styleable.TUIEditText_tui_bg_solid_selected).setBgSolidFocused(R.styleable.TUIEditText_tui_bg_solid_focused).setBgSolidDisabled(R.styleable.TUIEditText_tui_bg_solid_disabled).setBgStrokeDefault(R.styleable.TUIEditText_tui_bg_stroke_default).setBgStrokePressed(R.styleable.TUIEditText_tui_bg_stroke_pressed).setBgStrokeSelected(R.styleable.TUIEditText_tui_bg_stroke_selected).setBgStrokeFocused(R.styleable.TUIEditText_tui_bg_stroke_focused).setBgStrokeDisabled(R.styleable.TUIEditText_tui_bg_stroke_disabled).setBgStrokeColorDefault(R.styleable.TUIEditText_tui_bg_strokeColor_default).setBgStrokeColorPressed(R.styleable.TUIEditText_tui_bg_strokeColor_pressed).setBgStrokeColorSelected(R.styleable.TUIEditText_tui_bg_strokeColor_selected).setBgStrokeColorFocused(R.styleable.TUIEditText_tui_bg_strokeColor_focused).setBgStrokeColorDisabled(R.styleable.TUIEditText_tui_bg_strokeColor_disabled).setBgCorner(R.styleable.TUIEditText_tui_bg_corner).setBgCornerTopLeft(R.styleable.TUIEditText_tui_bg_corner_topLeft).setBgCornerTopRight(R.styleable.TUIEditText_tui_bg_corner_topRight).setBgCornerBottomRight(R.styleable.TUIEditText_tui_bg_corner_bottomRight).setBgCornerBottomLeft(R.styleable.TUIEditText_tui_bg_corner_bottomLeft).setBgRipplePressed(R.styleable.TUIEditText_tui_bg_ripplePressed).setBgGradientStartColorDefault(R.styleable.TUIEditText_tui_bg_gradientStartColor_default).setBgGradientStartColorPressed(R.styleable.TUIEditText_tui_bg_gradientStartColor_pressed).setBgGradientStartColorSelected(R.styleable.TUIEditText_tui_bg_gradientStartColor_selected).setBgGradientStartColorFocused(R.styleable.TUIEditText_tui_bg_gradientStartColor_focused).setBgGradientStartColorDisabled(R.styleable.TUIEditText_tui_bg_gradientStartColor_disabled).setBgGradientCenterColorDefault(R.styleable.TUIEditText_tui_bg_gradientCenterColor_default).setBgGradientCenterColorPressed(R.styleable.TUIEditText_tui_bg_gradientCenterColor_pressed).setBgGradientCenterColorSelected(R.styleable.TUIEditText_tui_bg_gradientCenterColor_selected).setBgGradientCenterColorFocused(R.styleable.TUIEditText_tui_bg_gradientCenterColor_focused).setBgGradientCenterColorDisabled(R.styleable.TUIEditText_tui_bg_gradientCenterColor_disabled).setBgGradientEndColorDefault(R.styleable.TUIEditText_tui_bg_gradientEndColor_default).setBgGradientEndColorPressed(R.styleable.TUIEditText_tui_bg_gradientEndColor_pressed).setBgGradientEndColorSelected(R.styleable.TUIEditText_tui_bg_gradientEndColor_selected).setBgGradientEndColorFocused(R.styleable.TUIEditText_tui_bg_gradientEndColor_focused).setBgGradientEndColorDisabled(R.styleable.TUIEditText_tui_bg_gradientEndColor_disabled).setBgGradientDirectionDefault(R.styleable.TUIEditText_tui_bg_gradientDirection_default).setBgGradientDirectionPressed(R.styleable.TUIEditText_tui_bg_gradientDirection_pressed).setBgGradientDirectionSelected(R.styleable.TUIEditText_tui_bg_gradientDirection_selected).setBgGradientDirectionFocused(R.styleable.TUIEditText_tui_bg_gradientDirection_focused).setBgGradientDirectionDisabled(R.styleable.TUIEditText_tui_bg_gradientDirection_disabled).setTextColorDefault(R.styleable.TUIEditText_tui_textColor_default).setTextColorPressed(R.styleable.TUIEditText_tui_textColor_pressed).setTextColorSelected(R.styleable.TUIEditText_tui_textColor_selected).setTextColorFocused(R.styleable.TUIEditText_tui_textColor_focused).setTextColorDisabled(R.styleable.TUIEditText_tui_textColor_disabled).setDrawableLeftWidth(R.styleable.TUIEditText_tui_drawableLeftWidth).setDrawableLeftHeight(R.styleable.TUIEditText_tui_drawableLeftHeight).setDrawableLeftAlign(R.styleable.TUIEditText_tui_drawableLeftAlign).setDrawableLeftDefault(R.styleable.TUIEditText_tui_drawableLeft_default).setDrawableLeftTintDefault(R.styleable.TUIEditText_tui_drawableLeftTint_default).setDrawableLeftPressed(R.styleable.TUIEditText_tui_drawableLeft_pressed).setDrawableLeftTintPressed(R.styleable.TUIEditText_tui_drawableLeftTint_pressed).setDrawableLeftSelected(R.styleable.TUIEditText_tui_drawableLeft_selected).setDrawableLeftTintSelected(R.styleable.TUIEditText_tui_drawableLeftTint_selected).setDrawableLeftFocused(R.styleable.TUIEditText_tui_drawableLeft_focused).setDrawableLeftTintFocused(R.styleable.TUIEditText_tui_drawableLeftTint_focused).setDrawableLeftDisabled(R.styleable.TUIEditText_tui_drawableLeft_disabled).setDrawableLeftTintDisabled(R.styleable.TUIEditText_tui_drawableLeftTint_disabled).setDrawableTopWidth(R.styleable.TUIEditText_tui_drawableTopWidth).setDrawableTopHeight(R.styleable.TUIEditText_tui_drawableTopHeight).setDrawableTopAlign(R.styleable.TUIEditText_tui_drawableTopAlign).setDrawableTopDefault(R.styleable.TUIEditText_tui_drawableTop_default).setDrawableTopTintDefault(R.styleable.TUIEditText_tui_drawableTopTint_default).setDrawableTopPressed(R.styleable.TUIEditText_tui_drawableTop_pressed).setDrawableTopTintPressed(R.styleable.TUIEditText_tui_drawableTopTint_pressed).setDrawableTopSelected(R.styleable.TUIEditText_tui_drawableTop_selected).setDrawableTopTintSelected(R.styleable.TUIEditText_tui_drawableTopTint_selected).setDrawableTopFocused(R.styleable.TUIEditText_tui_drawableTop_focused).setDrawableTopTintFocused(R.styleable.TUIEditText_tui_drawableTopTint_focused).setDrawableTopDisabled(R.styleable.TUIEditText_tui_drawableTop_disabled).setDrawableTopTintDisabled(R.styleable.TUIEditText_tui_drawableTopTint_disabled).setDrawableRightWidth(R.styleable.TUIEditText_tui_drawableRightWidth).setDrawableRightHeight(R.styleable.TUIEditText_tui_drawableRightHeight).setDrawableRightAlign(R.styleable.TUIEditText_tui_drawableRightAlign).setDrawableRightDefault(R.styleable.TUIEditText_tui_drawableRight_default).setDrawableRightTintDefault(R.styleable.TUIEditText_tui_drawableRightTint_default).setDrawableRightPressed(R.styleable.TUIEditText_tui_drawableRight_pressed).setDrawableRightTintPressed(R.styleable.TUIEditText_tui_drawableRightTint_pressed).setDrawableRightSelected(R.styleable.TUIEditText_tui_drawableRight_selected).setDrawableRightTintSelected(R.styleable.TUIEditText_tui_drawableRightTint_selected).setDrawableRightFocused(R.styleable.TUIEditText_tui_drawableRight_focused).setDrawableRightTintFocused(R.styleable.TUIEditText_tui_drawableRightTint_focused).setDrawableRightDisabled(R.styleable.TUIEditText_tui_drawableRight_disabled).setDrawableRightTintDisabled(R.styleable.TUIEditText_tui_drawableRightTint_disabled).setDrawableBottomWidth(R.styleable.TUIEditText_tui_drawableBottomWidth).setDrawableBottomHeight(R.styleable.TUIEditText_tui_drawableBottomHeight).setDrawableBottomAlign(R.styleable.TUIEditText_tui_drawableBottomAlign).setDrawableBottomDefault(R.styleable.TUIEditText_tui_drawableBottom_default).setDrawableBottomTintDefault(R.styleable.TUIEditText_tui_drawableBottomTint_default).setDrawableBottomPressed(R.styleable.TUIEditText_tui_drawableBottom_pressed).setDrawableBottomTintPressed(R.styleable.TUIEditText_tui_drawableBottomTint_pressed).setDrawableBottomSelected(R.styleable.TUIEditText_tui_drawableBottom_selected).setDrawableBottomTintSelected(R.styleable.TUIEditText_tui_drawableBottomTint_selected).setDrawableBottomFocused(R.styleable.TUIEditText_tui_drawableBottom_focused).setDrawableBottomTintFocused(R.styleable.TUIEditText_tui_drawableBottomTint_focused).setDrawableBottomDisabled(R.styleable.TUIEditText_tui_drawableBottom_disabled).setDrawableBottomTintDisabled(R.styleable.TUIEditText_tui_drawableBottomTint_disabled).build();
            // Run only after build, so the helper holds every registered index.
            this.uiHelper.applyBackground();
            this.uiHelper.applyTextColor();
            this.uiHelper.applyCompoundDrawables();
            // Recycled last: the array was handed to the builder, so it is released only after
            // build and the three apply calls finish; a recycled TypedArray must not be read
            // again.
            typedArray.recycle();
        }

    }

    // Returns the helper built in the constructor; non-null once construction is done.
    public BaseTextMessageProvider<DrawableCallback> getUiHelper() {
        return this.uiHelper;
    }

    // The helper is told only after super has handled the change, so it sees the view's new width
    // and height.
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.uiHelper.onSizeChanged(this);
    }
}
