/*
 * Holds one shared ContextSingleton created on first request.
 */
package app.util4;

import android.content.Context;

public class ContextSingleton {

    public static ContextSingleton instance;

    public ContextSingleton(Context context) {
    }

    /**
     * Double-checked locking builds the instance once; later calls return it whatever context they
     * pass.
     */
    public static ContextSingleton getInstance(Context context) {
        if (instance == null) {
            synchronized (ContextSingleton.class) {
                if (instance == null) {
                    instance = new ContextSingleton(context);
                }
            }
        }
        return instance;
    }

    public void release() {
    }
}
