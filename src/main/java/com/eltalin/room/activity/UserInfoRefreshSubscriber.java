/*
 * Stores a freshly fetched personal detail, then copies its current nickname and avatar into the
 * cached login info and saves that too. Only after both cache writes does it call initMessage on
 * ChatMessageSender with the room detail, so the sender is reinitialized after the cached profile
 * is updated.
 */
package com.eltalin.room.activity;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.user.PersonalDetail;

import app.chatroom3.ChatMessageSender;

public class UserInfoRefreshSubscriber extends AresSubscriber<PersonalDetail> {

    public final LiveChatRoomActivity activity;

    public UserInfoRefreshSubscriber(LiveChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PersonalDetail personalDetail) {
        UserCache.savePersonalDetail(personalDetail);
        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        loginInfo.getUserInfo().setUserName(personalDetail.getBasic().getCurrentNickName());
        loginInfo.getUserInfo().setAvatar(personalDetail.getBasic().getCurrentAvatar());
        UserCache.saveLoginInfo(loginInfo);
        // Called last, once the updated login info has been saved.
        ChatMessageSender.getInstance().initMessage(activity.mChatRoomDetailInfo);
    }
}
