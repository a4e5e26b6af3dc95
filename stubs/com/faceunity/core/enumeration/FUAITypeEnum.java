// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): the values the app names.
package com.faceunity.core.enumeration;

public enum FUAITypeEnum {
    FUAITYPE_FACEPROCESSOR, FUAITYPE_HUMAN_PROCESSOR, FUAITYPE_HANDGESTURE
}
