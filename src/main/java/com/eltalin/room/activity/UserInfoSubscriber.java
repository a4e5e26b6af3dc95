/*
 * On receiving the user's personal detail, caches it, then copies the current nickname and avatar
 * into the cached login info and saves that back. It then sets up the chat message sender with the
 * room's detail info.
 */
package com.eltalin.room.activity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.user.PersonalDetail;

import app.chatroom3.ChatMessageSender;

public class UserInfoSubscriber extends AresSubscriber<PersonalDetail> {

    private final GameRoomActivity activity;

    public UserInfoSubscriber(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalDetail personalDetail) {
        UserCache.savePersonalDetail(personalDetail);
        UserLoginInfo info = UserCache.getLoginInfo();
        // Reads the login info back from UserCache and changes it in place before saving it again.
        info.getUserInfo().setUserName(personalDetail.getBasic().getCurrentNickName());
        info.getUserInfo().setAvatar(personalDetail.getBasic().getCurrentAvatar());
        UserCache.saveLoginInfo(info);
        // Sender setup comes last, after the login cache already holds the new nickname and
        // avatar.
        ChatMessageSender.getInstance().initMessage(activity.mChatRoomDetailInfo);
    }
}
