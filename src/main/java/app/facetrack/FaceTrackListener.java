/*
 * Callback contract for face-tracking status by processor type and for frame rate and render time.
 */
package app.facetrack;

import com.faceunity.core.enumeration.FUAIProcessorEnum;

public interface FaceTrackListener {

    /**
     * 人脸跟踪状态回调
     */
    void onTrackStatusChanged(FUAIProcessorEnum type, int trackingStatus);

    /**
     * FPS 回调
     */
    void onFpsChanged(double fps, double renderTime);
}
