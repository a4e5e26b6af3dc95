/*
 * Builds a StateListDrawable from per-state shape settings kept in five parallel slots that follow
 * the order of STATES: selected, pressed, focused, disabled and default. Setters fill a slot's
 * fill color, gradient or stroke, while corner radii apply to every slot. build() turns each slot
 * into a GradientDrawable through createLayer, skips slots with nothing set, and adds entries in
 * STATES order, because a StateListDrawable uses the first entry that matches. The value -2 marks
 * a color or ripple as unset.
 */
package app.decor;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.core.util.Pair;

import java.util.Arrays;

@SuppressWarnings("unused")
public final class StateDrawableBuilder {

	/**
	 * Order matters because the first matching entry wins, so selected beats pressed and so on.
	 * {-state_enabled} matches when the view is disabled, and the empty set matches every state,
	 * so it must come last.
	 */
	public static final int[][] STATES = new int[][]{
			{android.R.attr.state_selected},
			{android.R.attr.state_pressed},
			{android.R.attr.state_focused},
			{-android.R.attr.state_enabled},
			{}};
	/**
	 * Eight floats per slot give the x and y radius for each corner. The default zeros give square
	 * corners.
	 */
	public float[][] cornerRadii = new float[STATES.length][8];
	/**
	 * -2 means a slot has no fill color. There are five entries, one per STATES row.
	 */
	public int[] colors = new int[]{-2, -2, -2, -2, -2};
	/**
	 * A gradient with both an orientation and colors takes precedence over the slot's flat color.
	 */
	public Pair<GradientDrawable.Orientation, int[]>[] gradients = new Pair[STATES.length];
	/**
	 * Each entry is {width, color}. The default {0, 0} draws no stroke.
	 */
	public int[][] strokes = new int[STATES.length][2];
	/**
	 * Any value other than -2 switches build() to the ripple path.
	 */
	public int rippleColor = -2;

	public static StateDrawableBuilder create() {
		return new StateDrawableBuilder();
	}

	public StateListDrawable build() {
		StateListDrawable ret = new StateListDrawable();
		GradientDrawable gd = createLayer(STATES.length - 1);
		GradientDrawable gdSelected = createLayer(0);
		GradientDrawable gdPressed = createLayer(1);
		GradientDrawable gdFocused = createLayer(2);
		GradientDrawable gdDisabled = createLayer(3);
		// On the ripple path the pressed slot is never added. Press feedback comes from the
		// RippleDrawable wrapped around the default layer.
		if (this.rippleColor != -2) {
			if (gdSelected != null) {
				ret.addState(STATES[0], gdSelected);
			}

			if (gdFocused != null) {
				ret.addState(STATES[2], gdFocused);
			}

			if (gdDisabled != null) {
				ret.addState(STATES[3], gdDisabled);
			}

			// This entry is added even when gd is null, in which case the ripple has no content
			// layer.
			ret.addState(STATES[STATES.length - 1], new RippleDrawable(ColorStateList.valueOf(this.rippleColor), gd, null));
		} else {
			if (gdSelected != null) {
				ret.addState(STATES[0], gdSelected);
			}

			if (gdPressed != null) {
				ret.addState(STATES[1], gdPressed);
			}

			if (gdFocused != null) {
				ret.addState(STATES[2], gdFocused);
			}

			if (gdDisabled != null) {
				ret.addState(STATES[3], gdDisabled);
			}

			// Without a ripple, a view in no listed state shows nothing when the default slot is
			// empty.
			if (gd != null) {
				ret.addState(STATES[STATES.length - 1], gd);
			}
		}

		return ret;
	}

	public StateDrawableBuilder setCornerRadius(float radius) {
		float[] params = new float[8];
		Arrays.fill(params, radius);
		// Arrays.fill stores the same array in every slot, so all states share one radii array.
		Arrays.fill(this.cornerRadii, params);
		return this;
	}

