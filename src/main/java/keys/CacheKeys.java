package keys;

import com.eltalin.base.UserCache;

/**
 * Keys of values kept in CacheStore that belong to the signed-in user.
 */
public class CacheKeys {

    /** The signed-in account's mobile number, saved with the login info. */
    public static final String mobileKey = "LOGIN_MOBILE";

    /** The live room mode the user picked (LiveModeDialog): 1 entertainment (the default), else the other mode. */
    public static String liveModeKey() {
        return UserCache.getAccid() + "live_mode";
    }

    /** Whether the user has already said hello to the given user (false until greeted). */
    public static String sayHelloKey(String uid) {
        return UserCache.getAccid() + "sayHi" + uid;
    }
}
