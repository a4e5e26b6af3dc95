/*
 * Keeps one transfer binder per process id in a concurrent map. registerBinder links a death
 * recipient so a dying process removes its own entry. dispatchEvent works on a copy of the entries
 * and drops any binder whose call throws. send hands the bundle to a stub in this process
 * directly, or writes the transaction parcel by hand for a remote one.
 */
package dispatch;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

import org.qiyi.video.svg.event.Event;

import svg.ICommu;

/**
 * EventDispatcher kept in memory, keyed by process id. A transfer in this process is called
 * directly; one in another process through its binder (ICommu code 1, dispatchBundle). Dead
 * binders are dropped.
 */
public class EventDispatcherImpl implements EventDispatcher {

    /**
     * Must equal the descriptor the ICommu stub uses; otherwise queryLocalInterface finds nothing
     * and remote calls fail the interface token check.
     */
    private static final String DESCRIPTOR = "org.qiyi.video.svg.ICommuStub";

    private final Map<String, IBinder> transfers = new ConcurrentHashMap<>();

    @Override
    public void registerBinder(int pid, final IBinder binder) {
        if (binder == null) {
            return;
        }
        final String key = String.valueOf(pid);
        // A later registration for the same pid replaces this binder in the map.
        transfers.put(key, binder);
        try {
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    binder.unlinkToDeath(this, 0);
                    // The two-argument remove only drops the entry while it still maps to this
                    // binder, so a newer binder for the same pid survives the old one's death.
                    transfers.remove(key, binder);
                }
            }, 0);
        } catch (RemoteException e) {
            // linkToDeath throws when the binder is already dead, so the entry just added is taken
            // back out.
            transfers.remove(key, binder);
        }
    }

    @Override
    public void removeBinder(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        transfers.remove(name);
    }

    @Override
    public void dispatchEvent(Event event) {
        if (event == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_EVENT, event);
        // A snapshot, so removals made during the loop, here or by a death recipient, do not
        // change what is iterated.
        List<Map.Entry<String, IBinder>> entries = new ArrayList<>(transfers.entrySet());
        for (Map.Entry<String, IBinder> entry : entries) {
            try {
                send(entry.getValue(), bundle);
            } catch (RemoteException e) {
                Logger.error("EventDispatcherImpl-->dispatchEvent(), failed for " + entry.getKey() + ": " + e);
                // Removes the entry only if it still holds the binder that failed.
                transfers.remove(entry.getKey(), entry.getValue());
            }
        }
    }

    private void send(IBinder binder, Bundle bundle) throws RemoteException {
        // A binder from this process returns its stub here, so the bundle is handed over without
        // parceling.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ICommu) {
            ((ICommu) local).dispatchBundle(bundle);
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The 1 marks a non-null bundle, written before the parcelable as AIDL proxies do.
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
            binder.transact(ICommu.TRANSACTION_dispatchBundle, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels go back to the pool whether or not the transaction throws.
            reply.recycle();
            data.recycle();
        }
    }
}
