/*
 * Serves a Binder interface as a lazily created singleton that forwards calls into this process.
 * Two methods pass the event code to the common service found through ARouter and, on success,
 * signal the remote callback with a null bundle. The refresh method posts a fixed bus event.
 */
package remote;

import android.os.RemoteException;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;

import app.callback5.SuccessCallback;
import app.config.MainCommonService;

import svg.IPCCallback;

public class CommonServiceStub extends MainCommonService.Stub {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile CommonServiceStub instance = null;

    public static CommonServiceStub getInstance() {
        if (instance == null) {
            synchronized (CommonServiceStub.class) {
                if (instance == null) {
                    instance = new CommonServiceStub();
                }
            }
        }

        return instance;
    }

    @Override
    public void removeListener(String eventCode, IPCCallback listener) throws RemoteException {
        // Forwards eventCode to fetchConfig, and the callback is signalled only on success, so an
        // unsuccessful call never notifies the listener.
        ARouter.getInstance().navigation(ICommonService.class).fetchConfig(
                eventCode, new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            try {
                                // A null bundle acts only as a completion signal, and a
                                // RemoteException, such as from a dead caller process, is caught
                                // and printed rather than rethrown.
                                listener.onBundle(null);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void addListener(String eventCode, IPCCallback listener) throws RemoteException {

        // Forwards eventCode to reportEvent, and the listener is notified the same way as in
        // removeListener.
        ARouter.getInstance().navigation(ICommonService.class)
                .reportEvent(eventCode, new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            try {
                                listener.onBundle(null);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void refresh() throws RemoteException {
        // Posts the event with code 6 to the default RxBus for subscribers in this process to
        // handle.
        RxBus.getDefault().post(new UmoneyNotEnoughEvent(6));
    }
}
