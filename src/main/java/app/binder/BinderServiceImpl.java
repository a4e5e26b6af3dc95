/*
 * Serves as the dispatcher binder's stub and hands each call to one of two collaborators: a binder
 * registry for looking up, adding and removing named service binders, and an event dispatcher for
 * per-caller binder registration and event delivery. One shared instance comes from getInstance,
 * and every overridden method synchronizes on it, so incoming calls run one at a time.
 */
package app.binder;

import android.os.IBinder;
import android.os.RemoteException;

import svg.IDispatcher;

import org.qiyi.video.svg.bean.BinderBean;
import org.qiyi.video.svg.event.Event;

import dispatch.EventDispatcher;
import dispatch.EventDispatcherImpl;
import registry.BinderRegistry;
import registry.BinderRegistryImpl;

public class BinderServiceImpl extends IDispatcher.DispatcherStub {
    
    /**
     * Volatile so the double-checked getInstance never hands another thread a partly constructed
     * object.
     */
    public static volatile BinderServiceImpl instance;
    
    public BinderRegistry binderRegistry = new BinderRegistryImpl();
    public EventDispatcher eventDispatcher = new EventDispatcherImpl();

    public static BinderServiceImpl getInstance() {
        if (instance==null) {
            synchronized (BinderServiceImpl.class) {
                if (instance==null) {
                    instance = new BinderServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized BinderBean getBinderBean(String serviceName) throws RemoteException {
        return binderRegistry.getBinderBean(serviceName);
    }

    @Override
    public synchronized void registerBinder(int from, IBinder binder) {
        // A negative caller id is dropped silently and never reaches the dispatcher.
        if (from<0) {
            return;
        }
        eventDispatcher.registerBinder(from, binder);
    }

    @Override
    public synchronized void removeBinder(String serviceName) throws RemoteException {
        // Removal goes to both collaborators, so the name disappears from lookups and from event
        // routing alike.
        binderRegistry.removeBinder(serviceName);
        eventDispatcher.removeBinder(serviceName);
    }

    @Override
    public synchronized void addRemoteBinder(String prefix, String serviceName, IBinder binder) throws RemoteException {
        binderRegistry.addRemoteBinder(prefix, serviceName, binder);
    }

    @Override
    public synchronized IBinder getBinder(String serviceName) throws RemoteException {
        return null;
    }

    @Override
    public synchronized void dispatchEvent(Event event) throws RemoteException {
        eventDispatcher.dispatchEvent(event);
    }
}
