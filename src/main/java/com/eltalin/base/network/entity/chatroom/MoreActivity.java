/*
 * Describes one activity entry: a name, a URL, an image URL, an Ak string and two flags,
 * fullScreen and activitySwitch. It extends BaseBean and adds only getters, setters and toString.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class MoreActivity extends BaseBean {

    private String activityName;
    /**
     * Both booleans default to false, so for an instance whose flags were never set, isFullScreen
     * and isActivitySwitch both return false.
     */
    private boolean fullScreen;
    private boolean activitySwitch;
    private String activityUrl;
    private String imgUrl;
    private String activityAk;

    public String getActivityAk() {
        return activityAk;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isActivitySwitch() {
        return activitySwitch;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setActivityAk(String activityAk) {
        this.activityAk = activityAk;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivitySwitch(boolean activitySwitch) {
        this.activitySwitch = activitySwitch;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Quotes each String field so a null prints bare; the two booleans print as true or false.
     */
    @Override
    public String toString() {
        return "MoreActivity{" +
                "activityName='" + activityName + '\'' +
                ", fullScreen=" + fullScreen +
                ", activitySwitch=" + activitySwitch +
                ", activityUrl='" + activityUrl + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", activityAk='" + activityAk + '\'' +
                '}';
    }
}
