/*
 * Looks up the IBinder for a given service class.
 */
package app.ipc.binder;

import android.os.IBinder;

public interface BinderLocator {
    IBinder getBinder(Class<?> serviceClass);
}
