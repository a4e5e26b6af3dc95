/*
 * Answers a PK invite dialog. Cancel calls refusePk and submit calls acceptPk, each with the
 * current room id and the invite's vote id. The listener passes itself to the subscriber, which
 * then reaches the activity, the invite bean and the dialog through its fields.
 */
package com.eltalin.room.activity;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.InvitePkBean;

import app.dialog5.CommonConfirmDialog;

public class PkInviteListener implements CommonConfirmDialog.ChoiceListener {

    public final LiveChatRoomActivity activity;

    public final InvitePkBean invitePkBean;

    public final CommonConfirmDialog dialog;

    public PkInviteListener(LiveChatRoomActivity activity, InvitePkBean invitePkBean, CommonConfirmDialog dialog) {
        this.activity = activity;
        this.invitePkBean = invitePkBean;
        this.dialog = dialog;
    }

    @Override
    public void selectCancel() {
        BizLayer.getInstance().getChatRoomModule().refusePk(activity.mChatRoomDetailInfo.getRoomId(), invitePkBean.getVoteId(), new PkRefuseSubscriber(this));
    }

    @Override
    public void selectSubmit() {
        BizLayer.getInstance().getChatRoomModule().acceptPk(activity.mChatRoomDetailInfo.getRoomId(), invitePkBean.getVoteId(), new PkAcceptSubscriber(this));
    }
}
