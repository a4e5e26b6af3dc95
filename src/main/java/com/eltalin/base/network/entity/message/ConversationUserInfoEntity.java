/*
 * Holds two string lists and a video address for a conversation's user info.
 */
package com.eltalin.base.network.entity.message;

import java.util.List;

public class ConversationUserInfoEntity {
    private List<String> list;
    private List<String> picList;
    /**
     * Starts with a fixed sample video address, so getVideoUrl returns that, not null, until
     * setVideoUrl replaces it.
     */
    private String videoUrl = "https://media.w3.org/2010/05/sintel/trailer.mp4";

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
