/*
 * Callback for a relation animation that has finished playing. When the whole group is done, it
 * clears the global active-play flag and asks the fragment to refresh the entrance animations;
 * otherwise nothing else changes.
 */
package com.eltalin.room.fragment;

import app.chatroom3.PlayOverTracker;

import com.eltalin.room.util.RelationAnimView;

/**
 * 动画播放完成回调
 */
class RelationAnimListener implements RelationAnimView.PlayCallback {
    RelationAnimListener(ChatRoomBaseFragment2 fragment, String label) {
        this.fragment = fragment;
        this.label = label;
    }
    private final ChatRoomBaseFragment2 fragment;
    private final String label;
    @Override
    public void onResult(boolean b) {
        if (b) {
            PlayOverTracker.getInstance().hasActivePlay = false;
            fragment.refreshEntranceAnims();
        } else {
            String msg = "本次的" + label + "播放完了，但是这一组没有播放完，需要等着";
        }
    }
}
