/*
 * Handles the real-name status query started from RealNameActivity.onNewIntent. It reads the
 * owner's pageType to choose its messages and closes the owner's progress when the request ends. A
 * certified result shows either a success or an older-auth message, posts RealNameAuthEvent and
 * finishes the owner, while an uncertified one leaves the screen open.
 */
package com.eltalin.room.create.activity;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.user.RealName;
import com.eltalin.base.rxbus.main.RealNameAuthEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

public class RealNameQuerySubscriber extends AresSubscriber<RealName> {
    public final RealNameActivity owner;
    public RealNameQuerySubscriber(RealNameActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onErrorToast() {
        return false;
    }

    /**
     * The base toast is turned off above, so the message appears only when the owner's pageType is
     * 1.
     */
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if(owner.pageType == 1) {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void onFinallyEnd() {
        super.onFinallyEnd();
        owner.closeProgress();
    }

    @Override
    public void onSuccess(RealName response) {
        if (response.isCertifyStatus()) {

            // pageType 1 shows the room_auth_success text; any other value shows room_auth_old.
            String msg = owner.getString(owner.pageType == 1 ? R.string.room_auth_success : R.string.room_auth_old);
            ToastUtil.showMessage(msg);
            RxBus.getDefault().post(new RealNameAuthEvent());
            owner.finish();
        }
    }
}
