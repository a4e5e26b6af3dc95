/*
 * Reads a drawable reference from a styled attribute array and loads it through AppCompatResources
 * with the application context. It returns null when the attribute holds no resource id, which the
 * -1 fallback signals.
 */
package app.decor;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;

import app.util.AppContextHolder;

public final class TypedArrayDrawables {
	@Nullable
	public static Drawable getDrawable(@NonNull TypedArray ta, @StyleableRes int index) {
		final int resourceId = ta.getResourceId(index, -1);
		return resourceId == -1 ? null : AppCompatResources.getDrawable(AppContextHolder.getApplication(), resourceId);
	}
}
