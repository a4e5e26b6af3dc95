// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): the values the app names.
package com.faceunity.core.enumeration;

public enum FUInputBufferEnum {
    FU_FORMAT_NV21_BUFFER, FU_FORMAT_I420_BUFFER, FU_FORMAT_RGBA_BUFFER
}
