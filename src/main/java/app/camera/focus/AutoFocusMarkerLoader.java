/*
 * Builds the autofocus marker named by the CameraView cameraAutoFocusMarker attribute, loading the
 * class by name and creating it through its no-argument constructor. If the attribute is missing
 * or any step throws, including a class that is not an AutoFocusMarker, the marker stays null.
 */
package app.camera.focus;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.R;

public class AutoFocusMarkerLoader {

    public AutoFocusMarker marker = null;

    public AutoFocusMarkerLoader(@NonNull TypedArray array) {
        String classPath = array.getString(R.styleable.CameraView_cameraAutoFocusMarker);
        if (classPath != null) {
            try {
                Class<?> markerClass = Class.forName(classPath);
                marker = (AutoFocusMarker) markerClass.newInstance();
            } catch (Exception e) {}
        }
    }

    @Nullable
    public AutoFocusMarker getMarker() {
        return marker;
    }
}
