package app.camera.focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Creates a marker view.
 */
public interface MarkerViewFactory {

    /**
     * Returns the view to attach to the given parent, or null.
     *
     * @param context the view context
     * @param parent the parent where the view will be attached
     * @return the view to attach, or null
     */
    @Nullable
    View createMarkerView(@NonNull Context context, @NonNull ViewGroup parent);
}
