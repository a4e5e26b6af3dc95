// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): the values the app names.
package com.faceunity.core.enumeration;

public enum FUInputTextureEnum {
    FU_ADM_FLAG_EXTERNAL_OES_TEXTURE, FU_ADM_FLAG_COMMON_TEXTURE
}
