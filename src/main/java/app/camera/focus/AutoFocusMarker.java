package app.camera.focus;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraView;

/**
 * A {@link MarkerViewFactory} that also gets some callbacks by the camera
 * view about the autofocus flow.
 */
public interface AutoFocusMarker extends MarkerViewFactory {

    /**
     * Notifies that autofocus has started.
     *
     * @param cameraView the camera view
     * @param point the focus point
     */
    void onAutoFocusStart(@NonNull CameraView cameraView,
                          @NonNull PointF point);

    /**
     * Notifies that autofocus has ended.
     *
     * @param cameraView the camera view
     * @param success whether focus was successful or not
     * @param point the focus point
     */
    void onAutoFocusEnd(@NonNull CameraView cameraView,
                        boolean success,
                        @NonNull PointF point);
}
