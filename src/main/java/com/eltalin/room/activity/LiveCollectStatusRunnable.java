/*
 * Applies a favourite-status change to an open live room. It sets the room detail's favourited
 * flag and hides the collect button once the room is favourited, or shows it again otherwise.
 */
package com.eltalin.room.activity;

import android.view.View;

import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.room.R;

public class LiveCollectStatusRunnable implements Runnable {

    public final LiveChatRoomActivity activity;
    public final CollectChatRoomStatusEvent event;

    public LiveCollectStatusRunnable(LiveChatRoomActivity activity, CollectChatRoomStatusEvent event) {
        this.activity = activity;
        this.event = event;
    }

    /**
     * Changes views, so it must run on the main thread.
     */
    @Override
    public void run() {
        // Only type 1 marks the room favourited; every other value, e.g. 0, clears the flag and
        // shows the button again.
        if (event.type == 1) {
            activity.mChatRoomDetailInfo.setFavorited(true);
            activity.contentView.findViewById(R.id.iv_collect_room).setVisibility(View.GONE);
        } else {
            activity.mChatRoomDetailInfo.setFavorited(false);
            activity.contentView.findViewById(R.id.iv_collect_room).setVisibility(View.VISIBLE);
        }
    }

}
