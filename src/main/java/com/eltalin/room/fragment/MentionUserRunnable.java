/*
 * Adds an @mention of the event's user to the fragment's input box, first stripping the two
 * text-direction override characters from the nickname.
 */
package com.eltalin.room.fragment;

import android.text.TextUtils;

import com.eltalin.base.rxbus.chatroom.AltUserEvent;

class MentionUserRunnable implements Runnable {
    MentionUserRunnable(ChatRoomBaseFragment2 fragment, AltUserEvent event) {
        this.fragment = fragment;
        this.event = event;
    }
    private final ChatRoomBaseFragment2 fragment;
    private final AltUserEvent event;
    @Override
    public void run() {
        String text = fragment.inputEdit.getText().toString();
        String nickname = event.getNickName();
        // 去掉昵称中的文字方向控制符
        if (nickname != null && nickname.contains("\u202E")) {
            nickname = nickname.replace("\u202E", "");
        }
        if (nickname != null && nickname.contains("\u202D")) {
            nickname = nickname.replace("\u202D", "");
        }
        // Existing text is kept and the mention goes after a space, so "hi" with nickname "Ann"
        // becomes "hi @Ann ". A null nickname is concatenated as "null".
        if (!TextUtils.isEmpty(text)) {
            fragment.restoreInputWithText(text + " @" + nickname + " ");
        } else {
            fragment.restoreInputWithText("@" + nickname + " ");
        }
    }
}
