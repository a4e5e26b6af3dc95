/*
 * Applies a collect-status event to the fragment. Type 1 means favorited and any other value means
 * not, and the room info and the collect display both get that same flag.
 */
package com.eltalin.room.fragment;

import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;

class FavoritedStatusRunnable implements Runnable {
    FavoritedStatusRunnable(ChatRoomBaseFragment2 fragment, CollectChatRoomStatusEvent event) {
        this.fragment = fragment;
        this.event = event;
    }
    private final ChatRoomBaseFragment2 fragment;
    private final CollectChatRoomStatusEvent event;
    @Override
    public void run() {
        fragment.roomInfo.setFavorited(event.type == 1);
        fragment.updateCollectState(event.type == 1);
    }
}
