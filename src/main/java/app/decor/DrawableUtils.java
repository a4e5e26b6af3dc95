/*
 * Two stateless drawable helpers: one reports whether a state-list drawable is null or has no
 * child states, and the other returns a tinted copy of a drawable with its bounds set to its
 * intrinsic size.
 */
package app.decor;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableUtils {
	/**
	 * parameter - a stateListDrawable
	 * @return true if a stateList is null or empty
	 */
	public static boolean isStateListEmpty(@Nullable StateListDrawable stateListDrawable) {
		if (stateListDrawable == null) {
			return true;
		}
		// A StateListDrawable's constant state is a DrawableContainerState whose child count is
		// the number of states added, so a null state or a count of zero both count as empty.
		DrawableContainer.DrawableContainerState constantState = (DrawableContainer.DrawableContainerState)stateListDrawable.getConstantState();
		return (constantState == null || constantState.getChildCount() < 1);
	}

	/** 根据颜色生成指定颜色的>Drawable<
	 * @param drawable 需要着色的Drawable
	 * @param color    要生成的颜色,
	 * @return Drawable
	 */
	public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {
		// mutate() gives this drawable its own state, so the tint does not spread to other
		// drawables loaded from the same resource. wrap() lets DrawableCompat apply the tint
		// across platform levels.
		Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
		DrawableCompat.setTint(wrappedDrawable, color);
		// The bounds are set here so the result can be drawn straight away without the caller
		// sizing it.
		wrappedDrawable.setBounds(0, 0, wrappedDrawable.getIntrinsicWidth(), wrappedDrawable.getIntrinsicHeight());
		return wrappedDrawable;
	}
}
