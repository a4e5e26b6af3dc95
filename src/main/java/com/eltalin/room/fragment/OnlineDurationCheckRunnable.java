/*
 * Decides how leaving the room is confirmed. An anchor in seat mode 2 or higher gets the plain
 * leave confirmation at once. Everyone else first has their online-duration task progress fetched,
 * and OnlineDurationSubscriber handles the reply.
 */
package com.eltalin.room.fragment;

import com.eltalin.base.network.biz.BizLayer;

class OnlineDurationCheckRunnable implements Runnable {
    OnlineDurationCheckRunnable(ChatRoomBaseFragment2 fragment) {
        this.fragment = fragment;
    }
    final ChatRoomBaseFragment2 fragment;
    @Override
    public void run() {
        if (fragment.getSeatMode() >= 2 && fragment.isAnchor) {
            fragment.showLeaveConfirm();
            return;
        }
        BizLayer.getInstance().getChatRoomModule().getOnlineDurationTaskProgress(
                new OnlineDurationSubscriber(this)
        );
    }
}
