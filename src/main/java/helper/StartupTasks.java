package helper;

import app.config.AppGlobals;
import app.util4.AppInitializer;
import emoji.EmojiDataManager;

/**
 * Start-up steps the main screen runs: the SDKs (AppInitializer.init runs once per process, so a
 * second call does nothing), the system config, and the emoji data, loaded off the main thread.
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
    }
}
