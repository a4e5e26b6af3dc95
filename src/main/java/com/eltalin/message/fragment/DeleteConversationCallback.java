/*
 * Confirms the deletion of one conversation from the list. The conversation list fragment sets
 * this as the confirm dialog's listener. Cancelling does nothing, and submitting clears that
 * conversation locally and on the server.
 */
package com.eltalin.message.fragment;

import app.dialog5.CommonConfirmDialog;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.RongIMClient;

public class DeleteConversationCallback implements CommonConfirmDialog.ChoiceListener{
    private final MessageConversationFragment fragment;
    private final BaseUiConversation uiConversation;

    public DeleteConversationCallback(MessageConversationFragment fragment, BaseUiConversation uiConversation) {
        this.fragment = fragment;

        this.uiConversation = uiConversation;
    }

    @Override
    public void selectCancel() {}

    @Override
    public void selectSubmit() {
        // All three calls use the long-pressed item's conversation type and target id. They pass
        // null callbacks, so whether each one succeeded is never reported.
        IMCenter.getInstance().removeConversation(uiConversation.mCore.getConversationType(), uiConversation.mCore.getTargetId(), null);
        IMCenter.getInstance().deleteMessages(uiConversation.mCore.getConversationType(), uiConversation.mCore.getTargetId(),null);
        RongIMClient.getInstance().cleanRemoteHistoryMessages(uiConversation.mCore.getConversationType(), uiConversation.mCore.getTargetId(), 0, null);
    }
}
