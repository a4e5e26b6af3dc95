// Stand-in for the liveness check SDK's camera view (not served): the SDK's camera preview, handing frames to the detector.
package com.netease.nis.alivedetected;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.netease.nis.alivedetected.f.CameraPreview;

public class NISCameraPreview extends CameraPreview {
    private boolean cameraOpened;

    public NISCameraPreview(Context context) {
        super(context);
    }

    public NISCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NISCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCameraOpened() {
        return cameraOpened;
    }

    @Override
    public void onPreviewFrame(Camera camera, byte[] data, int width, int height) {
        AliveDetector.getInstance().onFrame(data, width, height);
    }

    /** Before the camera opens. */
    @Override
    public void b() {
    }

    /** After the preview stopped. */
    @Override
    public void c() {
        cameraOpened = false;
    }

    /** Whether the camera could be opened. */
    @Override
    public void a(boolean state) {
        cameraOpened = state;
        if (!state) {
            AliveDetector.getInstance().onCameraUnavailable();
        }
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }
}
