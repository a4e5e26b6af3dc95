/*
 * A TextView whose background, text colour and four compound drawables are driven by per-state
 * layout attributes (default, pressed, selected, focused, disabled) collected into a
 * BaseTextMessageProvider. Both constructors pass their AttributeSet to setupUiHelper, which
 * builds the helper with this view as its DrawableCallback. The three callback methods route what
 * the helper supplies into compound drawables, background and text colour. When attributes exist,
 * the helper is attached and refreshed before the TypedArray is recycled, and each later size
 * change is forwarded to it through refreshSize.
 */
package com.eltalin.base.widget.tui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.base.R;

import app.drawable.DrawableCallback;

/**
 * Lint's AppCompatCustomView check is suppressed because this extends the framework TextView
 * rather than the AppCompat one.
 */
@SuppressLint("AppCompatCustomView")
public class TUITextView extends TextView implements DrawableCallback {

    /**
     * Holds the helper that setupUiHelper assigns during construction. It is public, the same
     * object getUiHelper returns, and is replaced if setupUiHelper is called again.
     */
    public BaseTextMessageProvider<DrawableCallback> uiHelper;

    /**
     * Used when the view is created from code with no attributes. The helper is built empty and is
     * not attached or refreshed.
     */
    public TUITextView(Context context) {
        super(context);
        setupUiHelper(null);
    }

