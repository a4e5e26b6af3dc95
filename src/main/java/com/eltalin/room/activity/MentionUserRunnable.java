/*
 * Appends an @mention of the event's user to the chat input and reopens the input bar. Before
 * that, it strips the Unicode right-to-left (U+202E) and left-to-right (U+202D) override
 * characters from the nickname. With existing text, a tab separates it from the mention. For
 * example, "hi" plus nickname "Bob" gives "hi\t@Bob\t", and an empty box gives "@Bob\t".
 */
package com.eltalin.room.activity;

import android.text.TextUtils;

import com.eltalin.base.rxbus.chatroom.AltUserEvent;

public class MentionUserRunnable implements Runnable {

    public final LiveChatRoomActivity activity;
    public final AltUserEvent event;

    public MentionUserRunnable(LiveChatRoomActivity activity, AltUserEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        String old = activity.inputEditText.getText().toString();
        String nickName = event.getNickName();
        if (nickName.contains("\u202e"))
            nickName = nickName.replace("\u202e", "");
        if (nickName.contains("\u202d"))
            nickName = nickName.replace("\u202d", "");
        if (!TextUtils.isEmpty(old)) {
            activity.showInputBar(old + "\t@" + nickName + "\t");
        } else {
            activity.showInputBar("@" + nickName + "\t");
        }
    }
}
