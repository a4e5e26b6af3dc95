/*
 * Plain holder for one car entry: cover and dynamic image strings, expire, id, propId, propName, a
 * price string and an int status. It only stores values through setters and returns them through
 * getters. It has no toString and does not implement Serializable.
 */
package com.eltalin.base.network.entity.main;

public class CarEntry {

    private String coverImage;//座驾图标
    private String dynamicImage;//座驾动态视频图
    /**
     * A String, so any comparison with the current time needs parsing outside this class.
     */
    private String expire;
    /**
     * id and propId are separate strings, and this class does not relate them.
     */
    private String id;
    private String propId;
    private String propName;
    /**
     * Held as text, so the caller must parse it before doing arithmetic.
     */
    private String realizeEffectValue;//开通座驾价格
    /**
     * Reads 0 when setStatus was never called, which matches the first state listed beside it.
     */
    private int status;//座驾状态 0 未使用 1 已装备

    public String getCoverImage() {
        return coverImage;
    }

    public String getDynamicImage() {
        return dynamicImage;
    }

    public String getExpire() {
        return expire;
    }

    public String getId() {
        return id;
    }

    public String getPropId() {
        return propId;
    }

    public String getPropName() {
        return propName;
    }

    public String getRealizeEffectValue() {
        return realizeEffectValue;
    }

    public int getStatus() {
        return status;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDynamicImage(String dynamicImage) {
        this.dynamicImage = dynamicImage;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public void setRealizeEffectValue(String realizeEffectValue) {
        this.realizeEffectValue = realizeEffectValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
