/*
 * Binder interface for a dispatcher that looks up, registers and removes binders by string key and
 * forwards Event objects between processes. DispatcherStub is the receiving side: onTransact
 * checks the token, reads each call's arguments in a fixed order and calls the abstract methods.
 * DispatcherProxy is the sending side: it writes the same arguments in the same order under a
 * numeric code and reads the reply. The codes, argument order and descriptor must agree on both
 * sides, since each side reads exactly what the other wrote.
 */
package svg;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.qiyi.video.svg.bean.BinderBean;
import org.qiyi.video.svg.event.Event;

public interface IDispatcher extends IInterface {


    abstract class DispatcherStub extends Binder implements IDispatcher {

        /**
         * Returns null for a null binder. It returns the local object when the binder lives in
         * this process, and otherwise a proxy that sends each call across the binder.
         */
        public static IDispatcher asInterface(IBinder iBinder) {
            if(iBinder == null){
                return null;
            }
            // This finds the object attached by the constructor under this descriptor, so
            // same-process callers skip parceling entirely.
            IInterface iInterface = iBinder.queryLocalInterface("org.qiyi.video.svg.IDispatcher");
            if(iInterface != null && iInterface instanceof IDispatcher) {
                return (IDispatcher) iInterface;
            }
            return new DispatcherProxy(iBinder);
        }

        /**
         * Fallback the proxy uses when the remote side reports it did not handle a code. It is
         * null unless DispatcherProxy.defaultImpl is assigned.
         */
        public static IDispatcher getDefaultImpl() {
            return DispatcherProxy.defaultImpl;
        }

