package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class DynamicBean implements Serializable {

    public int dynamicType;
    /** The post's author, text, images and videos (shown in the notification list). */
    public int uid;
    public String content;
    public List<String> image;
    public List<DynamicListEntity.VideoBean> video;

    public DynamicBean() {
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }
}
