/*
 * Holds the resource strings and a type code for one coloured effect, and makes them passable in
 * an Android Parcel. Values come in through the setters and go out through plain getters that may
 * return null. writeToParcel and the Parcel constructor move the same five strings and one int in
 * the same order, and CREATOR connects the two for the platform.
 */
package com.eltalin.base.network.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.eltalin.base.network.base.BaseBean;

/**
 * 炫彩特效的数据集合
 */
public class SpecialEffectsEntity extends BaseBean implements Parcelable {
    /**
     * dynamicConfig 配置文件
     * dynamicImage  动态效果资源
     * name          名称
     * otherImage    其他图片资源
     * type          所属类型
     */
    private String dynamicConfig;
    private String dynamicImage;
    private String name;
    private String otherImage;
    private String coverImage;
    private int type;


    public SpecialEffectsEntity() {
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDynamicConfig() {
        return dynamicConfig;
    }

    public String getDynamicImage() {
        return dynamicImage;
    }

    public String getName() {
        return name;
    }

    public String getOtherImage() {
        return otherImage;
    }

    public int getType() {
        return type;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setDynamicConfig(String dynamicConfig) {
        this.dynamicConfig = dynamicConfig;
    }

    public void setDynamicImage(String dynamicImage) {
        this.dynamicImage = dynamicImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherImage(String otherImage) {
        this.otherImage = otherImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static final Creator<SpecialEffectsEntity> CREATOR = new Creator<SpecialEffectsEntity>() {
        @Override
        public SpecialEffectsEntity createFromParcel(Parcel in) {
            return new SpecialEffectsEntity(in);
        }

        @Override
        public SpecialEffectsEntity[] newArray(int size) {
            return new SpecialEffectsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these six fields are written, in this order: dynamicConfig, dynamicImage, name,
        // otherImage, coverImage, type. No field held by BaseBean is written here.
        dest.writeString(dynamicConfig);
        dest.writeString(dynamicImage);
        dest.writeString(name);
        dest.writeString(otherImage);
        dest.writeString(coverImage);
        dest.writeInt(type);
    }

    /**
     * Must read in the same order writeToParcel writes. If that order changes, change it here too,
     * or the strings end up in the wrong fields.
     */
    public SpecialEffectsEntity(Parcel in) {
        dynamicConfig = in.readString();
        dynamicImage = in.readString();
        name = in.readString();
        otherImage = in.readString();
        coverImage = in.readString();
        type = in.readInt();
    }
}
