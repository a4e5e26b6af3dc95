/*
 * Links the file upload to the family profile edit: when UploadManager reports the remote URL, it
 * sends that URL as the avatar of the activity's familyId and passes itself to
 * AvatarUpdateSubscriber, which shows the local path. A failed upload closes the progress
 * indicator here, because no edit request follows it.
 */
package com.eltalin.mine.family;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.biz.BizLayer;

import upload.UploadManager;

public class AvatarUploadCallback implements UploadManager.UploadCallback {
    public final FamilyMainActivity activity;
    public final String avatarPath;

    public AvatarUploadCallback(FamilyMainActivity activity, String avatarPath) {
        this.activity = activity;
        this.avatarPath = avatarPath;
    }

    @Override
    public void uploadProgress(int progress) {

    }

    @Override
    public void uploadSuccess(String url) {
        JSONObject params = new JSONObject();
        params.put("familyId", activity.familyId);
        params.put("avatar", url);
        BizLayer.getInstance().getUnionModule()
                .editFamilyInfo(params, new AvatarUpdateSubscriber(this));
    }

    @Override
    public void uploadFail() {
        activity.closeProgress();
    }

    @Override
    public void uploadEnd() {

    }
}