        public DispatcherStub() {
            attachInterface(this, "org.qiyi.video.svg.IDispatcher");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query with the same string that enforceInterface
                // checks below.
                case INTERFACE_TRANSACTION:
                    reply.writeString("org.qiyi.video.svg.IDispatcher");
                    return true;
                case TRANSACTION_getBinderBean:
                    // Each call first checks the interface token written by the proxy; a mismatch
                    // throws before any argument is read.
                    data.enforceInterface("org.qiyi.video.svg.IDispatcher");
                    BinderBean binderBean = getBinderBean(data.readString());
                    // writeNoException must come before the result, because the proxy calls
                    // readException before reading anything else.
                    reply.writeNoException();
                    // A 1 or 0 flag tells the proxy whether a BinderBean follows, so a null result
                    // crosses as just the flag.
                    if(binderBean != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the bean as
                        // a return value.
                        binderBean.writeToParcel(reply, 1);
                    }else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getBinder:
                    data.enforceInterface("org.qiyi.video.svg.IDispatcher");
                    IBinder binder = getBinder(data.readString());
                    reply.writeNoException();
                    // A null binder is written as is, and the proxy's readStrongBinder then yields
                    // null.
                    reply.writeStrongBinder(binder);
                    return true;
                case TRANSACTION_registerBinder:
                    data.enforceInterface("org.qiyi.video.svg.IDispatcher");
                    // The pid is read before the binder, matching the proxy's write order.
                    registerBinder(data.readInt(), data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addRemoteBinder:
                    data.enforceInterface("org.qiyi.video.svg.IDispatcher");
                    // Reads the two strings and then the binder, in the order the proxy wrote
                    // them.
                    addRemoteBinder(data.readString(), data.readString(), data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removeBinder:
                    data.enforceInterface("org.qiyi.video.svg.IDispatcher");
                    removeBinder(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dispatchEvent:
                    data.enforceInterface("org.qiyi.video.svg.IDispatcher");
                    Event event;
                    // A 0 flag means the sender passed a null Event, which is still forwarded to
                    // dispatchEvent.
                    if(data.readInt() != 0) {
                        event = Event.CREATOR.createFromParcel(data);
                    }else {
                        event = null;
                    }
                    dispatchEvent(event);
                    reply.writeNoException();
                    return true;
                default:
                    // Other codes go to Binder.onTransact, which handles the standard system
                    // transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side wrapper around a remote binder. Each method packs its arguments, calls
         * transact with flags 0 so it waits for the other side, and unpacks the reply.
         */
        public static class DispatcherProxy implements IDispatcher {
            public IBinder remote;

            public DispatcherProxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public BinderBean getBinderBean(String key) throws RemoteException {
                // Both parcels come from the shared pool and go back in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.qiyi.video.svg.IDispatcher");
                    data.writeString(key);
                    // Code 1 matches TRANSACTION_getBinderBean. If transact returns false and a
                    // default implementation is set, the call goes there; otherwise the reply is
                    // read as usual.
                    if(!remote.transact(1, data, reply, 0) && DispatcherStub.getDefaultImpl() != null) {
                        return DispatcherStub.getDefaultImpl().getBinderBean(key);
                    }
                    reply.readException();
                    BinderBean binderBean;
                    if(reply.readInt() != 0) {
                        binderBean = BinderBean.CREATOR.createFromParcel(reply);
                    }else {
                        binderBean = null;
                    }
                    return binderBean;
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerBinder(int pid, IBinder binder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.qiyi.video.svg.IDispatcher");
                    data.writeInt(pid);
                    data.writeStrongBinder(binder);
                    // Code 3 is TRANSACTION_registerBinder. A void call only needs the reply
                    // checked for an exception.
                    if(!remote.transact(3, data, reply, 0) && DispatcherStub.getDefaultImpl() != null) {
                        DispatcherStub.getDefaultImpl().registerBinder(pid, binder);
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not this proxy, so the proxy can be handed on
                // as a binder.
                return remote;
            }

            @Override
            public void addRemoteBinder(String className, String botId, IBinder remote) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                 try {
                     data.writeInterfaceToken("org.qiyi.video.svg.IDispatcher");
                     data.writeString(className);
                     data.writeString(botId);
                     data.writeStrongBinder(remote);
                     // The parameter named remote shadows the field, so this.remote is the target
                     // and remote is the binder being sent. Code 4 is TRANSACTION_addRemoteBinder.
                     if (!this.remote.transact(4, data, reply, 0) && DispatcherStub.getDefaultImpl() != null) {
                         DispatcherStub.getDefaultImpl().addRemoteBinder(className, botId, remote);
                         return;
                     }
                    reply.readException();
                 }finally {
                    reply.recycle();
                    data.recycle();
                 }
            }

            @Override
            public IBinder getBinder(String className) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.qiyi.video.svg.IDispatcher");
                    data.writeString(className);
                    // Code 2 is TRANSACTION_getBinder.
                    if(!remote.transact(2, data, reply, 0) && DispatcherStub.getDefaultImpl() != null){
                        return DispatcherStub.getDefaultImpl().getBinder(className);
                    }
                    reply.readException();
                    return reply.readStrongBinder();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeBinder(String className) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.qiyi.video.svg.IDispatcher");
                    data.writeString(className);
                    // Code 5 is TRANSACTION_removeBinder.
                    if(!remote.transact(5, data, reply, 0) && DispatcherStub.getDefaultImpl() != null){
                        DispatcherStub.getDefaultImpl().removeBinder(className);
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void dispatchEvent(Event event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.qiyi.video.svg.IDispatcher");
                    // Writes the same presence flag that the stub reads before it builds an Event.
                    if(event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    }else {
                        data.writeInt(0);
                    }
                    // Code 6 is TRANSACTION_dispatchEvent.
                    if(!remote.transact(6, data, reply, 0) && DispatcherStub.getDefaultImpl() != null) {
                        DispatcherStub.getDefaultImpl().dispatchEvent(event);
                        return;
                    }
                    reply.readException();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Shared by every proxy in the process and null by default; see getDefaultImpl.
             */
            public static IDispatcher defaultImpl;
        }

        /**
         * Call codes shared by stub and proxy. The proxy writes these numbers as literals, so any
         * change here must be repeated there.
         */
        static final int TRANSACTION_getBinderBean = 1;
        static final int TRANSACTION_getBinder = 2;
        static final int TRANSACTION_registerBinder = 3;
        static final int TRANSACTION_addRemoteBinder = 4;
        static final int TRANSACTION_removeBinder = 5;
        static final int TRANSACTION_dispatchEvent = 6;
    }

    BinderBean getBinderBean(String value) throws RemoteException;

    void registerBinder(int pid, IBinder iBinder) throws RemoteException;

    void addRemoteBinder(String string, String className, IBinder iBinder) throws RemoteException;

    IBinder getBinder(String className) throws RemoteException;

    void removeBinder(String className) throws RemoteException;

    void dispatchEvent(Event event) throws RemoteException;
}
