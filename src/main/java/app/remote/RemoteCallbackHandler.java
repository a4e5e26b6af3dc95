/*
 * Receives strings and bundles over IPC and hands each one to a subclass method on the main
 * thread.
 */
package app.remote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import svg.IPCCallback;

public abstract class RemoteCallbackHandler extends IPCCallback.IPCCallbackStub {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Final, so subclasses can't skip the thread switch.
     */
    @Override
    public final void onMessage(final String s) throws RemoteException {
        // Binder calls arrive on a binder thread; posting moves the work to the main looper in
        // arrival order and returns at once.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onStringReceived(s);
            }
        });
    }

    @Override
    public final void onBundle(final Bundle bundle) throws RemoteException {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onBundleReceived(bundle);
            }
        });
    }

    public abstract void onStringReceived(String s);

    public abstract void onBundleReceived(Bundle response);

}
