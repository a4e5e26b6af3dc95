// Stand-in for the liveness check SDK (not served; it needs its model and verification server): the check never passes here.
// Starting a check without a camera, or with a camera whose frames can't be verified here, answers on the main thread
// with onError (unavailable) and then onPassed(false) once, as a check that could not be done.
package com.netease.nis.alivedetected;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

public class AliveDetector {
    public static final int ERROR_CAMERA_UNAVAILABLE = 1;
    public static final int ERROR_CHECK_UNAVAILABLE = 2;

    /** Token of the current check; the camera preview reports errors under it. */
    public static String mToken = "";

    private static final AliveDetector INSTANCE = new AliveDetector();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private NISCameraPreview preview;
    private String businessId;
    private DetectedListener listener;
    private boolean debugMode;
    private int sensitivity;
    private long timeOut = 30000;
    private boolean detecting;

    public static AliveDetector getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void init(Context context, NISCameraPreview preview, String businessId) {
        this.context = context;
        this.preview = preview;
        this.businessId = businessId;
    }

    public void setDetectedListener(DetectedListener listener) {
        this.listener = listener;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isDetecting() {
        return detecting;
    }

    public void startDetect() {
        detecting = true;
        if (context == null || preview == null) {
            fail(ERROR_CHECK_UNAVAILABLE, "detector not initialised");
            return;
        }
        mToken = "";
        if (Camera.getNumberOfCameras() == 0) {
            onCameraUnavailable();
            return;
        }
        preview.startPreview();
        if (!detecting) {
            return; // the camera could not be opened and that was answered
        }
        // Frames can't be verified without the check's server: the check ends unverified.
        fail(ERROR_CHECK_UNAVAILABLE, "liveness check not available here");
    }

    void onCameraUnavailable() {
        fail(ERROR_CAMERA_UNAVAILABLE, "camera not available");
    }

    void onFrame(byte[] data, int width, int height) {
        // Nothing to verify frames with here.
    }

    private void fail(final int code, final String msg) {
        if (!detecting) {
            return;
        }
        detecting = false;
        final DetectedListener target = listener;
        if (target == null) {
            return;
        }
        final String token = mToken;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                target.onError(code, msg, token);
                target.onPassed(false, token);
            }
        });
    }

    public void stopDetect() {
        detecting = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (preview != null) {
            preview.stopPreview();
        }
    }

    public void destroy() {
        stopDetect();
        listener = null;
        preview = null;
        context = null;
    }
}
