package app.beauty;

import com.faceunity.core.faceunity.FURenderKit;

import app.facetrack.FaceTrackListener;

/**
 * The process-wide beauty renderer the video screens share: it keeps the device orientation the
 * frames are rendered for and the listener for face-tracking reports; release frees the
 * renderer's beauty state.
 */
public class BeautyRenderer {

    private static volatile BeautyRenderer instance;

    private FaceTrackListener faceTrackListener;
    /** 0, 90, 180 or 270 degrees. */
    private int deviceOrientation = 90;

    public static BeautyRenderer getInstance() {
        if (instance == null) {
            synchronized (BeautyRenderer.class) {
                if (instance == null) {
                    instance = new BeautyRenderer();
                }
            }
        }
        return instance;
    }

    public void setFaceTrackListener(FaceTrackListener listener) {
        this.faceTrackListener = listener;
    }

    public void setDeviceOrientation(int deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    /** Frees the renderer's beauty state; the next surface sets it up again. */
    public void release() {
        FURenderKit.getInstance().release();
    }
}
