// Stand-in for the FaceUnity beauty renderer (not served; no GL renderer here): the renderer's lifecycle and frame callbacks.
package com.faceunity.core.listener;

import com.faceunity.core.entity.FURenderFrameData;
import com.faceunity.core.entity.FURenderInputData;
import com.faceunity.core.entity.FURenderOutputData;

public interface OnGlRendererListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onRenderBefore(FURenderInputData inputData);

    void onRenderAfter(FURenderOutputData outputData, FURenderFrameData frameData);

    void onDrawFrameAfter();

    void onSurfaceDestroy();
}
