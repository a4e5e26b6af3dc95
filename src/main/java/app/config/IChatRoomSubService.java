/*
 * Binder interface between the app's processes (registered in GuaiZhuApplication), in the form
 * the aidl tool writes for the declaration of the same name.
 */
package app.config;
/**
 * Two calls between processes: setState sends one int to the receiving side, and getRoomId asks it
 * for a room id string, which may be null. Stub is the class the receiving process extends, and
 * Proxy is what callers in another process get. Both sides must agree on the descriptor and the
 * transaction codes.
 */
public interface IChatRoomSubService extends android.os.IInterface
{
  /** Default implementation for IChatRoomSubService. */
  public static class Default implements app.config.IChatRoomSubService
  {
    /**
     * Does nothing. A Default instance only comes into play once it is installed with
     * Stub.setDefaultImpl; a Proxy then calls it when the remote side does not handle a call.
     */
    @Override public void setState(int state) throws android.os.RemoteException
    {
    }
    @Override public java.lang.String getRoomId() throws android.os.RemoteException
    {
      // A caller that falls back to this implementation gets a null room id.
      return null;
    }
    @Override
    public android.os.IBinder asBinder() {
      // There is no binder behind this object, so it cannot be handed to another process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements app.config.IChatRoomSubService
  {
    /**
     * Written as the interface token at the start of every call and checked by enforceInterface
     * when the call arrives. If one process changes it and the other does not, every call fails
     * with a SecurityException.
     */
    private static final java.lang.String DESCRIPTOR = "app.config.IChatRoomSubService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process returns
      // it directly.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an app.config.IChatRoomSubService interface,
     * generating a proxy if needed.
     */
    public static app.config.IChatRoomSubService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Not null only when the binder lives in this process. Calls then go straight to the object,
      // with no Parcel in between.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof app.config.IChatRoomSubService))) {
        return ((app.config.IChatRoomSubService)iin);
      }
      // The binder lives in another process, so each call is wrapped and sent as a Parcel
      // transaction.
      return new app.config.IChatRoomSubService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers IBinder.getInterfaceDescriptor when it is asked from the other side.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_setState:
        {
          // Rejects a call whose token is not DESCRIPTOR, before any argument is read.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.setState(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getRoomId:
        {
          data.enforceInterface(descriptor);
          java.lang.String _result = this.getRoomId();
          reply.writeNoException();
          // The reply order is the success marker, then the string. This matches the proxy, which
          // calls readException and then readString.
          reply.writeString(_result);
          return true;
        }
        default:
        {
          // Binder returns false for codes it does not know. The calling Proxy then turns to its
          // default implementation.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements app.config.IChatRoomSubService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void setState(int state) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeInt(state);
          // Flags 0 make this call block until the remote setState returns. A false status means
          // the remote side did not handle the code.
          boolean _status = mRemote.transact(Stub.TRANSACTION_setState, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setState(state);
            return;
          }
          // Rethrows here any exception the remote side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Both Parcels come from a shared pool. They go back to it in finally, even when
          // transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public java.lang.String getRoomId() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getRoomId, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getRoomId();
          }
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /**
       * One slot shared by every Proxy of this interface, and set through Stub.setDefaultImpl.
       */
      public static app.config.IChatRoomSubService sDefaultImpl;
    }
    /**
     * FIRST_CALL_TRANSACTION is 1, so setState is code 1 and getRoomId is code 2. A method
     * inserted ahead of these shifts the codes on one side only, unless both processes are
     * rebuilt.
     */
    static final int TRANSACTION_setState = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getRoomId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    /**
     * Keeps only the first non-null implementation. A later call returns false and leaves the
     * first one in place.
     */
    public static boolean setDefaultImpl(app.config.IChatRoomSubService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static app.config.IChatRoomSubService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void setState(int state) throws android.os.RemoteException;
  public java.lang.String getRoomId() throws android.os.RemoteException;
}
