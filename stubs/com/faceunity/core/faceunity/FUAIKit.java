// Stand-in for the FaceUnity beauty renderer's face tracker (not served; no camera or model runtime here): keeps the loaded processors and settings;
// no face is ever seen, so the confidence is 0.
package com.faceunity.core.faceunity;

import com.faceunity.core.enumeration.FUAITypeEnum;

import java.util.EnumMap;
import java.util.Map;

public class FUAIKit {
    private static final FUAIKit INSTANCE = new FUAIKit();

    private final Map<FUAITypeEnum, String> processors = new EnumMap<>(FUAITypeEnum.class);
    private int faceLandmarkQuality;
    private boolean detectSmallFace;

    public static FUAIKit getInstance() {
        return INSTANCE;
    }

    public void loadAIProcessor(String path, FUAITypeEnum type) {
        processors.put(type, path);
    }

    public boolean isAIProcessorLoaded(FUAITypeEnum type) {
        return processors.containsKey(type);
    }

    public void faceProcessorSetFaceLandmarkQuality(int quality) {
        faceLandmarkQuality = quality;
    }

    public int getFaceLandmarkQuality() {
        return faceLandmarkQuality;
    }

    public void fuFaceProcessorSetDetectSmallFace(boolean enable) {
        detectSmallFace = enable;
    }

    public boolean isDetectSmallFace() {
        return detectSmallFace;
    }

    /** Confidence that face [index] is a face: none is tracked here. */
    public float getFaceProcessorGetConfidenceScore(int index) {
        return 0f;
    }
}
