// Stand-in for the FaceUnity beauty renderer's camera renderer (not served; no camera or GL here): runs the listener's surface lifecycle
// (created and sized on the first resume, destroyed on destroy) and keeps the render switch; no frames are drawn.
package com.faceunity.core.renderer;

import android.opengl.GLSurfaceView;

import com.faceunity.core.entity.FUCameraConfig;
import com.faceunity.core.listener.OnGlRendererListener;

public class CameraRenderer {
    private final GLSurfaceView surfaceView;
    private final FUCameraConfig cameraConfig;
    private final OnGlRendererListener listener;
    private boolean renderSwitch = true;
    private boolean surfaceCreated;
    private boolean resumed;

    public CameraRenderer(GLSurfaceView surfaceView, FUCameraConfig cameraConfig, OnGlRendererListener listener) {
        this.surfaceView = surfaceView;
        this.cameraConfig = cameraConfig == null ? new FUCameraConfig() : cameraConfig;
        this.listener = listener;
    }

    public void setFURenderSwitch(boolean enable) {
        renderSwitch = enable;
    }

    public boolean getFURenderSwitch() {
        return renderSwitch;
    }

    public FUCameraConfig getCameraConfig() {
        return cameraConfig;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onResume() {
        resumed = true;
        if (!surfaceCreated && listener != null) {
            surfaceCreated = true;
            listener.onSurfaceCreated();
            int width = surfaceView == null ? 0 : surfaceView.getWidth();
            int height = surfaceView == null ? 0 : surfaceView.getHeight();
            listener.onSurfaceChanged(width, height);
        }
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        if (surfaceCreated && listener != null) {
            surfaceCreated = false;
            listener.onSurfaceDestroy();
        }
    }
}
