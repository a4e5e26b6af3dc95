/*
 * Every styled value lives in per-state arrays indexed 0 (default) to 4 (disabled), and each apply
 * method falls back to slot 0 through pick, stateList or stateDrawable, emitting entries in
 * LIST_ORDER. Builder maps attribute keys to TypedArray indices, and build() fills all the arrays
 * in one pass; background() is the ready-made path for layouts. applyBackground makes one
 * GradientDrawable per needed state, uses a StateListDrawable only when a non-default state has
 * its own value, and wraps the result in a RippleDrawable when a ripple colour is set. Text colour
 * and side drawables reach the view only if it is a DrawableCallback, and src only if it is an
 * ImageView.
 */
package com.eltalin.base.widget.tui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.eltalin.base.R;

import java.util.HashMap;
import java.util.Map;

import app.drawable.DrawableCallback;
import app.drawable.DrawableListener;

/**
 * The per-state styling helper of the TUI views. The Builder is handed the view and its tui_
 * attribute array and told which index holds which attribute; build() reads the values at once, so
 * the array may be recycled afterwards. Five states are known: default, pressed, selected, focused
 * and disabled; a state without its own value falls back to the default one.
 * <ul>
 * <li>background: solid colour, stroke width and colour, gradient (start, center, end colour and
 * direction), corners and a pressed ripple, handed to the view through setDrawable;</li>
 * <li>text colour, handed to a DrawableCallback through setTintList;</li>
 * <li>the four compound drawables with their size and tint, handed through setDrawables;</li>
 * <li>the image of an ImageView (src and its tint).</li>
 * </ul>
 * The runtime setters (setSolidColor, setStartColor ...) change the default state; apply() shows
 * the change. A colour of -2 there means "none".
 */
public class BaseTextMessageProvider<T extends DrawableListener> {

    /** Passed to the runtime colour setters to clear a colour. */
    public static final int NO_COLOR = -2;

    /**
     * Suffixes joined to attribute names to form Builder keys, e.g. "solid" + "Pressed" gives
     * "solidPressed"; their order fixes the state index used by every per-state array and by
     * SPECS.
     */
    private static final String[] STATES = {"Default", "Pressed", "Selected", "Focused", "Disabled"};
    /**
     * Side order for sideDrawable, sideTint and the size arrays, and the order of the array handed
     * to setDrawables.
     */
    private static final String[] SIDES = {"Left", "Top", "Right", "Bottom"};
    /** State specs in StateListDrawable order: the first match wins, so default comes last. */
    private static final int[] LIST_ORDER = {4, 1, 2, 3, 0};
    /**
     * State specs indexed like STATES; the empty spec matches any state, and the negative enabled
     * attribute matches a view that is not enabled.
     */
    private static final int[][] SPECS = {
            {},
            {android.R.attr.state_pressed},
            {android.R.attr.state_selected},
            {android.R.attr.state_focused},
            {-android.R.attr.state_enabled}};

    /**
     * Held as T but tested with instanceof against View, TextView, ImageView and DrawableCallback,
     * so each apply step does only what the view's actual type allows.
     */
    public final T view;

    /**
     * Per-state arrays hold slot 0 default, 1 pressed, 2 selected, 3 focused and 4 disabled; null
     * means unset, and an unset non-default slot falls back to slot 0.
     */
    private final Integer[] solid = new Integer[5];
    /**
     * Stroke widths in pixels, as TypedArray.getDimension returns them; shape rounds them to whole
     * pixels.
     */
    private final Float[] stroke = new Float[5];
    private final Integer[] strokeColor = new Integer[5];
    private final Integer[] startColor = new Integer[5];
    private final Integer[] centerColor = new Integer[5];
    private final Integer[] endColor = new Integer[5];
    /**
     * Raw ints used as indexes into GradientDrawable.Orientation.values(); read only when
     * orientation is null.
     */
    private final Integer[] direction = new Integer[5];
    /**
     * Set only by setOrientation; when non-null it overrides the per-state directions for every
     * state.
     */
    private GradientDrawable.Orientation orientation;
    /**
     * Radius for all four corners, shared by every state, and the fallback for any corner left
     * unset in corners.
     */
    private Float corner;
    /**
     * Per-corner radii in the order top-left, top-right, bottom-right, bottom-left, matching the
     * indices build() writes.
     */
    private final Float[] corners = new Float[4];
    /**
     * A single ripple colour, not one per state.
     */
    private Integer ripple;
    private final Integer[] textColor = new Integer[5];
    /**
     * Indexed [side][state], with sides in SIDES order.
     */
    private final Drawable[][] sideDrawable = new Drawable[4][5];
    private final Integer[][] sideTint = new Integer[4][5];
    /**
     * Whole-pixel sizes; 0 means the drawable's intrinsic size.
     */
    private final int[] sideWidth = new int[4];
    private final int[] sideHeight = new int[4];
    private final int[] sideAlign = new int[4];
    /**
     * Image and tint for an ImageView, held per state like the other arrays.
     */
    private final Drawable[] src = new Drawable[5];
    private final Integer[] srcTint = new Integer[5];

    /**
     * Instances come only from Builder.build(), which fills the arrays directly.
     */
    private BaseTextMessageProvider(T view) {
        this.view = view;
    }