    /**
     * This is the inflation constructor. attrs is normally non-null here, so setupUiHelper takes
     * the branch that reads the attributes, attaches the helper and refreshes it.
     */
    public TUITextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupUiHelper(attrs);
    }


    @Override
    public void setDrawables(@NonNull Drawable[] drawables) {
        // The array order is left, top, right, bottom, which matches setCompoundDrawables, so the
        // array needs at least four entries or indexing throws. A null entry leaves that side
        // empty. setCompoundDrawables keeps each drawable's existing bounds, so a drawable whose
        // bounds were never set draws nothing.
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    @Override
    public void setDrawable(@NonNull Drawable drawable) {
        // The helper's drawable replaces the whole view background, including any
        // android:background given in XML.
        setBackground(drawable);
    }

    @Override
    public void setTintList(@NonNull ColorStateList tintList) {
        // The tint list becomes the text colour, so the text follows the view's drawable state.
        // For example, a list with a pressed entry switches the text colour while the view is
        // pressed and switches it back on release.
        setTextColor(tintList);
    }

    /**
     * The method is final because it runs from the constructors, and a subclass override would run
     * before the subclass's own fields are initialized. When attrs is null only build() runs.
     * Otherwise the order is build, attach, refreshState, refreshLayout, recycle.
     */
    public final void setupUiHelper(@Nullable AttributeSet attrs) {
        if (attrs == null) {
            uiHelper = new BaseTextMessageProvider.Builder<>(this, null).build();
        } else {
            // The indices below are positions inside this TypedArray and are only valid for
            // R.styleable.TUITextView. The TUIView indices with the same names can differ, because
            // each styleable numbers its own attributes.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TUITextView);
            // The builder receives the TypedArray plus one styleable index for each attribute
            // group: solid, stroke and stroke colour per state, corners, ripple, gradient start,
            // centre, end and direction per state, text colour per state, and size, alignment,
            // drawable and tint for each of the four sides. Adding an attribute means declaring it
            // in the TUITextView styleable and passing its generated index through a matching
            // builder method.
            uiHelper = new BaseTextMessageProvider.Builder<>(this, a)
                    .solidDefault(R.styleable.TUITextView_tui_bg_solid_default)
                    .solidPressed(R.styleable.TUITextView_tui_bg_solid_pressed)
                    .solidSelected(R.styleable.TUITextView_tui_bg_solid_selected)
                    .solidFocused(R.styleable.TUITextView_tui_bg_solid_focused)
                    .solidDisabled(R.styleable.TUITextView_tui_bg_solid_disabled)
                    .strokeDefault(R.styleable.TUITextView_tui_bg_stroke_default)
                    .strokePressed(R.styleable.TUITextView_tui_bg_stroke_pressed)
                    .strokeSelected(R.styleable.TUITextView_tui_bg_stroke_selected)
                    .strokeFocused(R.styleable.TUITextView_tui_bg_stroke_focused)
                    .strokeDisabled(R.styleable.TUITextView_tui_bg_stroke_disabled)
                    .strokeColorDefault(R.styleable.TUITextView_tui_bg_strokeColor_default)
                    .strokeColorPressed(R.styleable.TUITextView_tui_bg_strokeColor_pressed)
                    .strokeColorSelected(R.styleable.TUITextView_tui_bg_strokeColor_selected)
                    .strokeColorFocused(R.styleable.TUITextView_tui_bg_strokeColor_focused)
                    .strokeColorDisabled(R.styleable.TUITextView_tui_bg_strokeColor_disabled)
                    .corner(R.styleable.TUITextView_tui_bg_corner)
                    .cornerTopLeft(R.styleable.TUITextView_tui_bg_corner_topLeft)
                    .cornerTopRight(R.styleable.TUITextView_tui_bg_corner_topRight)
                    .cornerBottomRight(R.styleable.TUITextView_tui_bg_corner_bottomRight)
                    .cornerBottomLeft(R.styleable.TUITextView_tui_bg_corner_bottomLeft)
                    .ripplePressed(R.styleable.TUITextView_tui_bg_ripplePressed)
                    .gradientStartColorDefault(R.styleable.TUITextView_tui_bg_gradientStartColor_default)
                    .gradientStartColorPressed(R.styleable.TUITextView_tui_bg_gradientStartColor_pressed)
                    .gradientStartColorSelected(R.styleable.TUITextView_tui_bg_gradientStartColor_selected)
                    .gradientStartColorFocused(R.styleable.TUITextView_tui_bg_gradientStartColor_focused)
                    .gradientStartColorDisabled(R.styleable.TUITextView_tui_bg_gradientStartColor_disabled)
                    .gradientCenterColorDefault(R.styleable.TUITextView_tui_bg_gradientCenterColor_default)
                    .gradientCenterColorPressed(R.styleable.TUITextView_tui_bg_gradientCenterColor_pressed)
                    .gradientCenterColorSelected(R.styleable.TUITextView_tui_bg_gradientCenterColor_selected)
                    .gradientCenterColorFocused(R.styleable.TUITextView_tui_bg_gradientCenterColor_focused)
                    .gradientCenterColorDisabled(R.styleable.TUITextView_tui_bg_gradientCenterColor_disabled)
                    .gradientEndColorDefault(R.styleable.TUITextView_tui_bg_gradientEndColor_default)
                    .gradientEndColorPressed(R.styleable.TUITextView_tui_bg_gradientEndColor_pressed)
                    .gradientEndColorSelected(R.styleable.TUITextView_tui_bg_gradientEndColor_selected)
                    .gradientEndColorFocused(R.styleable.TUITextView_tui_bg_gradientEndColor_focused)
                    .gradientEndColorDisabled(R.styleable.TUITextView_tui_bg_gradientEndColor_disabled)
                    .gradientDirectionDefault(R.styleable.TUITextView_tui_bg_gradientDirection_default)
                    .gradientDirectionPressed(R.styleable.TUITextView_tui_bg_gradientDirection_pressed)
                    .gradientDirectionSelected(R.styleable.TUITextView_tui_bg_gradientDirection_selected)
                    .gradientDirectionFocused(R.styleable.TUITextView_tui_bg_gradientDirection_focused)
                    .gradientDirectionDisabled(R.styleable.TUITextView_tui_bg_gradientDirection_disabled)
                    .textColorDefault(R.styleable.TUITextView_tui_textColor_default)
                    .textColorPressed(R.styleable.TUITextView_tui_textColor_pressed)
                    .textColorSelected(R.styleable.TUITextView_tui_textColor_selected)
                    .textColorFocused(R.styleable.TUITextView_tui_textColor_focused)
                    .textColorDisabled(R.styleable.TUITextView_tui_textColor_disabled)
                    .drawableLeftWidth(R.styleable.TUITextView_tui_drawableLeftWidth)
                    .drawableLeftHeight(R.styleable.TUITextView_tui_drawableLeftHeight)
                    .drawableLeftAlign(R.styleable.TUITextView_tui_drawableLeftAlign)
                    .drawableLeftDefault(R.styleable.TUITextView_tui_drawableLeft_default)
                    .drawableLeftTintDefault(R.styleable.TUITextView_tui_drawableLeftTint_default)
                    .drawableLeftPressed(R.styleable.TUITextView_tui_drawableLeft_pressed)
                    .drawableLeftTintPressed(R.styleable.TUITextView_tui_drawableLeftTint_pressed)
                    .drawableLeftSelected(R.styleable.TUITextView_tui_drawableLeft_selected)
                    .drawableLeftTintSelected(R.styleable.TUITextView_tui_drawableLeftTint_selected)
                    .drawableLeftFocused(R.styleable.TUITextView_tui_drawableLeft_focused)
                    .drawableLeftTintFocused(R.styleable.TUITextView_tui_drawableLeftTint_focused)
                    .drawableLeftDisabled(R.styleable.TUITextView_tui_drawableLeft_disabled)
                    .drawableLeftTintDisabled(R.styleable.TUITextView_tui_drawableLeftTint_disabled)
                    .drawableTopWidth(R.styleable.TUITextView_tui_drawableTopWidth)
                    .drawableTopHeight(R.styleable.TUITextView_tui_drawableTopHeight)
                    .drawableTopAlign(R.styleable.TUITextView_tui_drawableTopAlign)
                    .drawableTopDefault(R.styleable.TUITextView_tui_drawableTop_default)
                    .drawableTopTintDefault(R.styleable.TUITextView_tui_drawableTopTint_default)
                    .drawableTopPressed(R.styleable.TUITextView_tui_drawableTop_pressed)
                    .drawableTopTintPressed(R.styleable.TUITextView_tui_drawableTopTint_pressed)
                    .drawableTopSelected(R.styleable.TUITextView_tui_drawableTop_selected)
                    .drawableTopTintSelected(R.styleable.TUITextView_tui_drawableTopTint_selected)
                    .drawableTopFocused(R.styleable.TUITextView_tui_drawableTop_focused)
                    .drawableTopTintFocused(R.styleable.TUITextView_tui_drawableTopTint_focused)
                    .drawableTopDisabled(R.styleable.TUITextView_tui_drawableTop_disabled)
                    .drawableTopTintDisabled(R.styleable.TUITextView_tui_drawableTopTint_disabled)
                    .drawableRightWidth(R.styleable.TUITextView_tui_drawableRightWidth)
                    .drawableRightHeight(R.styleable.TUITextView_tui_drawableRightHeight)
                    .drawableRightAlign(R.styleable.TUITextView_tui_drawableRightAlign)
                    .drawableRightDefault(R.styleable.TUITextView_tui_drawableRight_default)
                    .drawableRightTintDefault(R.styleable.TUITextView_tui_drawableRightTint_default)
                    .drawableRightPressed(R.styleable.TUITextView_tui_drawableRight_pressed)
                    .drawableRightTintPressed(R.styleable.TUITextView_tui_drawableRightTint_pressed)
                    .drawableRightSelected(R.styleable.TUITextView_tui_drawableRight_selected)
                    .drawableRightTintSelected(R.styleable.TUITextView_tui_drawableRightTint_selected)
                    .drawableRightFocused(R.styleable.TUITextView_tui_drawableRight_focused)
                    .drawableRightTintFocused(R.styleable.TUITextView_tui_drawableRightTint_focused)
                    .drawableRightDisabled(R.styleable.TUITextView_tui_drawableRight_disabled)
                    .drawableRightTintDisabled(R.styleable.TUITextView_tui_drawableRightTint_disabled)
                    .drawableBottomWidth(R.styleable.TUITextView_tui_drawableBottomWidth)
                    .drawableBottomHeight(R.styleable.TUITextView_tui_drawableBottomHeight)
                    .drawableBottomAlign(R.styleable.TUITextView_tui_drawableBottomAlign)
                    .drawableBottomDefault(R.styleable.TUITextView_tui_drawableBottom_default)
                    .drawableBottomTintDefault(R.styleable.TUITextView_tui_drawableBottomTint_default)
                    .drawableBottomPressed(R.styleable.TUITextView_tui_drawableBottom_pressed)
                    .drawableBottomTintPressed(R.styleable.TUITextView_tui_drawableBottomTint_pressed)
                    .drawableBottomSelected(R.styleable.TUITextView_tui_drawableBottom_selected)
                    .drawableBottomTintSelected(R.styleable.TUITextView_tui_drawableBottomTint_selected)
                    .drawableBottomFocused(R.styleable.TUITextView_tui_drawableBottom_focused)
                    .drawableBottomTintFocused(R.styleable.TUITextView_tui_drawableBottomTint_focused)
                    .drawableBottomDisabled(R.styleable.TUITextView_tui_drawableBottom_disabled)
                    .drawableBottomTintDisabled(R.styleable.TUITextView_tui_drawableBottomTint_disabled)
                    .build();

            // Only the attribute branch reaches attach and the two refresh calls. The empty helper
            // from the null branch gets none of them here.
            uiHelper.attach();

            // refreshState runs before refreshLayout, and both run while the TypedArray is still
            // open.
            uiHelper.refreshState();
            uiHelper.refreshLayout();

            // Recycling comes last so the array passed to the builder stays valid through attach
            // and both refresh calls. After this point the array must not be read again.
            a.recycle();
        }
    }

    /**
     * Returns the same instance as the public uiHelper field.
     */
    public BaseTextMessageProvider<DrawableCallback> getUiHelper() {
        return uiHelper;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // super runs first so TextView finishes its own size handling. By now getWidth() and
        // getHeight() already return w and h, which is why the helper is passed the view rather
        // than the four numbers.
        uiHelper.refreshSize(this);
    }
}
