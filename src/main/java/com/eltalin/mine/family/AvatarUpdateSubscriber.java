/*
 * Handles the reply to the family avatar edit: on success it shows a toast and loads the uploaded
 * local file into the activity's avatar view, and on every outcome it closes the progress
 * indicator that uploadAvatar opened.
 */
package com.eltalin.mine.family;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

public class AvatarUpdateSubscriber extends AresSubscriber {
    public final AvatarUploadCallback callback;

    public AvatarUpdateSubscriber(AvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinallyEnd() {
        super.onFinallyEnd();
        callback.activity.closeProgress();
    }

    @Override
    public void onSuccess(Object o) {
        ToastUtil.showMessage("修改成功");
        ImageLoadUtil.loadImage(callback.activity.getHostActivity(), callback.avatarPath, callback.activity.avater_riv);
    }
}
