/*
 * Describes one album picture: id, URL, dateline text, audit status, a default-avatar flag and a
 * current-avatar string. The constants name the auditStatus codes.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

public class PersonalDetailAlbum implements Serializable {
    private int picId;
    private String picUrl;
    private String dateline;
    // 1 待审核 0 成功上架 -1默认头像 -2 自定义头像
    private int auditStatus;

    // 默认头像 true
    private boolean defaultAvatar;

    /**
     * These match the codes in the auditStatus comment; an int left unset reads 0, which is
     * ALBUM_SUCCESS, so a picture with no status reads as listed.
     */
    public static final int ALBUM_SUCCESS = 0;
    public static final int ALBUM_EXAMINE = 1;
    public static final int ALBUM_AVATER_DEFAULT = -1;
    public static final int ALBUM_UP = -2;


    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    /**
     * Stored apart from auditStatus; nothing here ties a true value to ALBUM_AVATER_DEFAULT.
     */
    public boolean isDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(boolean defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public String getCurrentAvatar() {
        return currentAvatar;
    }

    public void setCurrentAvatar(String currentAvatar) {
        this.currentAvatar = currentAvatar;
    }

    /**
     * Declared after its accessors and kept apart from picUrl, so setting one does not change the
     * other.
     */
    private String currentAvatar;


}
