package com.eltalin.room.activity;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.chatroom.AcceptPkResponse;
import com.eltalin.imageloader.ImageLoadUtil;

import app.dialog5.CommonConfirmDialog;

public class PkAcceptSubscriber extends AresSubscriber<AcceptPkResponse> {
    public final PkInviteListener pkInviteListener;

    public PkAcceptSubscriber(PkInviteListener pkInviteListener) {
        this.pkInviteListener = pkInviteListener;
    }

    @Override
    public void onFinallyEnd() {
        super.onFinallyEnd();
        pkInviteListener.dialog.dismiss();
    }

    @Override
    public void onSuccess(AcceptPkResponse acceptPkResponse) {
        // Accepting closes every other showing dialog in menuItems, then empties the list.
        for (int i = 0; i < pkInviteListener.activity.menuItems.size(); i++) {
            CommonConfirmDialog dialog = pkInviteListener.activity.menuItems.get(i);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        pkInviteListener.activity.menuItems.clear();
        // Stores the invite's uid and vote id. The total PK time arrives in seconds and is kept in
        // milliseconds, e.g. 300 becomes 300000.
        pkInviteListener.activity.currentMusicName = pkInviteListener.invitePkBean.getInviteUid();
        pkInviteListener.activity.giftComboCount = pkInviteListener.invitePkBean.getVoteId();
        //更新PK的倒计时时间
        pkInviteListener.activity.countdownMillis = acceptPkResponse.getPkTotalTime() * 1000;

        //更新邀请人的信息
        ImageLoadUtil.loadImageWithCrossFade(pkInviteListener.activity.getHostActivity(),
                acceptPkResponse.getInviteUserInfo().getAvatar(), pkInviteListener.activity.giftAvatar);

        pkInviteListener.activity.onlineCountText.setText(acceptPkResponse.getInviteUserInfo().getNickName());
        pkInviteListener.activity.pkProgressView.refresh();
        // countdownMillis is set above, before the countdown starts.
        pkInviteListener.activity.startCountdown();
        pkInviteListener.activity.updateInviteRoomId(pkInviteListener.invitePkBean.getInviteRoomId());
    }

}
