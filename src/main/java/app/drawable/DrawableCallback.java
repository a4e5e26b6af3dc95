/*
 * Extends the single-drawable listener with setters for a drawable array and a tint list.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface DrawableCallback extends DrawableListener {

    void setDrawables(@NonNull Drawable[] drawables);

    void setTintList(@NonNull ColorStateList tint);

}
