/*
 * Abstract base for picture recorders of the camera view library. It passes the result stub and an
 * optional listener straight to PictureRecorder.
 */
package app.camera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.picture.PictureRecorder;

public abstract class CameraActionBase extends PictureRecorder {
    /**
     * One logger, tagged with this class's simple name, is shared by every subclass.
     */
    public static final com.otaliastudios.cameraview.CameraLogger logger = com.otaliastudios.cameraview.CameraLogger.create(CameraActionBase.class.getSimpleName());

    public CameraActionBase(@NonNull com.otaliastudios.cameraview.PictureResult.Stub modePreset, @Nullable PictureRecorder.PictureResultListener listener) {
        super(modePreset, listener);
    }
}
