/*
 * A plain View whose background is assembled by a BaseTextMessageProvider typed on
 * DrawableListener, from per-state solid, stroke, stroke colour, corner, ripple and gradient
 * attributes. The single constructor hands its attributes to setupUiHelper, which builds the
 * helper with this view as the listener. When attributes exist, setupUiHelper attaches the helper
 * and then recycles the TypedArray. The one callback, setDrawable, installs the helper's drawable
 * as the view background. Unlike TUITextView, it registers no text-colour or compound-drawable
 * attributes, never calls refreshState or refreshLayout, and has no size-change hook.
 */
package com.eltalin.base.widget.tui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;

import app.drawable.DrawableListener;

public class TUIView extends View implements DrawableListener {

    /**
     * Holds the helper assigned during construction. It is public, the same object getUiHelper
     * returns, and is replaced if setupUiHelper is called again.
     */
    public BaseTextMessageProvider<DrawableListener> uiHelper;

    /**
     * This is the only constructor, so code must pass an AttributeSet or null. Passing null yields
     * an empty helper that is never attached.
     */
    public TUIView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupUiHelper(attrs);
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        // The helper's drawable replaces the whole view background, including any
        // android:background given in XML.
        setBackground(drawable);
    }


    /**
     * The method is final because it runs from the constructor, and a subclass override would run
     * before that subclass's fields are initialized.
     */
    public final void setupUiHelper(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            uiHelper = new BaseTextMessageProvider.Builder<>(this, null).build();
        } else {
            // These indices belong to R.styleable.TUIView and are not interchangeable with
            // TUITextView's, even where the attribute names match.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TUIView);
            uiHelper = new BaseTextMessageProvider.Builder<>(this, a)
                    .solidDefault(R.styleable.TUIView_tui_bg_solid_default)
                    .solidPressed(R.styleable.TUIView_tui_bg_solid_pressed)
                    .solidSelected(R.styleable.TUIView_tui_bg_solid_selected)
                    .solidFocused(R.styleable.TUIView_tui_bg_solid_focused)
                    .solidDisabled(R.styleable.TUIView_tui_bg_solid_disabled)
                    .strokeDefault(R.styleable.TUIView_tui_bg_stroke_default)
                    .strokePressed(R.styleable.TUIView_tui_bg_stroke_pressed)
                    .strokeSelected(R.styleable.TUIView_tui_bg_stroke_selected)
                    .strokeFocused(R.styleable.TUIView_tui_bg_stroke_focused)
                    .strokeDisabled(R.styleable.TUIView_tui_bg_stroke_disabled)
                    .strokeColorDefault(R.styleable.TUIView_tui_bg_strokeColor_default)
                    .strokeColorPressed(R.styleable.TUIView_tui_bg_strokeColor_pressed)
                    .strokeColorSelected(R.styleable.TUIView_tui_bg_strokeColor_selected)
                    .strokeColorFocused(R.styleable.TUIView_tui_bg_strokeColor_focused)
                    .strokeColorDisabled(R.styleable.TUIView_tui_bg_strokeColor_disabled)
                    .corner(R.styleable.TUIView_tui_bg_corner)
                    .cornerTopLeft(R.styleable.TUIView_tui_bg_corner_topLeft)
                    .cornerTopRight(R.styleable.TUIView_tui_bg_corner_topRight)
                    .cornerBottomRight(R.styleable.TUIView_tui_bg_corner_bottomRight)
                    .cornerBottomLeft(R.styleable.TUIView_tui_bg_corner_bottomLeft)
                    .ripplePressed(R.styleable.TUIView_tui_bg_ripplePressed)
                    .gradientStartColorDefault(R.styleable.TUIView_tui_bg_gradientStartColor_default)
                    .gradientStartColorPressed(R.styleable.TUIView_tui_bg_gradientStartColor_pressed)
                    .gradientStartColorSelected(R.styleable.TUIView_tui_bg_gradientStartColor_selected)
                    .gradientStartColorFocused(R.styleable.TUIView_tui_bg_gradientStartColor_focused)
                    .gradientStartColorDisabled(R.styleable.TUIView_tui_bg_gradientStartColor_disabled)
                    .gradientCenterColorDefault(R.styleable.TUIView_tui_bg_gradientCenterColor_default)
                    .gradientCenterColorPressed(R.styleable.TUIView_tui_bg_gradientCenterColor_pressed)
                    .gradientCenterColorSelected(R.styleable.TUIView_tui_bg_gradientCenterColor_selected)
                    .gradientCenterColorFocused(R.styleable.TUIView_tui_bg_gradientCenterColor_focused)
                    .gradientCenterColorDisabled(R.styleable.TUIView_tui_bg_gradientCenterColor_disabled)
                    .gradientEndColorDefault(R.styleable.TUIView_tui_bg_gradientEndColor_default)
                    .gradientEndColorPressed(R.styleable.TUIView_tui_bg_gradientEndColor_pressed)
                    .gradientEndColorSelected(R.styleable.TUIView_tui_bg_gradientEndColor_selected)
                    .gradientEndColorFocused(R.styleable.TUIView_tui_bg_gradientEndColor_focused)
                    .gradientEndColorDisabled(R.styleable.TUIView_tui_bg_gradientEndColor_disabled)
                    .gradientDirectionDefault(R.styleable.TUIView_tui_bg_gradientDirection_default)
                    .gradientDirectionPressed(R.styleable.TUIView_tui_bg_gradientDirection_pressed)
                    .gradientDirectionSelected(R.styleable.TUIView_tui_bg_gradientDirection_selected)
                    .gradientDirectionFocused(R.styleable.TUIView_tui_bg_gradientDirection_focused)
                    .gradientDirectionDisabled(R.styleable.TUIView_tui_bg_gradientDirection_disabled)
                    .build();

            uiHelper.attach();
            // Recycling follows attach, so the array is still valid for anything attach reads from
            // it and must not be used afterwards.
            a.recycle();
        }
    }

    /**
     * Returns the same instance as the public uiHelper field.
     */
    public BaseTextMessageProvider<DrawableListener> getUiHelper() {
        return uiHelper;
    }
}
