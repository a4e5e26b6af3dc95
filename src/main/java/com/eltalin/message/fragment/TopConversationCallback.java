/*
 * Handles the result of a pin or unpin request from the conversation list. On success it shows a
 * centered toast made of the menu title plus "成功", for example "置顶成功". Errors are ignored without
 * any message.
 */
package com.eltalin.message.fragment;

import android.view.Gravity;

import com.eltalin.guaizhu.pbase.util.ToastUtil;

import io.rong.imlib.RongIMClient;

import popup.MenuItem;

public class TopConversationCallback extends RongIMClient.ResultCallback<Boolean> {
    private final MessageConversationFragment fragment;
    private final MenuItem menuItem;

    public TopConversationCallback(MessageConversationFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        ToastUtil.showMessage(menuItem.title + "成功", true, Gravity.CENTER);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {}
}
