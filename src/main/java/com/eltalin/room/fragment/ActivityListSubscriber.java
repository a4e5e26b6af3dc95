/*
 * Handles the reply to the room activity-list request for ChatRoomPersonalDialog. An empty list
 * hides the luck-game entry, and a non-empty list is copied into the dialog's moreActivities and
 * shows the entry.
 */
package com.eltalin.room.fragment;

import android.view.View;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.chatroom.ChatRoomActivityResponse;
import com.eltalin.base.network.entity.chatroom.MoreActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityListSubscriber extends AresSubscriber<ChatRoomActivityResponse> {

    private final ChatRoomPersonalDialog fragment;

    public ActivityListSubscriber(ChatRoomPersonalDialog fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChatRoomActivityResponse chatRoomActivityResponse) {
        List<MoreActivity> moreActivities = chatRoomActivityResponse.getMoreActivityList();
        if (moreActivities.isEmpty()) {
            // The null check skips the visibility change when the dialog has no luck-game view
            // reference.
            if (this.fragment.luckGameLayout != null){
                this.fragment.luckGameLayout.setVisibility(View.GONE);
            }
            return;
        }
        // Copied into an ArrayList because onClick passes it as a Serializable bundle argument. On
        // an empty reply this field keeps its earlier value, so the luck-game click finds no list.
        this.fragment.moreActivities = new ArrayList<>(moreActivities);
        if(this.fragment.luckGameLayout != null){
            this.fragment.luckGameLayout.setVisibility(View.VISIBLE);
        }
    }
}
