// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): the values the app names.
package com.faceunity.core.enumeration;

public enum FUAIProcessorEnum {
    FACE_PROCESSOR, HUMAN_PROCESSOR, HAND_GESTURE_PROCESSOR
}