    /**
     * A helper for a layout that styles its background only, read from the same tui_bg_
     * attributes as TUIFrameLayout; the background is applied at once.
     */
    public static <V extends DrawableListener> BaseTextMessageProvider<V> background(V view, Context context, @Nullable AttributeSet attrs) {
        // Without attributes the helper comes back empty and nothing is applied, so the view keeps
        // whatever background it already has.
        if (attrs == null) {
            return new Builder<V>(view, null).build();
        }
        // Reads the layout's attributes through the TUIFrameLayout styleable; the chain below
        // registers only tui_bg_ indices, so text colour, side drawables and src stay unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TUIFrameLayout);
        BaseTextMessageProvider<V> helper = new Builder<V>(view, a)
                .solidDefault(R.styleable.TUIFrameLayout_tui_bg_solid_default)
                .solidPressed(R.styleable.TUIFrameLayout_tui_bg_solid_pressed)
                .solidSelected(R.styleable.TUIFrameLayout_tui_bg_solid_selected)
                .solidFocused(R.styleable.TUIFrameLayout_tui_bg_solid_focused)
                .solidDisabled(R.styleable.TUIFrameLayout_tui_bg_solid_disabled)
                .strokeDefault(R.styleable.TUIFrameLayout_tui_bg_stroke_default)
                .strokePressed(R.styleable.TUIFrameLayout_tui_bg_stroke_pressed)
                .strokeSelected(R.styleable.TUIFrameLayout_tui_bg_stroke_selected)
                .strokeFocused(R.styleable.TUIFrameLayout_tui_bg_stroke_focused)
                .strokeDisabled(R.styleable.TUIFrameLayout_tui_bg_stroke_disabled)
                .strokeColorDefault(R.styleable.TUIFrameLayout_tui_bg_strokeColor_default)
                .strokeColorPressed(R.styleable.TUIFrameLayout_tui_bg_strokeColor_pressed)
                .strokeColorSelected(R.styleable.TUIFrameLayout_tui_bg_strokeColor_selected)
                .strokeColorFocused(R.styleable.TUIFrameLayout_tui_bg_strokeColor_focused)
                .strokeColorDisabled(R.styleable.TUIFrameLayout_tui_bg_strokeColor_disabled)
                .corner(R.styleable.TUIFrameLayout_tui_bg_corner)
                .cornerTopLeft(R.styleable.TUIFrameLayout_tui_bg_corner_topLeft)
                .cornerTopRight(R.styleable.TUIFrameLayout_tui_bg_corner_topRight)
                .cornerBottomRight(R.styleable.TUIFrameLayout_tui_bg_corner_bottomRight)
                .cornerBottomLeft(R.styleable.TUIFrameLayout_tui_bg_corner_bottomLeft)
                .ripplePressed(R.styleable.TUIFrameLayout_tui_bg_ripplePressed)
                .gradientStartColorDefault(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_default)
                .gradientStartColorPressed(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_pressed)
                .gradientStartColorSelected(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_selected)
                .gradientStartColorFocused(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_focused)
                .gradientStartColorDisabled(R.styleable.TUIFrameLayout_tui_bg_gradientStartColor_disabled)
                .gradientCenterColorDefault(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_default)
                .gradientCenterColorPressed(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_pressed)
                .gradientCenterColorSelected(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_selected)
                .gradientCenterColorFocused(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_focused)
                .gradientCenterColorDisabled(R.styleable.TUIFrameLayout_tui_bg_gradientCenterColor_disabled)
                .gradientEndColorDefault(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_default)
                .gradientEndColorPressed(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_pressed)
                .gradientEndColorSelected(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_selected)
                .gradientEndColorFocused(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_focused)
                .gradientEndColorDisabled(R.styleable.TUIFrameLayout_tui_bg_gradientEndColor_disabled)
                .gradientDirectionDefault(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_default)
                .gradientDirectionPressed(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_pressed)
                .gradientDirectionSelected(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_selected)
                .gradientDirectionFocused(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_focused)
                .gradientDirectionDisabled(R.styleable.TUIFrameLayout_tui_bg_gradientDirection_disabled)
                .build();
        // build() has already copied every value out of the array, so the helper does not depend
        // on the array after this point; the array must not be read again once recycled.
        helper.applyBackground();
        a.recycle();
        return helper;
    }

    // ---- runtime setters (default state) ----

    public BaseTextMessageProvider<T> setSolidColor(int color) {
        // Only the default slot changes: a state with its own solid colour keeps it, and states
        // without one follow the new default. NO_COLOR stores null, so the slot counts as unset in
        // hasBackground and shape. Nothing is redrawn until apply().
        solid[0] = color == NO_COLOR ? null : color;
        return this;
    }

    /**
     * setFillColor and setBackgroundColor are plain aliases of setSolidColor.
     */
    public BaseTextMessageProvider<T> setFillColor(int color) {
        return setSolidColor(color);
    }

    public BaseTextMessageProvider<T> setBackgroundColor(int color) {
        return setSolidColor(color);
    }

    /**
     * With a start colour but no end colour, shape uses the start for both ends and fills evenly;
     * pair it with setEndColor to get a visible gradient.
     */
    public BaseTextMessageProvider<T> setStartColor(int color) {
        startColor[0] = color == NO_COLOR ? null : color;
        return this;
    }

    public BaseTextMessageProvider<T> setEndColor(int color) {
        endColor[0] = color == NO_COLOR ? null : color;
        return this;
    }

    /**
     * Overrides gradientDirection for every state; passing null brings back the per-state
     * directions.
     */
    public BaseTextMessageProvider<T> setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    /** Shows the runtime changes: the background is built again and handed to the view. */
    public void apply() {
        // Only the background is rebuilt, which covers everything the runtime setters can change.
        applyBackground();
    }

    // ---- applying ----

    /** Applies everything the view can show: background, text colour, compound drawables, src. */
    public void attach() {
        // Each step checks the view's type and what was configured before acting, so a view that
        // is neither a DrawableCallback nor an ImageView gets only the background.
        applyBackground();
        applyTextColor();
        applyCompoundDrawables();
        applySrc();
    }

    /**
     * Asks the view to resolve its drawable state again, so StateListDrawables built here switch
     * to the current state; has no effect when the view is not a View.
     */
    public void refreshState() {
        if (view instanceof View) {
            ((View) view).refreshDrawableState();
        }
    }

    /**
     * Has no effect when the view is not a View.
     */
    public void refreshLayout() {
        if (view instanceof View) {
            ((View) view).requestLayout();
        }
    }

    /** The background and drawables follow the view's bounds by themselves; only a redraw is asked. */
    public void refreshSize(View v) {
        v.invalidate();
    }

    /**
     * Delegates to refreshSize, so a size change only asks for a redraw.
     */
    public void onSizeChanged(View v) {
        refreshSize(v);
    }

    private boolean hasBackground() {
        // A gradient direction on its own does not count; a ripple on its own does, and the
        // content is then a transparent shape under the ripple.
        return any(solid) || any(stroke) || any(strokeColor) || any(startColor) || any(endColor)
                || any(centerColor) || corner != null || any(corners) || ripple != null;
    }

