package com.eltalin.beauty.faceunity.ui.entity;

/**
 * One beauty filter offered in the control panel: the renderer's filter name, the text shown
 * and its strength (0 to 1).
 */
public class FaceBeautyFilterBean {

    private final String key;
    private final String desc;
    private double intensity;

    public FaceBeautyFilterBean(String key, String desc, double intensity) {
        this.key = key;
        this.desc = desc;
        this.intensity = intensity;
    }

    public String getKey() {
        return key;
    }

    public String getDesc() {
        return desc;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }
}
