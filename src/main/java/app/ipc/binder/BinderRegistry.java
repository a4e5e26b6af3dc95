package app.ipc.binder;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.binder.BinderServiceImpl;
import logging.Logger;

/**
 * This process's own service binders (registered through SvgHelper.addBinder), keyed by the
 * service's canonical class name. Each one is also announced to the dispatcher, so the other
 * processes find it; removing drops only this process's entry: the dispatcher keeps the
 * registration where its process made it, so a later lookup finds it there.
 */
public class BinderRegistry {

    private static volatile BinderRegistry instance;

    private final Map<String, IBinder> binders = new ConcurrentHashMap<>();

    public static BinderRegistry getInstance() {
        if (instance == null) {
            synchronized (BinderRegistry.class) {
                if (instance == null) {
                    instance = new BinderRegistry();
                }
            }
        }
        return instance;
    }

    /** Registers binder for serviceName in this process and with the dispatcher. */
    public void addBinder(String processName, String serviceName, IBinder binder) {
        if (TextUtils.isEmpty(serviceName) || binder == null) {
            return;
        }
        binders.put(serviceName, binder);
        try {
            BinderServiceImpl.getInstance().addRemoteBinder(processName, serviceName, binder);
        } catch (RemoteException e) {
            Logger.error("BinderRegistry-->addBinder(), " + serviceName + ": " + e);
        }
    }

    /** The binder this process registered for serviceName, or null. */
    public IBinder getBinder(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        return binders.get(serviceName);
    }

    /**
     * Drops the given services here. context is the application context
     * (null before SvgHelper.init); only its presence is logged.
     */
    public void removeBinders(Context context, List<String> serviceNames) {
        if (serviceNames == null) {
            return;
        }
        for (String name : serviceNames) {
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            binders.remove(name);
        }
        if (context == null) {
            Logger.debug("BinderRegistry-->removeBinders() before init");
        }
    }
}