    /** A view with no background attribute keeps the background it has. */
    public void applyBackground() {
        if (!hasBackground()) {
            // Returning early keeps the background already set on the view; if clearing a colour
            // leaves no background value at all, the drawable built earlier stays shown.
            return;
        }
        Drawable content;
        // When no pressed, selected, focused or disabled value exists for any per-state property,
        // one default shape serves every state and no StateListDrawable is built.
        if (!any(solid, 1) && !any(stroke, 1) && !any(strokeColor, 1) && !any(startColor, 1) && !any(endColor, 1)
                && !any(centerColor, 1) && !any(direction, 1)) {
            content = shape(0);
        } else {
            StateListDrawable list = new StateListDrawable();
            // States are walked in LIST_ORDER, so each state with its own value gets an entry and
            // the default entry comes last, catching every other state. Example: solidDefault
            // white and solidPressed grey give two entries, pressed then default; a selected view
            // matches only the default entry and shows white.
            for (int s : LIST_ORDER) {
                if (s == 0 || solid[s] != null || stroke[s] != null || strokeColor[s] != null
                        || startColor[s] != null || endColor[s] != null
                        || centerColor[s] != null || direction[s] != null) {
                    list.addState(SPECS[s], shape(s));
                }
            }
            content = list;
        }
        // The ripple colour is drawn over the built content on press, with a fresh default-state
        // shape as the ripple's mask.
        if (ripple != null) {
            content = new RippleDrawable(ColorStateList.valueOf(ripple), content, shape(0));
        }
        // The drawable is handed over through the DrawableListener interface, and a new one is
        // built on every call.
        view.setDrawable(content);
    }

    /**
     * Builds a new GradientDrawable on each call, so each StateListDrawable entry and the ripple
     * mask own separate instances; every property falls back to the default slot through pick.
     */
    private GradientDrawable shape(int s) {
        GradientDrawable d = new GradientDrawable();
        Integer start = pick(startColor, s);
        Integer end = pick(endColor, s);
        Integer fill = pick(solid, s);
        // A gradient is drawn when either end colour is known; the solid colour serves only as the
        // start when no start colour is set.
        if (start != null || end != null) {
            Integer center = pick(centerColor, s);
            // Example: end B with solid C and no start gives C to B; start A alone gives A to A,
            // an even fill; with neither solid nor start, the gradient runs from transparent to
            // the end colour.
            int from = start != null ? start : (fill != null ? fill : Color.TRANSPARENT);
            int to = end != null ? end : from;
            // A centre colour makes it a three-stop gradient.
            d.setColors(center != null ? new int[]{from, center, to} : new int[]{from, to});
            Integer dir = pick(direction, s);
            // The orientation set at runtime wins over any direction read from attributes.
            GradientDrawable.Orientation o = orientation;
            if (o == null) {
                GradientDrawable.Orientation[] all = GradientDrawable.Orientation.values();
                // The direction int indexes the enum's declared constants; a missing, negative or
                // too-large value falls back to LEFT_RIGHT.
                o = dir != null && dir >= 0 && dir < all.length ? all[dir] : GradientDrawable.Orientation.LEFT_RIGHT;
            }
            d.setOrientation(o);
        } else {
            // Without gradient colours the shape is a plain fill, transparent when no solid colour
            // is set.
            d.setColor(fill != null ? fill : Color.TRANSPARENT);
        }
        Float width = pick(stroke, s);
        Integer color = pick(strokeColor, s);
        // A stroke is drawn only for a positive width, and the width is rounded (1.5 px becomes
        // 2); a missing stroke colour makes the stroke transparent.
        if (width != null && width > 0) {
            d.setStroke(Math.round(width), color != null ? color : Color.TRANSPARENT);
        }
        // Once any single corner is set, all four come from the radii array, each unset one taking
        // corner or 0. Example: corner 8 and cornerTopLeft 0 give {0,0,8,8,8,8,8,8}, an x and a y
        // radius per corner.
        if (any(corners)) {
            float all = corner != null ? corner : 0f;
            float tl = corners[0] != null ? corners[0] : all;
            float tr = corners[1] != null ? corners[1] : all;
            float br = corners[2] != null ? corners[2] : all;
            float bl = corners[3] != null ? corners[3] : all;
            d.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        } else if (corner != null) {
            d.setCornerRadius(corner);
        }
        return d;
    }

    public void applyTextColor() {
        // Needs a DrawableCallback to hand the colours to, and at least one text colour configured
        // for some state.
        if (!(view instanceof DrawableCallback) || !any(textColor)) {
            return;
        }
        // This fallback is used when textColorDefault is unset: the TextView's current colour, or
        // black for any other view.
        int fallback = view instanceof TextView ? ((TextView) view).getCurrentTextColor() : Color.BLACK;
        ((DrawableCallback) view).setTintList(stateList(textColor, fallback));
    }

    public void applyCompoundDrawables() {
        if (!(view instanceof DrawableCallback)) {
            return;
        }
        boolean found = false;
        Drawable[] result = new Drawable[4];
        // Each side is built separately from its own per-state drawables and tints, so one side
        // may be a StateListDrawable while another is a single tinted drawable.
        for (int side = 0; side < 4; side++) {
            Drawable d = stateDrawable(sideDrawable[side], sideTint[side]);
            if (d != null) {
                // A configured size of 0 means the drawable's intrinsic size; width and height
                // fall back separately.
                int w = sideWidth[side] > 0 ? sideWidth[side] : d.getIntrinsicWidth();
                int h = sideHeight[side] > 0 ? sideHeight[side] : d.getIntrinsicHeight();
                // Drawables without an intrinsic size, such as a ColorDrawable, report -1, so the
                // size is clamped to 0 to keep the bounds valid.
                d.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
                result[side] = d;
                found = true;
            }
        }
        // Sides without a drawable stay null in the array; when all four are empty nothing is
        // handed over, so the view keeps its existing drawables.
        if (found) {
            ((DrawableCallback) view).setDrawables(result);
        }
    }

    public void applySrc() {
        // src applies only to an ImageView; any other view type is skipped.
        if (!(view instanceof ImageView)) {
            return;
        }
        Drawable d = stateDrawable(src, srcTint);
        // With no src configured, the image already set on the ImageView is left untouched.
        if (d != null) {
            ((ImageView) view).setImageDrawable(d);
        }
    }

