// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): holds the beauty settings the app sets; release drops them.
package com.faceunity.core.faceunity;

import com.faceunity.core.model.facebeauty.FaceBeauty;

public class FURenderKit {
    private static final FURenderKit INSTANCE = new FURenderKit();

    private FaceBeauty faceBeauty;

    public static FURenderKit getInstance() {
        return INSTANCE;
    }

    public FaceBeauty getFaceBeauty() {
        return faceBeauty;
    }

    public void setFaceBeauty(FaceBeauty faceBeauty) {
        this.faceBeauty = faceBeauty;
    }

    public void release() {
        faceBeauty = null;
    }
}
