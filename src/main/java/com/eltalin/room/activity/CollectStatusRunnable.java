/*
 * Applies a favourite-status event to the game room. Type 1 marks the room detail as favourited
 * and hides the collect icon; any other type clears the flag and shows the icon again.
 */
package com.eltalin.room.activity;

import android.view.View;

import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.room.R;

public class CollectStatusRunnable implements Runnable {

    private final CollectChatRoomStatusEvent event;
    private final GameRoomActivity activity;

    public CollectStatusRunnable(GameRoomActivity activity, CollectChatRoomStatusEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // Only the value 1 counts as favourited. Every other type value goes to the else branch.
        if (event.type == 1) {
            activity.mChatRoomDetailInfo.setFavorited(true);
            GameRoomActivity.getRootView(activity).findViewById(R.id.iv_collect_room).setVisibility(View.GONE);
        } else {
            activity.mChatRoomDetailInfo.setFavorited(false);
            GameRoomActivity.getRootView(activity).findViewById(R.id.iv_collect_room).setVisibility(View.VISIBLE);
        }
    }
}
