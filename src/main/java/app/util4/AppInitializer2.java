/*
 * Lazily builds one shared instance and exposes lifecycle and event hooks; setupWithConfig and
 * onEvent pass their context, name and value straight to setup, and attachContext passes its
 * context to init.
 */
package app.util4;

import android.app.Application;
import android.content.Context;

public class AppInitializer2 {

    public static AppInitializer2 instance;


    /**
     * The null check is repeated inside the class lock so two threads that both saw null still
     * create only one instance.
     */
    public static AppInitializer2  getInstance() {

        if (instance == null) {
            synchronized (AppInitializer2.class) {
                if (instance == null) {
                    instance = new AppInitializer2();
                }
            }
        }
        return instance;
    }
    public void init(Context context) {

    }

    public void onApplicationCreate(Application application) {

    }

    public static void setup(Context context, String name, String value) {

    }

    // The login screens call the event under these names
    public static void setupWithConfig(Context context, String name, String value) {
        setup(context, name, value);
    }

    public static void onEvent(Context context, String name, String value) {
        setup(context, name, value);
    }

    public void attachContext(Context context) {
        init(context);
    }
}
