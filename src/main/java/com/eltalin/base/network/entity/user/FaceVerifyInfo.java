/*
 * Groups the current and real photo results of a check, each a FaceVerifyResultInfo, with the
 * signing parameters held under faceidConfig; it only stores them, and any of the three may be
 * null.
 */
package com.eltalin.base.network.entity.user;

/**
 * 用户活体检测信息
 */
public class FaceVerifyInfo {
    /**
     * Same type as realPhotoInfo, so each side has its own photo URL and no-pass tip.
     */
    private FaceVerifyResultInfo currentPhotoInfo;

    private FaceVerifySignInfo faceidConfig;
    private FaceVerifyResultInfo realPhotoInfo;

    public FaceVerifyResultInfo getCurrentPhotoInfo() {
        return currentPhotoInfo;
    }

    public FaceVerifySignInfo getFaceidConfig() {
        return faceidConfig;
    }

    public FaceVerifyResultInfo getRealPhotoInfo() {
        return realPhotoInfo;
    }

    public void setCurrentPhotoInfo(FaceVerifyResultInfo currentPhotoInfo) {
        this.currentPhotoInfo = currentPhotoInfo;
    }

    public void setFaceidConfig(FaceVerifySignInfo faceidConfig) {
        this.faceidConfig = faceidConfig;
    }

    public void setRealPhotoInfo(FaceVerifyResultInfo realPhotoInfo) {
        this.realPhotoInfo = realPhotoInfo;
    }
}
