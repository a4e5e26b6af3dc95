// Stand-in for the FaceUnity beauty renderer's helpers (not served): copies arrays.
package com.faceunity.core.utils;

public class DecimalUtils {
    public static float[] copyArray(float[] src) {
        if (src == null) {
            return null;
        }
        float[] copy = new float[src.length];
        System.arraycopy(src, 0, copy, 0, src.length);
        return copy;
    }
}
