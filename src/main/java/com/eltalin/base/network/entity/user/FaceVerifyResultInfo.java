/*
 * Pairs a photo URL with the tip text for a failed check; both are plain strings that are set and
 * read without checks.
 */
package com.eltalin.base.network.entity.user;

/**
 * 用户活体检测结果信息
 */
public class FaceVerifyResultInfo {
    private String noPassTip;
    private String photoUrl;

    public String getNoPassTip() {
        return noPassTip;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setNoPassTip(String noPassTip) {
        this.noPassTip = noPassTip;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
