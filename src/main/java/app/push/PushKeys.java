package app.push;

/**
 * CacheStore key names of the push settings.
 */
public class PushKeys {

    public static String switchKey() {
        return "push_switch";
    }

    public static String tokenKey() {
        return "push_token";
    }

    public static String secondarySwitchKey() {
        return "push_secondary_switch";
    }
}