    /** One drawable per state (default as fallback), each tinted with its state's tint. */
    @Nullable
    private static Drawable stateDrawable(Drawable[] drawables, Integer[] tints) {
        // Returns null when no state has a drawable, even if tints are set.
        if (drawables[0] == null && !any(drawables, 1)) {
            return null;
        }
        // With only a default drawable and no per-state tint, a single tinted drawable is enough.
        if (!any(drawables, 1) && !any(tints, 1)) {
            return tint(drawables[0], tints[0]);
        }
        StateListDrawable list = new StateListDrawable();
        for (int s : LIST_ORDER) {
            // A state without its own drawable reuses the default one.
            Drawable d = drawables[s] != null ? drawables[s] : drawables[0];
            // States with neither their own drawable nor their own tint are left out, so they fall
            // through to the default entry at the end. If the default drawable is missing, states
            // without their own drawable are skipped too, and the default state shows nothing.
            if (d == null || (s != 0 && drawables[s] == null && tints[s] == null)) {
                continue;
            }
            Drawable.ConstantState state = d.getConstantState();
            // Each entry gets its own copy from the constant state, so tinting one state does not
            // tint the default drawable shared by the other entries; a drawable without a constant
            // state is used as it is.
            Drawable copy = state != null ? state.newDrawable().mutate() : d;
            // Uses the state's own tint, or the default tint when the state has none.
            list.addState(SPECS[s], tint(copy, tints[s] != null ? tints[s] : tints[0]));
        }
        return list;
    }

