/*
 * Handles the authentication dialog from MineChatRoomActivity: cancel does nothing, while confirm
 * stores 1 under "relaname_setting" in CacheStore and opens real-name verification through
 * ChatRoomRouter.
 */
package com.eltalin.mine.room.activity;

import app.util.CacheStore;
import app.util4.DialogUtils;
import app.route.ChatRoomRouter;

public class AuthDialogCallback implements DialogUtils.DialogCallback {
    private final MineChatRoomActivity activity;

    public AuthDialogCallback(MineChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onSureClick() {
        CacheStore.getInstance().put("relaname_setting", 1);
        ChatRoomRouter.openRealName(0);
    }
}
