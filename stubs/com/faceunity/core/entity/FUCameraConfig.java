// Stand-in for the FaceUnity beauty renderer (not served; no camera here): the camera settings the app asks for.
package com.faceunity.core.entity;

import com.faceunity.core.enumeration.CameraFacingEnum;

public class FUCameraConfig {
    public CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
    public int cameraWidth = 1280;
    public int cameraHeight = 720;
    public int cameraFPS = -1;

    public FUCameraConfig setCameraFacing(CameraFacingEnum cameraFacing) {
        this.cameraFacing = cameraFacing;
        return this;
    }

    public FUCameraConfig setCameraWidth(int cameraWidth) {
        this.cameraWidth = cameraWidth;
        return this;
    }

    public FUCameraConfig setCameraHeight(int cameraHeight) {
        this.cameraHeight = cameraHeight;
        return this;
    }

    public FUCameraConfig setCameraFPS(int cameraFPS) {
        this.cameraFPS = cameraFPS;
        return this;
    }
}
