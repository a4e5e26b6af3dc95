/*
 * Binder interface with a single call that delivers a possibly null Bundle. ICommuStub is the
 * receiving half: it unpacks the incoming parcel and calls the abstract dispatchBundle that a
 * subclass implements.
 */
package svg;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICommu extends IInterface {

    abstract class ICommuStub extends Binder implements ICommu {
        public ICommuStub() {
            // Registers this object under the descriptor, so local lookups and the interface query
            // answer with the same string.
            attachInterface(this, "org.qiyi.video.svg.ICommuStub");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("org.qiyi.video.svg.ICommuStub");
                    return true;
                case TRANSACTION_dispatchBundle:
                    data.enforceInterface("org.qiyi.video.svg.ICommuStub");
                    Bundle bundle;
                    // A leading int says whether a Bundle follows; 0 means the sender passed null.
                    if(data.readInt() != 0){
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }else {
                        bundle = null;
                    }
                    dispatchBundle(bundle);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    static final int TRANSACTION_dispatchBundle = 1;

    void dispatchBundle(Bundle bundle) throws RemoteException;
}
