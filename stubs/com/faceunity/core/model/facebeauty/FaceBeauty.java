// Stand-in for the FaceUnity beauty renderer (not served; no native renderer here): beauty settings kept as set.
package com.faceunity.core.model.facebeauty;

/**
 * This stub is built with no bundle and only keeps the values it is given, whereas the library's
 * FaceBeauty is built from a beauty bundle and passes each value it is given to the renderer.
 */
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

    private double blurIntensity;
    private double colorIntensity;
    private double redIntensity;
    private double eyeEnlargingIntensity;
    private double cheekThinningIntensity;
    private String filterName = "origin";
    private double filterIntensity;

    public double getBlurIntensity() {
        return blurIntensity;
    }

    public void setBlurIntensity(double blurIntensity) {
        this.blurIntensity = blurIntensity;
    }

    public double getColorIntensity() {
        return colorIntensity;
    }

    public void setColorIntensity(double colorIntensity) {
        this.colorIntensity = colorIntensity;
    }

    public double getRedIntensity() {
        return redIntensity;
    }

    public void setRedIntensity(double redIntensity) {
        this.redIntensity = redIntensity;
    }

    public double getEyeEnlargingIntensity() {
        return eyeEnlargingIntensity;
    }

    public void setEyeEnlargingIntensity(double eyeEnlargingIntensity) {
        this.eyeEnlargingIntensity = eyeEnlargingIntensity;
    }

    public double getCheekThinningIntensity() {
        return cheekThinningIntensity;
    }

    public void setCheekThinningIntensity(double cheekThinningIntensity) {
        this.cheekThinningIntensity = cheekThinningIntensity;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public double getFilterIntensity() {
        return filterIntensity;
    }

    public void setFilterIntensity(double filterIntensity) {
        this.filterIntensity = filterIntensity;
    }
}
