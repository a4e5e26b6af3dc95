/*
 * Declares the callbacks through which a chat room message list talks to its owner. The list
 * reports clicks, additions, removals and updates, and asks for a permission with a Boolean result
 * delivered through a callback. It also asks whether a message is visible or enabled and sets its
 * selection, always naming both the message and its position.
 */
package app.chat;

import com.eltalin.base.base.ResultCallback;

public interface ChatRoomMsgListener {

    /**
     * 一条消息被点击
     */
    void onMessageClick(int position, ChatRoomMsgBean message);

    void onMessageAdded(int position, ChatRoomMsgBean message);

    void onMessageRemoved(int position, ChatRoomMsgBean message);

    void onMessageUpdated(int position, ChatRoomMsgBean message);

    /**
     * 向控件所有者请求权限
     *
     * @param requestCode 权限申请标志
     * @param message     哪一条消息向所有者请求权限
     * @param callback    请求结果回调
     */
    void requestPermission(int requestCode, ChatRoomMsgBean message, ResultCallback<Boolean> callback);

    boolean isMessageVisible(int position, ChatRoomMsgBean message);

    boolean isMessageEnabled(int position, ChatRoomMsgBean message);

    void setMessageSelected(int position, ChatRoomMsgBean message, boolean selected);
}
