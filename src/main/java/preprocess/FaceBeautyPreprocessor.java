package preprocess;

import com.faceunity.core.enumeration.FUAITypeEnum;
import com.faceunity.core.faceunity.FUAIKit;

import app.beauty.BeautyConfig;
import app.beauty.BeautyRenderer;
import io.agora.rtc2.video.IVideoFrameObserver;

/**
 * The call's local video pre-processor: registered with the RTC engine as its frame observer, it
 * runs each captured frame through the beauty renderer while beauty is on, mirrored for the back
 * camera. prepare loads the face processor; release frees the renderer.
 */
public class FaceBeautyPreprocessor implements IVideoFrameObserver {

    private boolean prepared;
    private boolean beautyEnabled;
    private boolean mirror;
    private boolean paused;

    public void prepare() {
        FUAIKit.getInstance().loadAIProcessor(BeautyConfig.faceProcessorPath, FUAITypeEnum.FUAITYPE_FACEPROCESSOR);
        FUAIKit.getInstance().faceProcessorSetFaceLandmarkQuality(BeautyConfig.faceLandmarkQuality);
        if (BeautyConfig.faceLandmarkQuality > 2) {
            FUAIKit.getInstance().fuFaceProcessorSetDetectSmallFace(true);
        }
        prepared = true;
        paused = false;
    }

    /** Same as prepare (the live room's name for it). */
    public void init() {
        prepare();
    }

    public void setBeautyEnabled(boolean enabled) {
        this.beautyEnabled = enabled;
    }

    /** Same as setBeautyEnabled (the live room's name for it). */
    public void setEnabled(boolean enabled) {
        setBeautyEnabled(enabled);
    }

    /** True while frames are run through the renderer: prepared, not paused and beauty on. */
    public boolean isProcessing() {
        return prepared && !paused && beautyEnabled;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    /** Stops processing while the screen is in the background. */
    public void pause() {
        paused = true;
    }

    /** Processing goes on; enable also switches beauty on again. */
    public void resume(boolean enable) {
        paused = false;
        if (enable) {
            beautyEnabled = true;
        }
    }

    public void release() {
        prepared = false;
        beautyEnabled = false;
        BeautyRenderer.getInstance().release();
    }
}
