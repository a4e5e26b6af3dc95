/*
 * Binder interface for a callback with two calls: onBundle carries an optional Bundle, and
 * onMessage carries a string. IPCCallbackStub receives transactions and calls the abstract methods
 * of a subclass. IPCCallbackProxy sends them from the other side, using the same descriptor, codes
 * and parcel layout. asInterface picks between them: null for null, the local object in-process,
 * and otherwise a proxy.
 */
package svg;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPCCallback extends IInterface {


    abstract class IPCCallbackStub extends Binder implements IPCCallback {

        public static IPCCallback asInterface(IBinder iBinder) {
            if(iBinder == null) {
                return null;
            }
            // Same-process binders return the object attached in the constructor, so their calls
            // skip parceling.
            IInterface iInterface = iBinder.queryLocalInterface("org.qiyi.video.svg.IPCCallback");
            if(iInterface != null && iInterface instanceof IPCCallback){
                return (IPCCallback) iInterface;
            }
            return new IPCCallbackProxy(iBinder);
        }

        /**
         * Fallback for calls the remote side did not handle. It is null until
         * IPCCallbackProxy.defaultImpl is set.
         */
        public static IPCCallback getDefaultImpl() {
            return IPCCallbackProxy.defaultImpl;
        }

        public IPCCallbackStub() {
            attachInterface(this, "org.qiyi.video.svg.IPCCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("org.qiyi.video.svg.IPCCallback");
                    return true;
                case TRANSACTION_onBundle:
                    Bundle bundle;
                    // The token check runs before the flag is read, so a mismatched caller is
                    // rejected before any argument is unpacked.
                    data.enforceInterface("org.qiyi.video.svg.IPCCallback");
                    if(data.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(data);
                    }else {
                        bundle = null;
                    }
                    onBundle(bundle);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onMessage:
                    data.enforceInterface("org.qiyi.video.svg.IPCCallback");
                    String msg = data.readString();
                    // A null string written by the proxy arrives here as null.
                    onMessage(msg);
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder.onTransact for the standard transactions.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class IPCCallbackProxy implements IPCCallback{
            public IBinder remote;

           public IPCCallbackProxy(IBinder iBinder) {
               this.remote = iBinder;
           }

           @Override
           public IBinder asBinder() {
               return remote;
           }

           @Override
           public void onMessage(String msg) throws RemoteException {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                   data.writeInterfaceToken("org.qiyi.video.svg.IPCCallback");
                   data.writeString(msg);
                   // Literal code 2 must stay equal to TRANSACTION_onMessage. If the remote side
                   // does not handle it and a default implementation exists, the call goes there
                   // instead.
                   if(!remote.transact(2, data, reply, 0) && IPCCallbackStub.getDefaultImpl() != null){
                       IPCCallbackStub.getDefaultImpl().onMessage(msg);
                       return;
                   }
                   reply.readException();
               }finally {
                   // The parcels go back to the pool in finally, whatever transact or
                   // readException does.
                   reply.recycle();
                   data.recycle();
               }
           }

           @Override
           public void onBundle(Bundle bundle) throws RemoteException {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                   data.writeInterfaceToken("org.qiyi.video.svg.IPCCallback");
                   // Writes a 1 flag and then the Bundle, or a lone 0 for null, matching what the
                   // stub reads.
                   if(bundle != null) {
                       data.writeInt(1);
                       bundle.writeToParcel(data, 0);
                   }else {
                       data.writeInt(0);
                   }
                   // Code 1 matches TRANSACTION_onBundle.
                   if(!remote.transact(1, data, reply, 0) && IPCCallbackStub.getDefaultImpl() != null){
                       IPCCallbackStub.getDefaultImpl().onBundle(bundle);
                       return;
                   }
                   reply.readException();
               }finally {
                   reply.recycle();
                   data.recycle();
               }
           }

           /**
            * Process-wide and null by default.
            */
           public static IPCCallback defaultImpl;
       }

        /**
         * These values must match the literals the proxy writes.
         */
        static final int TRANSACTION_onBundle = 1;
        static final int TRANSACTION_onMessage = 2;

    }

    void onBundle(Bundle bundle) throws RemoteException;

    void onMessage(String msg) throws RemoteException;
}
