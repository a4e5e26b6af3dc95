// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): result of an operation such as registering the renderer.
package com.faceunity.core.callback;

public interface OperateCallback {
    void onSuccess(int code, String msg);

    void onFail(int errCode, String errMsg);
}