	public StateDrawableBuilder setCornerRadii(float[] radii) {
		// Arrays of any other length are ignored and the previous radii are kept. A valid array is
		// stored by reference in every slot, not copied.
		if (radii != null && radii.length == 8) {
			Arrays.fill(this.cornerRadii, radii);
		}

		return this;
	}

	public StateDrawableBuilder setDefaultGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
		// The caller's colors array is kept by reference and is read only when build() runs.
		this.gradients[STATES.length - 1] = new Pair(orientation, colors);
		return this;
	}

	public StateDrawableBuilder setDefaultColor(@ColorInt int color) {
		this.colors[STATES.length - 1] = color;
		return this;
	}

	public StateDrawableBuilder setDefaultStroke(int width, @ColorInt int color) {
		this.strokes[STATES.length - 1] = new int[]{width, color};
		return this;
	}

	public StateDrawableBuilder setDisabledGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
		this.gradients[3] = new Pair(orientation, colors);
		return this;
	}

	public StateDrawableBuilder setDisabledColor(@ColorInt int color) {
		this.colors[3] = color;
		return this;
	}

	public StateDrawableBuilder setDisabledStroke(int width, @ColorInt int color) {
		this.strokes[3] = new int[]{width, color};
		return this;
	}

	public StateDrawableBuilder setFocusedGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
		this.gradients[2] = new Pair(orientation, colors);
		return this;
	}

	public StateDrawableBuilder setFocusedColor(@ColorInt int color) {
		this.colors[2] = color;
		return this;
	}

	public StateDrawableBuilder setFocusedStroke(int width, @ColorInt int color) {
		this.strokes[2] = new int[]{width, color};
		return this;
	}

	public StateDrawableBuilder setPressedGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
		this.gradients[1] = new Pair(orientation, colors);
		return this;
	}

	public StateDrawableBuilder setRippleColor(@ColorInt int color) {
		this.rippleColor = color;
		return this;
	}

	public StateDrawableBuilder setPressedColor(@ColorInt int color) {
		this.colors[1] = color;
		return this;
	}

	public StateDrawableBuilder setPressedStroke(int width, @ColorInt int color) {
		this.strokes[1] = new int[]{width, color};
		return this;
	}

	public StateDrawableBuilder setSelectedGradient(GradientDrawable.Orientation orientation, @ColorInt int[] colors) {
		this.gradients[0] = new Pair(orientation, colors);
		return this;
	}

	public StateDrawableBuilder setSelectedColor(@ColorInt int color) {
		this.colors[0] = color;
		return this;
	}

	public StateDrawableBuilder setSelectedStroke(int width, @ColorInt int color) {
		this.strokes[0] = new int[]{width, color};
		return this;
	}

	public final GradientDrawable createLayer(int index) {
		// A stroke is drawn only when the width is positive and the color is not -2.
		boolean hasStroke = this.strokes[index][0] > 0 && this.strokes[index][1] != -2;
		GradientDrawable drawable;
		if (this.gradients[index] != null && this.gradients[index].first != null && this.gradients[index].second != null) {
			drawable = new GradientDrawable(this.gradients[index].first, this.gradients[index].second);
			drawable.setCornerRadii(this.cornerRadii[index]);
			if (hasStroke) {
				drawable.setStroke(this.strokes[index][0], this.strokes[index][1]);
			}
		} else if (this.colors[index] != -2 || hasStroke) {
			drawable = new GradientDrawable();
			drawable.setCornerRadii(this.cornerRadii[index]);
			// A slot that has only a stroke gets a transparent fill, 0.
			drawable.setColor(this.colors[index] == -2 ? 0 : this.colors[index]);
			if (hasStroke) {
				drawable.setStroke(this.strokes[index][0], this.strokes[index][1]);
			}
		} else {
			// A null result tells build() to skip this state.
			drawable = null;
		}

		return drawable;
	}
}
