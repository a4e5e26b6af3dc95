/*
 * Keeps one process-wide handle to the chat room sub-service. bindService fetches the binder from
 * the SvgHelper dispatcher and wraps it with the stub's asInterface. unbindService removes the
 * registration and clears the handle, and getRemoteService returns null until a bind finds a
 * binder.
 */
package app.chatroom3;

import android.os.IBinder;

import app.config.IChatRoomSubService;
import app.util.AppContextHolder;

import svg.SvgHelper;

/**
 * 远程服务持有者
 */
public class RemoteServiceHolder {
    public static volatile RemoteServiceHolder instance;
    public IChatRoomSubService remoteService;

    public static RemoteServiceHolder getInstance() {
        if (instance == null) {
            synchronized (RemoteServiceHolder.class) {
                if (instance == null) {
                    instance = new RemoteServiceHolder();
                }
            }
        }
        return instance;
    }

    public IChatRoomSubService getRemoteService() {
        return remoteService;
    }

    public void bindService() {
        IBinder serviceBinder = SvgHelper.getDispatcherCommunicator(AppContextHolder.getContext())
                .getBinder(IChatRoomSubService.class);
        // A null binder leaves any earlier handle as it was.
        if(serviceBinder!=null) {
            remoteService = IChatRoomSubService.Stub.asInterface( serviceBinder );
        }
    }

    public void unbindService() {
        // With no handle held, unbinding does nothing and the registration is not removed.
        if(remoteService!=null){
            SvgHelper.removeByClass(IChatRoomSubService.class);
            remoteService = null;
        }
    }

}
