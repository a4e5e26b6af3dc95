/*
 * Holds one ChatRoomSubMessageService proxy taken from a dispatcher binder. getService returns
 * null until initService has run. initService converts the dispatcher's binder for this service
 * class into the AIDL interface. releaseService removes the class from SvgHelper's registry but
 * leaves the cached field set.
 */
package app.chat2;

import android.os.IBinder;

import app.config.ChatRoomSubMessageService;
import app.util.AppContextHolder;
import svg.DispatcherCommunicator;
import svg.SvgHelper;

public class ServiceHolder {
    public ChatRoomSubMessageService service;
    /**
     * volatile makes the double-checked creation publish a fully constructed instance.
     */
    public static volatile ServiceHolder instance;

    public static ServiceHolder getInstance() {
        if (instance == null) {
            synchronized (ServiceHolder.class) {
                if (instance == null) {
                    instance = new ServiceHolder();
                }
            }
        }
        return instance;
    }

    public ChatRoomSubMessageService getService() {
        return service;
    }

    public void initService() {
        DispatcherCommunicator dispatcherCommunicator = SvgHelper.getDispatcherCommunicator(AppContextHolder.getContext());
        IBinder dispatcher = dispatcherCommunicator.getBinder(ChatRoomSubMessageService.class);
        this.service = ChatRoomSubMessageService.Stub.asInterface(dispatcher);
    }

    public void releaseService() {
        SvgHelper.removeByClass(ChatRoomSubMessageService.class);
    }
}
