/*
 * Saves and reads one background image URL through CacheStore, scoped by a key built from
 * "setting_config" followed by the current account id.
 */
package app.util4;

import app.util.CacheStore;
import com.eltalin.base.UserCache;

/**
 * Stores and retrieves background image settings.
 */
public class BackgroundSettings {

    private static final String KEY_BACKGROUND_URL = "key_background_url";

    public static BackgroundSettings instance;

    public static BackgroundSettings getInstance() {
        if (instance == null) {
            synchronized (BackgroundSettings.class) {
                if (instance == null) {
                    instance = new BackgroundSettings();
                }
            }
        }
        return instance;
    }

    public void setBackgroundUrl(String url) {
        CacheStore.getInstance().put(KEY_BACKGROUND_URL, url, getSettingKey());
    }

    public String getBackgroundUrl()
    {
        // A URL that was never set reads back as an empty string.
        return CacheStore.getInstance().get(KEY_BACKGROUND_URL, "", getSettingKey());
    }

    public final String getSettingKey()
    {
        // A different account id gives a different scope key, so each account's URL is stored and
        // read separately.
        return  "setting_config"+ UserCache.getAccid();
    }

}
