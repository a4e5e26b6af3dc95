/*
 * Handles the reply to a voice title rename: on success it shows a toast and redraws the list,
 * since the title was already set on the item before the request.
 */
package com.eltalin.mine.skill;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

public class RenameSubscriber extends AresSubscriber {
    public final CustomVoiceActivity activity;

    public RenameSubscriber(CustomVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtil.showMessage("修改成功");
        activity.adapter.notifyDataSetChanged();
    }
}
