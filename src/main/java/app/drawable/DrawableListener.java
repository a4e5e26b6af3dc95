/*
 * Receives one non-null drawable through setDrawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public interface DrawableListener {

    void setDrawable(@NonNull Drawable drawable);

}
