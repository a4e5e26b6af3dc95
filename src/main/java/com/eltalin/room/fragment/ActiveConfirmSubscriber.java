/*
 * Holds the reply handler for the activity confirmation request made by ChatRoomBaseFragment; it
 * keeps a reference to that fragment, and success triggers no further action.
 */
package com.eltalin.room.fragment;

import com.eltalin.base.network.AresSubscriber;

public class ActiveConfirmSubscriber extends AresSubscriber{

    private final ChatRoomBaseFragment fragment;

    public ActiveConfirmSubscriber(ChatRoomBaseFragment chatRoomBaseFragment) {

        fragment = chatRoomBaseFragment;
    }

    @Override
    public void onSuccess(Object bean) {

    }
}
