/*
 * After a successful personal-detail fetch, caches the detail and copies its current nickname and
 * avatar into the cached login info, which it saves back. It then initializes the chat message
 * sender for the fragment's room.
 */
package com.eltalin.room.fragment;

import app.chatroom3.ChatMessageSender;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.user.PersonalDetail;

class PersonalDetailSubscriber extends AresSubscriber<PersonalDetail> {
    PersonalDetailSubscriber(ChatRoomBaseFragment2 fragment) {
        this.fragment = fragment;
    }
    private final ChatRoomBaseFragment2 fragment;
    @Override
    public void onSuccess(PersonalDetail respnose) {
        UserCache.savePersonalDetail(respnose);
        // The login info is read back after savePersonalDetail and written whole with
        // saveLoginInfo; only its name and avatar fields change.
        UserLoginInfo userLoginInfo = UserCache.getLoginInfo();
        userLoginInfo.getUserInfo().setUserName(respnose.getBasic().getCurrentNickName());
        userLoginInfo.getUserInfo().setAvatar(respnose.getBasic().getCurrentAvatar());
        UserCache.saveLoginInfo(userLoginInfo);
        ChatMessageSender.getInstance().initMessage(fragment.roomInfo);
    }
}
