package com.eltalin.base;

import com.eltalin.base.network.entity.login.UserLoginInfo;

/**
 * The signed-in user, read from the saved login of {@link UserCache}.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's info; an empty one when nobody is signed in. */
    public UserLoginInfo.LoginInfo getUserInfo() {
        UserLoginInfo info = UserCache.getLoginInfo();
        UserLoginInfo.LoginInfo loginInfo = info == null ? null : info.getUserInfo();
        return loginInfo == null ? new UserLoginInfo.LoginInfo() : loginInfo;
    }
}
