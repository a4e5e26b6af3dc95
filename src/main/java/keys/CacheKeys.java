package keys;

import com.eltalin.base.UserCache;

/**
 * Keys of values kept in CacheStore that belong to the signed-in user.
 */
public class CacheKeys {

    /** The signed-in account's mobile number, saved with the login info. */
    public static final String mobileKey = "LOGIN_MOBILE";
    /** The same key under the name the SMS login screen reads it by. */
    public static final String LOGIN_MOBILE = mobileKey;

    /** The live room mode the user picked (LiveModeDialog): 1 entertainment (the default), else the other mode. */
    public static String liveModeKey() {
        return UserCache.getAccid() + "live_mode";
    }

    /** Whether the user has already said hello to the given user (false until greeted). */
    public static String sayHelloKey(String uid) {
        return UserCache.getAccid() + "sayHi" + uid;
    }

    /** Whether the user has tapped a ubi card, after which the mine page hides the ubi tips. */
    public static String getUbiTipKey() {
        return UserCache.getAccid() + "ubi_tip";
    }

    /** Whether the message list still has to drop the empty conversations once after install (true until it has). */
    public static String delReadMessageKey() {
        return UserCache.getAccid() + "del_read_message";
    }
}
