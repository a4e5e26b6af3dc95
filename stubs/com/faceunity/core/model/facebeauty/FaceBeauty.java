// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): beauty settings kept as set.
package com.faceunity.core.model.facebeauty;

public class FaceBeauty {
    private int blurType = 2;
    private boolean enableBlurUseMask;

    public int getBlurType() {
        return blurType;
    }

    public void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    public boolean getEnableBlurUseMask() {
        return enableBlurUseMask;
    }

    public void setEnableBlurUseMask(boolean enableBlurUseMask) {
        this.enableBlurUseMask = enableBlurUseMask;
    }
}