    private static Drawable tint(Drawable d, Integer color) {
        // Without a tint the drawable is returned as it is, unwrapped.
        if (d == null || color == null) {
            return d;
        }
        // mutate() comes first so the tint does not reach other drawables loaded from the same
        // resource that share its state.
        Drawable wrapped = DrawableCompat.wrap(d.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * Always builds five entries, one per state, so the list is complete even when only one state
     * has a colour.
     */
    private static ColorStateList stateList(Integer[] colors, int fallback) {
        int[][] specs = new int[5][];
        int[] values = new int[5];
        // States without a colour take def: the default colour, or the fallback when the default
        // itself is unset.
        int def = colors[0] != null ? colors[0] : fallback;
        for (int i = 0; i < 5; i++) {
            // Entries follow LIST_ORDER, so the first match a ColorStateList takes puts disabled
            // before pressed and default last. Example: default black and pressed red give
            // disabled black, pressed red, selected black, focused black, default black.
            int s = LIST_ORDER[i];
            specs[i] = SPECS[s];
            values[i] = colors[s] != null ? colors[s] : def;
        }
        return new ColorStateList(specs, values);
    }

    private static <V> V pick(V[] values, int s) {
        // Falls back to the default slot, which can itself be null.
        return values[s] != null ? values[s] : values[0];
    }

    private static boolean any(Object[] values) {
        return any(values, 0);
    }

    /**
     * With from = 1 the default slot is ignored; callers use this to ask whether any non-default
     * state has its own value.
     */
    private static boolean any(Object[] values, int from) {
        for (int i = from; i < values.length; i++) {
            if (values[i] != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects attribute indices by name; build() reads them from the array.
     */
    public static class Builder<T extends DrawableListener> {
        private final T view;
        /**
         * Null when built without attributes; build() then returns an empty helper.
         */
        @Nullable
        private final TypedArray array;
        /**
         * Maps an attribute key, e.g. "strokePressed", to its index in the array; build() forms
         * the keys from STATES and SIDES.
         */
        private final Map<String, Integer> indices = new HashMap<>();

        public Builder(T view, @Nullable TypedArray array) {
            this.view = view;
            this.array = array;
        }

        /**
         * A second put for the same key replaces the first index, so when aliases register the
         * same key, the last call wins.
         */
        private Builder<T> put(String key, int index) {
            indices.put(key, index);
            return this;
        }

        /**
         * The result is typed for the interface the view is held as (DrawableListener or
         * DrawableCallback); the view implements it.
         */
        @SuppressWarnings("unchecked")
        public <V extends DrawableListener> BaseTextMessageProvider<V> build() {
            // The cast is unchecked; with erased generics nothing is verified here.
            BaseTextMessageProvider<V> p = new BaseTextMessageProvider<>((V) view);
            // No array means no attributes: every slot stays null or 0, and the helper applies
            // nothing.
            if (array == null) {
                return p;
            }
            // For each state the key is the attribute name plus the state suffix; an unregistered
            // key, or a value absent from the array, reads as null and leaves that slot unset.
            for (int s = 0; s < 5; s++) {
                String st = STATES[s];
                p.solid[s] = color("solid" + st);
                p.stroke[s] = dimen("stroke" + st);
                p.strokeColor[s] = color("strokeColor" + st);
                p.startColor[s] = color("gradientStartColor" + st);
                p.centerColor[s] = color("gradientCenterColor" + st);
                p.endColor[s] = color("gradientEndColor" + st);
                p.direction[s] = integer("gradientDirection" + st);
                p.textColor[s] = color("textColor" + st);
                p.src[s] = drawable("src" + st);
                p.srcTint[s] = color("srcTint" + st);
                // Side keys put the side before the state, with "Tint" between them for tints,
                // e.g. "drawableLeftTintPressed".
                for (int side = 0; side < 4; side++) {
                    p.sideDrawable[side][s] = drawable("drawable" + SIDES[side] + st);
                    p.sideTint[side][s] = color("drawable" + SIDES[side] + "Tint" + st);
                }
            }
            // Sizes and alignment are per side, not per state; a missing size becomes 0, which
            // later means the intrinsic size.
            for (int side = 0; side < 4; side++) {
                Float w = dimen("drawable" + SIDES[side] + "Width");
                Float h = dimen("drawable" + SIDES[side] + "Height");
                Integer align = integer("drawable" + SIDES[side] + "Align");
                p.sideWidth[side] = w != null ? Math.round(w) : 0;
                p.sideHeight[side] = h != null ? Math.round(h) : 0;
                p.sideAlign[side] = align != null ? align : 0;
            }
            // Corners and ripple are read once, for all states.
            p.corner = dimen("corner");
            p.corners[0] = dimen("cornerTopLeft");
            p.corners[1] = dimen("cornerTopRight");
            p.corners[2] = dimen("cornerBottomRight");
            p.corners[3] = dimen("cornerBottomLeft");
            p.ripple = color("ripplePressed");
            return p;
        }

        @Nullable
        private Integer index(String key) {
            // Returns null when the key was never registered, when there is no array, or when the
            // array has no value at that index, so unset attributes never reach the typed getters.
            Integer i = indices.get(key);
            return i != null && array != null && array.hasValue(i) ? i : null;
        }

        @Nullable
        private Integer color(String key) {
            Integer i = index(key);
            if (i == null) return null;
            // A value that cannot be read as a colour makes the getter throw; the exception is
            // caught and the attribute is treated as unset instead of failing the view's
            // construction.
            try {
                return array.getColor(i, 0);
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Nullable
        private Float dimen(String key) {
            Integer i = index(key);
            if (i == null) return null;
            try {
                // A dimension in pixels, already scaled by the display metrics.
                return array.getDimension(i, 0f);
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Nullable
        private Integer integer(String key) {
            Integer i = index(key);
            if (i == null) return null;
            // Enum and integer attributes are both read as ints; direction and align go through
            // here.
            try {
                return array.getInt(i, 0);
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Nullable
        private Drawable drawable(String key) {
            Integer i = index(key);
            if (i == null) return null;
            try {
                // Resolved once here; stateDrawable later copies it for each state.
                return array.getDrawable(i);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /**
         * Each setter below only records which array index holds one attribute and returns the
         * builder. Nothing is read until build(), and an index is used only if the array has a
         * value there.
         */
        public Builder<T> corner(int index) {
            return put("corner", index);
        }

        public Builder<T> cornerBottomLeft(int index) {
            return put("cornerBottomLeft", index);
        }

        public Builder<T> cornerBottomRight(int index) {
            return put("cornerBottomRight", index);
        }

        public Builder<T> cornerTopLeft(int index) {
            return put("cornerTopLeft", index);
        }

        public Builder<T> cornerTopRight(int index) {
            return put("cornerTopRight", index);
        }

        /**
         * build() stores align indices in sideAlign.
         */
        public Builder<T> drawableBottomAlign(int index) {
            return put("drawableBottomAlign", index);
        }

        /**
         * A side's Default drawable is the fallback for its other states.
         */
        public Builder<T> drawableBottomDefault(int index) {
            return put("drawableBottomDefault", index);
        }

        public Builder<T> drawableBottomDisabled(int index) {
            return put("drawableBottomDisabled", index);
        }

        public Builder<T> drawableBottomFocused(int index) {
            return put("drawableBottomFocused", index);
        }

        /**
         * Height and width are read as dimensions and rounded to whole pixels; unset or 0 means
         * the intrinsic size.
         */
        public Builder<T> drawableBottomHeight(int index) {
            return put("drawableBottomHeight", index);
        }

        public Builder<T> drawableBottomPressed(int index) {
            return put("drawableBottomPressed", index);
        }

        public Builder<T> drawableBottomSelected(int index) {
            return put("drawableBottomSelected", index);
        }

        /**
         * A side's tint for a state falls back to its default tint, even where the state has its
         * own drawable.
         */
        public Builder<T> drawableBottomTintDefault(int index) {
            return put("drawableBottomTintDefault", index);
        }

        /**
         * The disabled entry sits first in LIST_ORDER, so a view that is both disabled and pressed
         * shows the disabled tint.
         */
        public Builder<T> drawableBottomTintDisabled(int index) {
            return put("drawableBottomTintDisabled", index);
        }

        public Builder<T> drawableBottomTintFocused(int index) {
            return put("drawableBottomTintFocused", index);
        }

        public Builder<T> drawableBottomTintPressed(int index) {
            return put("drawableBottomTintPressed", index);
        }

        public Builder<T> drawableBottomTintSelected(int index) {
            return put("drawableBottomTintSelected", index);
        }

        public Builder<T> drawableBottomWidth(int index) {
            return put("drawableBottomWidth", index);
        }

        public Builder<T> drawableLeftAlign(int index) {
            return put("drawableLeftAlign", index);
        }

        /**
         * Left, top, right and bottom use the same key pattern; only the side name differs.
         */
        public Builder<T> drawableLeftDefault(int index) {
            return put("drawableLeftDefault", index);
        }

        public Builder<T> drawableLeftDisabled(int index) {
            return put("drawableLeftDisabled", index);
        }

        public Builder<T> drawableLeftFocused(int index) {
            return put("drawableLeftFocused", index);
        }

        public Builder<T> drawableLeftHeight(int index) {
            return put("drawableLeftHeight", index);
        }

        public Builder<T> drawableLeftPressed(int index) {
            return put("drawableLeftPressed", index);
        }

        public Builder<T> drawableLeftSelected(int index) {
            return put("drawableLeftSelected", index);
        }

        public Builder<T> drawableLeftTintDefault(int index) {
            return put("drawableLeftTintDefault", index);
        }

        public Builder<T> drawableLeftTintDisabled(int index) {
            return put("drawableLeftTintDisabled", index);
        }

        public Builder<T> drawableLeftTintFocused(int index) {
            return put("drawableLeftTintFocused", index);
        }

        public Builder<T> drawableLeftTintPressed(int index) {
            return put("drawableLeftTintPressed", index);
        }

        public Builder<T> drawableLeftTintSelected(int index) {
            return put("drawableLeftTintSelected", index);
        }

        public Builder<T> drawableLeftWidth(int index) {
            return put("drawableLeftWidth", index);
        }

        public Builder<T> drawableRightAlign(int index) {
            return put("drawableRightAlign", index);
        }

        public Builder<T> drawableRightDefault(int index) {
            return put("drawableRightDefault", index);
        }

        public Builder<T> drawableRightDisabled(int index) {
            return put("drawableRightDisabled", index);
        }

        public Builder<T> drawableRightFocused(int index) {
            return put("drawableRightFocused", index);
        }

        public Builder<T> drawableRightHeight(int index) {
            return put("drawableRightHeight", index);
        }

        public Builder<T> drawableRightPressed(int index) {
            return put("drawableRightPressed", index);
        }

        public Builder<T> drawableRightSelected(int index) {
            return put("drawableRightSelected", index);
        }

        public Builder<T> drawableRightTintDefault(int index) {
            return put("drawableRightTintDefault", index);
        }

        public Builder<T> drawableRightTintDisabled(int index) {
            return put("drawableRightTintDisabled", index);
        }

        public Builder<T> drawableRightTintFocused(int index) {
            return put("drawableRightTintFocused", index);
        }

        public Builder<T> drawableRightTintPressed(int index) {
            return put("drawableRightTintPressed", index);
        }

        public Builder<T> drawableRightTintSelected(int index) {
            return put("drawableRightTintSelected", index);
        }

        public Builder<T> drawableRightWidth(int index) {
            return put("drawableRightWidth", index);
        }

        public Builder<T> drawableTopAlign(int index) {
            return put("drawableTopAlign", index);
        }

        public Builder<T> drawableTopDefault(int index) {
            return put("drawableTopDefault", index);
        }

        public Builder<T> drawableTopDisabled(int index) {
            return put("drawableTopDisabled", index);
        }

        public Builder<T> drawableTopFocused(int index) {
            return put("drawableTopFocused", index);
        }

        public Builder<T> drawableTopHeight(int index) {
            return put("drawableTopHeight", index);
        }

        public Builder<T> drawableTopPressed(int index) {
            return put("drawableTopPressed", index);
        }

        public Builder<T> drawableTopSelected(int index) {
            return put("drawableTopSelected", index);
        }

        public Builder<T> drawableTopTintDefault(int index) {
            return put("drawableTopTintDefault", index);
        }

        public Builder<T> drawableTopTintDisabled(int index) {
            return put("drawableTopTintDisabled", index);
        }

        public Builder<T> drawableTopTintFocused(int index) {
            return put("drawableTopTintFocused", index);
        }

        public Builder<T> drawableTopTintPressed(int index) {
            return put("drawableTopTintPressed", index);
        }

        public Builder<T> drawableTopTintSelected(int index) {
            return put("drawableTopTintSelected", index);
        }

        public Builder<T> drawableTopWidth(int index) {
            return put("drawableTopWidth", index);
        }

        /**
         * A centre colour counts only in a state whose shape has a start or end colour.
         */
        public Builder<T> gradientCenterColorDefault(int index) {
            return put("gradientCenterColorDefault", index);
        }

        public Builder<T> gradientCenterColorDisabled(int index) {
            return put("gradientCenterColorDisabled", index);
        }

        public Builder<T> gradientCenterColorFocused(int index) {
            return put("gradientCenterColorFocused", index);
        }

        public Builder<T> gradientCenterColorPressed(int index) {
            return put("gradientCenterColorPressed", index);
        }

        public Builder<T> gradientCenterColorSelected(int index) {
            return put("gradientCenterColorSelected", index);
        }

        /**
         * Ignored for a state without a start or end colour, since then no gradient is set.
         */
        public Builder<T> gradientDirectionDefault(int index) {
            return put("gradientDirectionDefault", index);
        }

        public Builder<T> gradientDirectionDisabled(int index) {
            return put("gradientDirectionDisabled", index);
        }

        public Builder<T> gradientDirectionFocused(int index) {
            return put("gradientDirectionFocused", index);
        }

        public Builder<T> gradientDirectionPressed(int index) {
            return put("gradientDirectionPressed", index);
        }

        public Builder<T> gradientDirectionSelected(int index) {
            return put("gradientDirectionSelected", index);
        }

        /**
         * An end colour set for one state alone still makes that state a separate
         * StateListDrawable entry.
         */
        public Builder<T> gradientEndColorDefault(int index) {
            return put("gradientEndColorDefault", index);
        }

        public Builder<T> gradientEndColorDisabled(int index) {
            return put("gradientEndColorDisabled", index);
        }

        public Builder<T> gradientEndColorFocused(int index) {
            return put("gradientEndColorFocused", index);
        }

        public Builder<T> gradientEndColorPressed(int index) {
            return put("gradientEndColorPressed", index);
        }

        public Builder<T> gradientEndColorSelected(int index) {
            return put("gradientEndColorSelected", index);
        }

        /**
         * setStartColor at runtime replaces only the default start colour; a pressed start read
         * here stays.
         */
        public Builder<T> gradientStartColorDefault(int index) {
            return put("gradientStartColorDefault", index);
        }

        public Builder<T> gradientStartColorDisabled(int index) {
            return put("gradientStartColorDisabled", index);
        }

        public Builder<T> gradientStartColorFocused(int index) {
            return put("gradientStartColorFocused", index);
        }

        public Builder<T> gradientStartColorPressed(int index) {
            return put("gradientStartColorPressed", index);
        }

        public Builder<T> gradientStartColorSelected(int index) {
            return put("gradientStartColorSelected", index);
        }

        /**
         * The ripple is not per state: one colour is drawn on top of whichever state's content is
         * shown.
         */
        public Builder<T> ripplePressed(int index) {
            return put("ripplePressed", index);
        }

        /**
         * The setBg... names from here on are aliases that write the same keys as the short names
         * above, so either spelling can fill one attribute.
         */
        public Builder<T> setBgCorner(int index) {
            return put("corner", index);
        }

        public Builder<T> setBgCornerBottomLeft(int index) {
            return put("cornerBottomLeft", index);
        }

        public Builder<T> setBgCornerBottomRight(int index) {
            return put("cornerBottomRight", index);
        }

        public Builder<T> setBgCornerTopLeft(int index) {
            return put("cornerTopLeft", index);
        }

        public Builder<T> setBgCornerTopRight(int index) {
            return put("cornerTopRight", index);
        }

        public Builder<T> setBgGradientCenterColorDefault(int index) {
            return put("gradientCenterColorDefault", index);
        }

        public Builder<T> setBgGradientCenterColorDisabled(int index) {
            return put("gradientCenterColorDisabled", index);
        }

        public Builder<T> setBgGradientCenterColorFocused(int index) {
            return put("gradientCenterColorFocused", index);
        }

        public Builder<T> setBgGradientCenterColorPressed(int index) {
            return put("gradientCenterColorPressed", index);
        }

        public Builder<T> setBgGradientCenterColorSelected(int index) {
            return put("gradientCenterColorSelected", index);
        }

        public Builder<T> setBgGradientDirectionDefault(int index) {
            return put("gradientDirectionDefault", index);
        }

        public Builder<T> setBgGradientDirectionDisabled(int index) {
            return put("gradientDirectionDisabled", index);
        }

        public Builder<T> setBgGradientDirectionFocused(int index) {
            return put("gradientDirectionFocused", index);
        }

        public Builder<T> setBgGradientDirectionPressed(int index) {
            return put("gradientDirectionPressed", index);
        }

        public Builder<T> setBgGradientDirectionSelected(int index) {
            return put("gradientDirectionSelected", index);
        }

        public Builder<T> setBgGradientEndColorDefault(int index) {
            return put("gradientEndColorDefault", index);
        }

        public Builder<T> setBgGradientEndColorDisabled(int index) {
            return put("gradientEndColorDisabled", index);
        }

        public Builder<T> setBgGradientEndColorFocused(int index) {
            return put("gradientEndColorFocused", index);
        }

        public Builder<T> setBgGradientEndColorPressed(int index) {
            return put("gradientEndColorPressed", index);
        }

        public Builder<T> setBgGradientEndColorSelected(int index) {
            return put("gradientEndColorSelected", index);
        }

        public Builder<T> setBgGradientStartColorDefault(int index) {
            return put("gradientStartColorDefault", index);
        }

        public Builder<T> setBgGradientStartColorDisabled(int index) {
            return put("gradientStartColorDisabled", index);
        }

        public Builder<T> setBgGradientStartColorFocused(int index) {
            return put("gradientStartColorFocused", index);
        }

        public Builder<T> setBgGradientStartColorPressed(int index) {
            return put("gradientStartColorPressed", index);
        }

        public Builder<T> setBgGradientStartColorSelected(int index) {
            return put("gradientStartColorSelected", index);
        }

        public Builder<T> setBgRipplePressed(int index) {
            return put("ripplePressed", index);
        }

        public Builder<T> setBgSolidDefault(int index) {
            return put("solidDefault", index);
        }

        public Builder<T> setBgSolidDisabled(int index) {
            return put("solidDisabled", index);
        }

        public Builder<T> setBgSolidFocused(int index) {
            return put("solidFocused", index);
        }

        public Builder<T> setBgSolidPressed(int index) {
            return put("solidPressed", index);
        }

        public Builder<T> setBgSolidSelected(int index) {
            return put("solidSelected", index);
        }

        /**
         * A stroke colour without a width still counts as a background attribute but draws no
         * stroke.
         */
        public Builder<T> setBgStrokeColorDefault(int index) {
            return put("strokeColorDefault", index);
        }

        public Builder<T> setBgStrokeColorDisabled(int index) {
            return put("strokeColorDisabled", index);
        }

        public Builder<T> setBgStrokeColorFocused(int index) {
            return put("strokeColorFocused", index);
        }

        public Builder<T> setBgStrokeColorPressed(int index) {
            return put("strokeColorPressed", index);
        }

        public Builder<T> setBgStrokeColorSelected(int index) {
            return put("strokeColorSelected", index);
        }

        /**
         * Stroke widths are dimensions; a width that is 0 or unset draws no stroke, even when a
         * stroke colour is set.
         */
        public Builder<T> setBgStrokeDefault(int index) {
            return put("strokeDefault", index);
        }

        public Builder<T> setBgStrokeDisabled(int index) {
            return put("strokeDisabled", index);
        }

        public Builder<T> setBgStrokeFocused(int index) {
            return put("strokeFocused", index);
        }

        public Builder<T> setBgStrokePressed(int index) {
            return put("strokePressed", index);
        }

        public Builder<T> setBgStrokeSelected(int index) {
            return put("strokeSelected", index);
        }

        /**
         * The setDrawable... aliases write the same keys as drawableBottom..., drawableLeft... and
         * the others.
         */
        public Builder<T> setDrawableBottomAlign(int index) {
            return put("drawableBottomAlign", index);
        }

        public Builder<T> setDrawableBottomDefault(int index) {
            return put("drawableBottomDefault", index);
        }

        public Builder<T> setDrawableBottomDisabled(int index) {
            return put("drawableBottomDisabled", index);
        }

        public Builder<T> setDrawableBottomFocused(int index) {
            return put("drawableBottomFocused", index);
        }

        public Builder<T> setDrawableBottomHeight(int index) {
            return put("drawableBottomHeight", index);
        }

        public Builder<T> setDrawableBottomPressed(int index) {
            return put("drawableBottomPressed", index);
        }

        public Builder<T> setDrawableBottomSelected(int index) {
            return put("drawableBottomSelected", index);
        }

        public Builder<T> setDrawableBottomTintDefault(int index) {
            return put("drawableBottomTintDefault", index);
        }

        public Builder<T> setDrawableBottomTintDisabled(int index) {
            return put("drawableBottomTintDisabled", index);
        }

        public Builder<T> setDrawableBottomTintFocused(int index) {
            return put("drawableBottomTintFocused", index);
        }

        public Builder<T> setDrawableBottomTintPressed(int index) {
            return put("drawableBottomTintPressed", index);
        }

        public Builder<T> setDrawableBottomTintSelected(int index) {
            return put("drawableBottomTintSelected", index);
        }

        public Builder<T> setDrawableBottomWidth(int index) {
            return put("drawableBottomWidth", index);
        }

        public Builder<T> setDrawableLeftAlign(int index) {
            return put("drawableLeftAlign", index);
        }

        public Builder<T> setDrawableLeftDefault(int index) {
            return put("drawableLeftDefault", index);
        }

        public Builder<T> setDrawableLeftDisabled(int index) {
            return put("drawableLeftDisabled", index);
        }

        public Builder<T> setDrawableLeftFocused(int index) {
            return put("drawableLeftFocused", index);
        }

        public Builder<T> setDrawableLeftHeight(int index) {
            return put("drawableLeftHeight", index);
        }

        public Builder<T> setDrawableLeftPressed(int index) {
            return put("drawableLeftPressed", index);
        }

        public Builder<T> setDrawableLeftSelected(int index) {
            return put("drawableLeftSelected", index);
        }

        public Builder<T> setDrawableLeftTintDefault(int index) {
            return put("drawableLeftTintDefault", index);
        }

        public Builder<T> setDrawableLeftTintDisabled(int index) {
            return put("drawableLeftTintDisabled", index);
        }

        public Builder<T> setDrawableLeftTintFocused(int index) {
            return put("drawableLeftTintFocused", index);
        }

        public Builder<T> setDrawableLeftTintPressed(int index) {
            return put("drawableLeftTintPressed", index);
        }

        public Builder<T> setDrawableLeftTintSelected(int index) {
            return put("drawableLeftTintSelected", index);
        }

        public Builder<T> setDrawableLeftWidth(int index) {
            return put("drawableLeftWidth", index);
        }

        public Builder<T> setDrawableRightAlign(int index) {
            return put("drawableRightAlign", index);
        }

        public Builder<T> setDrawableRightDefault(int index) {
            return put("drawableRightDefault", index);
        }

        public Builder<T> setDrawableRightDisabled(int index) {
            return put("drawableRightDisabled", index);
        }

        public Builder<T> setDrawableRightFocused(int index) {
            return put("drawableRightFocused", index);
        }

        public Builder<T> setDrawableRightHeight(int index) {
            return put("drawableRightHeight", index);
        }

        public Builder<T> setDrawableRightPressed(int index) {
            return put("drawableRightPressed", index);
        }

        public Builder<T> setDrawableRightSelected(int index) {
            return put("drawableRightSelected", index);
        }

        public Builder<T> setDrawableRightTintDefault(int index) {
            return put("drawableRightTintDefault", index);
        }

        public Builder<T> setDrawableRightTintDisabled(int index) {
            return put("drawableRightTintDisabled", index);
        }

        public Builder<T> setDrawableRightTintFocused(int index) {
            return put("drawableRightTintFocused", index);
        }

        public Builder<T> setDrawableRightTintPressed(int index) {
            return put("drawableRightTintPressed", index);
        }

        public Builder<T> setDrawableRightTintSelected(int index) {
            return put("drawableRightTintSelected", index);
        }

        public Builder<T> setDrawableRightWidth(int index) {
            return put("drawableRightWidth", index);
        }

        public Builder<T> setDrawableTopAlign(int index) {
            return put("drawableTopAlign", index);
        }

        public Builder<T> setDrawableTopDefault(int index) {
            return put("drawableTopDefault", index);
        }

        public Builder<T> setDrawableTopDisabled(int index) {
            return put("drawableTopDisabled", index);
        }

        public Builder<T> setDrawableTopFocused(int index) {
            return put("drawableTopFocused", index);
        }

        public Builder<T> setDrawableTopHeight(int index) {
            return put("drawableTopHeight", index);
        }

        public Builder<T> setDrawableTopPressed(int index) {
            return put("drawableTopPressed", index);
        }

        public Builder<T> setDrawableTopSelected(int index) {
            return put("drawableTopSelected", index);
        }

        public Builder<T> setDrawableTopTintDefault(int index) {
            return put("drawableTopTintDefault", index);
        }

        public Builder<T> setDrawableTopTintDisabled(int index) {
            return put("drawableTopTintDisabled", index);
        }

        public Builder<T> setDrawableTopTintFocused(int index) {
            return put("drawableTopTintFocused", index);
        }

        public Builder<T> setDrawableTopTintPressed(int index) {
            return put("drawableTopTintPressed", index);
        }

        public Builder<T> setDrawableTopTintSelected(int index) {
            return put("drawableTopTintSelected", index);
        }

        public Builder<T> setDrawableTopWidth(int index) {
            return put("drawableTopWidth", index);
        }

        /**
         * An src drawable set for one state without a default leaves every other state with no
         * image.
         */
        public Builder<T> setSrcDefault(int index) {
            return put("srcDefault", index);
        }

        public Builder<T> setSrcDisabled(int index) {
            return put("srcDisabled", index);
        }

        public Builder<T> setSrcFocused(int index) {
            return put("srcFocused", index);
        }

        public Builder<T> setSrcPressed(int index) {
            return put("srcPressed", index);
        }

        public Builder<T> setSrcSelected(int index) {
            return put("srcSelected", index);
        }

        /**
         * A state's src tint applies even without its own src: the default image is copied and
         * tinted for that state.
         */
        public Builder<T> setSrcTintDefault(int index) {
            return put("srcTintDefault", index);
        }

        public Builder<T> setSrcTintDisabled(int index) {
            return put("srcTintDisabled", index);
        }

        public Builder<T> setSrcTintFocused(int index) {
            return put("srcTintFocused", index);
        }

        public Builder<T> setSrcTintPressed(int index) {
            return put("srcTintPressed", index);
        }

        public Builder<T> setSrcTintSelected(int index) {
            return put("srcTintSelected", index);
        }

        /**
         * Once applied, setting any one text colour, even a non-default one, makes applyTextColor
         * replace the view's colours with a full five-entry list.
         */
        public Builder<T> setTextColorDefault(int index) {
            return put("textColorDefault", index);
        }

        public Builder<T> setTextColorDisabled(int index) {
            return put("textColorDisabled", index);
        }

        public Builder<T> setTextColorFocused(int index) {
            return put("textColorFocused", index);
        }

        public Builder<T> setTextColorPressed(int index) {
            return put("textColorPressed", index);
        }

        public Builder<T> setTextColorSelected(int index) {
            return put("textColorSelected", index);
        }

        /**
         * background() registers its solid, stroke, corner, ripple and gradient keys through these
         * short names.
         */
        public Builder<T> solidDefault(int index) {
            return put("solidDefault", index);
        }

        public Builder<T> solidDisabled(int index) {
            return put("solidDisabled", index);
        }

        public Builder<T> solidFocused(int index) {
            return put("solidFocused", index);
        }

        public Builder<T> solidPressed(int index) {
            return put("solidPressed", index);
        }

        public Builder<T> solidSelected(int index) {
            return put("solidSelected", index);
        }

        public Builder<T> strokeColorDefault(int index) {
            return put("strokeColorDefault", index);
        }

        public Builder<T> strokeColorDisabled(int index) {
            return put("strokeColorDisabled", index);
        }

        public Builder<T> strokeColorFocused(int index) {
            return put("strokeColorFocused", index);
        }

        public Builder<T> strokeColorPressed(int index) {
            return put("strokeColorPressed", index);
        }

        public Builder<T> strokeColorSelected(int index) {
            return put("strokeColorSelected", index);
        }

        /**
         * A stroke width for one state makes the background a StateListDrawable, even when all
         * colours are default-only.
         */
        public Builder<T> strokeDefault(int index) {
            return put("strokeDefault", index);
        }

        public Builder<T> strokeDisabled(int index) {
            return put("strokeDisabled", index);
        }

        public Builder<T> strokeFocused(int index) {
            return put("strokeFocused", index);
        }

        public Builder<T> strokePressed(int index) {
            return put("strokePressed", index);
        }

        public Builder<T> strokeSelected(int index) {
            return put("strokeSelected", index);
        }

        /**
         * background() never registers textColor keys, so only helpers built with these setters or
         * their setTextColor aliases show a text colour.
         */
        public Builder<T> textColorDefault(int index) {
            return put("textColorDefault", index);
        }

        public Builder<T> textColorDisabled(int index) {
            return put("textColorDisabled", index);
        }

        public Builder<T> textColorFocused(int index) {
            return put("textColorFocused", index);
        }

        public Builder<T> textColorPressed(int index) {
            return put("textColorPressed", index);
        }

        public Builder<T> textColorSelected(int index) {
            return put("textColorSelected", index);
        }
    }
}
