/*
 * Extends BaseBean with index settings: showMatch and showShortVideo flags, two icon URL strings,
 * a VideoListEntranceBean and a loveBell flag. Fields only pass through setters and getters. When
 * never set, the booleans read false and the strings and shortVideo read null.
 */
package com.eltalin.base.network.entity.main;

import com.eltalin.base.network.base.BaseBean;

public class IndexConfigBean extends BaseBean {
    private boolean showMatch;//标识是否显示匹配按钮
    private boolean showShortVideo;//标识是否显示视频按钮
    private String videoImg;//视频按钮图标
    private String voiceImg;//语音按钮图标
    /**
     * Set apart from showShortVideo, so it may be null even when that flag is true. Nothing keeps
     * the two in step.
     */
    private VideoListEntranceBean shortVideo; //视频入口配置
    private boolean loveBell;//红心大冒险

    public VideoListEntranceBean getShortVideo() {
        return shortVideo;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVoiceImg() {
        return voiceImg;
    }

    public boolean isLoveBell() {
        return loveBell;
    }

    public boolean isShowMatch() {
        return showMatch;
    }

    public boolean isShowShortVideo() {
        return showShortVideo;
    }

    public void setLoveBell(boolean loveBell) {
        this.loveBell = loveBell;
    }

    public void setShortVideo(VideoListEntranceBean shortVideo) {
        this.shortVideo = shortVideo;
    }

    public void setShowMatch(boolean showMatch) {
        this.showMatch = showMatch;
    }

    public void setShowShortVideo(boolean showShortVideo) {
        this.showShortVideo = showShortVideo;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVoiceImg(String voiceImg) {
        this.voiceImg = voiceImg;
    }
}
