package helper;

import app.config.AppGlobals;
import app.util4.AppInitializer;
import app.util4.MainResourceLoader;
import emoji.EmojiDataManager;

/**
 * Start-up steps the main screen runs: the SDKs (AppInitializer.init runs once per process, so a
 * second call does nothing), the system config, and the resources, loaded off the main thread: the
 * saved emoji data, then the server's emoji list (its packages downloaded), beauty config and tab icons.
 */
public class StartupTasks {

    public static void initSdk() {
        AppInitializer.init(AppGlobals.app);
    }

    public static void initConfig() {
        AppInitializer.fetchSystemConfig(null, null);
    }

    public static void preloadResources() {
        EmojiDataManager.getInstance().init();
        MainResourceLoader.loadEmojiList();
        MainResourceLoader.loadBeautyConfig();
        MainResourceLoader.loadNavigationIcons();
    }
}
