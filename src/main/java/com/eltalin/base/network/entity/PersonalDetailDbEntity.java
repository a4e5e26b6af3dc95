/*
 * Stores a user's detail data as one LitePal model: extending LitePalSupport gives each instance
 * LitePal's save, update and delete calls, and LitePal maps its fields to table columns. Four
 * parts of the profile are each kept in a single String field, with the related type named in each
 * field's comment, and userId and updateTime sit beside them. Nothing here converts between those
 * strings and the named types, so callers must do that on both the write and the read side.
 */
package com.eltalin.base.network.entity;

import org.litepal.crud.LitePalSupport;

public class PersonalDetailDbEntity extends LitePalSupport {
    private String albumList;//PersonalDetailAlbumDbEntity
    private String imageDynList;//PersonalDynamicEntry
    private String personalDetail;//PersonalDetailEntry
    private String richesCharmHeartbeats;//RichesCharmHeartbeatsDbEntity

    /**
     * A long with no unit fixed in this class, so writers and readers must agree on one.
     */
    private long updateTime;//更新时间
    private String userId;//用户id

    public String getAlbumList() {
        return albumList;
    }

    public String getImageDynList() {
        return imageDynList;
    }

    public String getPersonalDetail() {
        return personalDetail;
    }

    public String getRichesCharmHeartbeats() {
        return richesCharmHeartbeats;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlbumList(String albumList) {
        this.albumList = albumList;
    }

    public void setImageDynList(String imageDynList) {
        this.imageDynList = imageDynList;
    }

    public void setPersonalDetail(String personalDetail) {
        this.personalDetail = personalDetail;
    }

    public void setRichesCharmHeartbeats(String richesCharmHeartbeats) {
        this.richesCharmHeartbeats = richesCharmHeartbeats;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
