package keys;

import com.eltalin.base.UserCache;

/**
 * Keys of the post publishing screen's values kept in CacheStore, per signed-in user.
 */
public class DynamicKeys {

    /** Whether the profile completion guide has been shown for publishing. */
    public static String getGuide() {
        return UserCache.getAccid() + "dynamic_publish_guide";
    }

    /** The unsent post saved as a draft (JSON), "" when there is none. */
    public static String getDraftKey() {
        return UserCache.getAccid() + "dynamic_publish_draft";
    }
}
