package app.ipc.binder;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import org.qiyi.video.svg.bean.BinderBean;

import app.binder.BinderServiceImpl;
import logging.Logger;
import svg.DispatcherCommunicator;
import svg.IDispatcher;

/**
 * Looks up service binders: first among this process's own (BinderRegistry), then in the
 * dispatcher's table of all processes' registrations.
 */
public class BinderDispatcher {

    private final DispatcherCommunicator locator = new DispatcherCommunicator() {
        @Override
        public IBinder getBinder(Class<?> serviceClass) {
            return BinderDispatcher.this.getBinder(serviceClass);
        }
    };

    /** The dispatcher binder interface (the single BinderServiceImpl of the app). */
    public IDispatcher getDispatcher() {
        return BinderServiceImpl.getInstance();
    }

    /** The lookup handle handed to callers; context is not needed in a single process. */
    public DispatcherCommunicator getLocator(Context context) {
        return locator;
    }

    /** The binder registered for serviceClass, or null when none is (or serviceClass is null). */
    public IBinder getBinder(Class<?> serviceClass) {
        if (serviceClass == null) {
            return null;
        }
        String name = serviceClass.getCanonicalName();
        IBinder local = BinderRegistry.getInstance().getBinder(name);
        if (local != null) {
            return local;
        }
        try {
            BinderBean bean = getDispatcher().getBinderBean(name);
            return bean == null ? null : bean.getBinder();
        } catch (RemoteException e) {
            Logger.error("BinderDispatcher-->getBinder(), " + name + ": " + e);
            return null;
        }
    }
}
