// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): the values the app names.
package com.faceunity.core.enumeration;

public enum FUExternalInputEnum {
    EXTERNAL_INPUT_TYPE_CAMERA, EXTERNAL_INPUT_TYPE_IMAGE, EXTERNAL_INPUT_TYPE_VIDEO
}
