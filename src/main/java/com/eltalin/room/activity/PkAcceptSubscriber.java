/*
 * Handles the server's reply to accepting a PK invite. On success, it dismisses every recorded
 * invite dialog and stores the opponent uid and vote id on the activity. It also sets the
 * countdown length, shows the inviter's avatar and name, resets the progress view, starts the
 * countdown and begins relaying with the inviter's room. Separately, onFinallyEnd dismisses the
 * dialog this listener came from.
 */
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

    /**
     * Closes the dialog that was answered, independently of the dismiss loop in onSuccess.
     */
    @Override
    public void onFinallyEnd() {
        super.onFinallyEnd();
        pkInviteListener.dialog.dismiss();
    }

    @Override
    public void onSuccess(AcceptPkResponse acceptPkResponse) {
        // Accepting closes every other showing invite dialog (recordDialogs), then empties the list.
        for (int i = 0; i < pkInviteListener.activity.recordDialogs.size(); i++) {
            CommonConfirmDialog dialog = pkInviteListener.activity.recordDialogs.get(i);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        pkInviteListener.activity.recordDialogs.clear();
        // The opponent and vote ids come from the original invite, not from the accept response.
        pkInviteListener.activity.pkOpponentUid = pkInviteListener.invitePkBean.getInviteUid();
        pkInviteListener.activity.voteId = pkInviteListener.invitePkBean.getVoteId();
        //更新PK的倒计时时间
        pkInviteListener.activity.totalTime = acceptPkResponse.getPkTotalTime() * 1000;

        //更新邀请人的信息
        ImageLoadUtil.loadImageWithCrossFade(LiveChatRoomActivity.getHostActivity(pkInviteListener.activity),
                acceptPkResponse.getInviteUserInfo().getAvatar(), pkInviteListener.activity.pkOpponentAvatar);

        pkInviteListener.activity.pkOpponentName.setText(acceptPkResponse.getInviteUserInfo().getNickName());
        // Clears progress left over from an earlier PK before the new countdown begins.
        pkInviteListener.activity.pkProgressView.reset();
        // totalTime is set above, before the countdown starts.
        pkInviteListener.activity.startCountdown();
        // Relays with the inviter's room id taken from the invite bean.
        pkInviteListener.activity.startPkChannelRelay(pkInviteListener.invitePkBean.getInviteRoomId());
    }

}
