package app.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.d_2;

public abstract class CameraActionBase extends d_2 {
    /**
     * Shared logger, tagged with this class's simple name.
     */
    public static final com.otaliastudios.cameraview.CameraLogger logger = com.otaliastudios.cameraview.CameraLogger.create(CameraActionBase.class.getSimpleName());

    /**
     * Forwards both arguments unchanged; the listener may be null.
     */
    public CameraActionBase(@NonNull com.otaliastudios.cameraview.a.a_2 modePreset, @Nullable d_2.a listener) {
        super(modePreset, listener);
    }
}
