/*
 * Binder interface between the app's processes (registered in GuaiZhuApplication), in the form
 * the aidl tool writes for the declaration of the same name.
 */
package app.config;
/**
 * Calls another process makes to register and drop IPCCallback listeners under an event code, and
 * to ask for a refresh. A listener travels as a binder, so the receiving side can call back into
 * the process that registered it.
 */
public interface MainCommonService extends android.os.IInterface
{
  /** Default implementation for MainCommonService. */
  public static class Default implements app.config.MainCommonService
  {
    /**
     * Does nothing. It serves as the Proxy fallback once it is installed with Stub.setDefaultImpl.
     */
    @Override public void removeListener(java.lang.String eventCode, svg.IPCCallback listener) throws android.os.RemoteException
    {
    }
    @Override public void addListener(java.lang.String eventCode, svg.IPCCallback listener) throws android.os.RemoteException
    {
    }
    @Override public void refresh() throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // There is no binder, so this object cannot travel to another process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements app.config.MainCommonService
  {
    /**
     * The token every call starts with. The receiving side checks it in enforceInterface, and a
     * mismatch ends the call with a SecurityException.
     */
    private static final java.lang.String DESCRIPTOR = "app.config.MainCommonService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object so that queryLocalInterface in the same process finds it.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an app.config.MainCommonService interface,
     * generating a proxy if needed.
     */
    public static app.config.MainCommonService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Not null only inside the same process. The object is then called directly, and a listener
      // passed to it is the caller's own object rather than a rebuilt one.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof app.config.MainCommonService))) {
        return ((app.config.MainCommonService)iin);
      }
      // Across processes, calls are wrapped into Parcel transactions by the proxy.
      return new app.config.MainCommonService.Stub.Proxy(obj);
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
          // Reply for a remote IBinder.getInterfaceDescriptor request.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_removeListener:
        {
          // Checks the caller's token before any argument is read.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // The event code is read first, then the listener binder, in the order the proxy writes
          // them.
          _arg0 = data.readString();
          svg.IPCCallback _arg1;
          // The listener comes in as a binder and is rebuilt into an IPCCallback by
          // IPCCallbackStub.asInterface.
          _arg1 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.removeListener(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addListener:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          svg.IPCCallback _arg1;
          // Same layout as removeListener; only the transaction code differs.
          _arg1 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.addListener(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_refresh:
        {
          data.enforceInterface(descriptor);
          // Takes no arguments beyond the token.
          this.refresh();
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Binder returns false for codes it does not know. The caller then falls back to its
          // default implementation, if one is set.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements app.config.MainCommonService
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
      @Override public void removeListener(java.lang.String eventCode, svg.IPCCallback listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(eventCode);
          // A null listener goes out as a null binder; otherwise the listener's binder is sent, so
          // that the receiving process can reach it.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          // With flags 0, this call blocks until the remote removeListener returns. False means
          // the remote side does not handle this code.
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().removeListener(eventCode, listener);
            return;
          }
          // Rethrows any exception the remote side wrote into the reply.
          _reply.readException();
        }
        finally {
          // Both pooled Parcels are released in finally, even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void addListener(java.lang.String eventCode, svg.IPCCallback listener) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(eventCode);
          // Same encoding as removeListener: the event code, then the listener binder or null.
          _data.writeStrongBinder((((listener!=null))?(listener.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_addListener, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().addListener(eventCode, listener);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void refresh() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the interface token is sent.
          boolean _status = mRemote.transact(Stub.TRANSACTION_refresh, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().refresh();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * One fallback shared by all proxies of this interface, and set at most once through
       * setDefaultImpl.
       */
      public static app.config.MainCommonService sDefaultImpl;
    }
    /**
     * FIRST_CALL_TRANSACTION is 1, so removeListener is code 1, addListener code 2 and refresh
     * code 3. Both processes must keep the same order.
     */
    static final int TRANSACTION_removeListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_addListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_refresh = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    /**
     * Keeps the first non-null implementation. A second call, or a null argument, returns false
     * and changes nothing.
     */
    public static boolean setDefaultImpl(app.config.MainCommonService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static app.config.MainCommonService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void removeListener(java.lang.String eventCode, svg.IPCCallback listener) throws android.os.RemoteException;
  public void addListener(java.lang.String eventCode, svg.IPCCallback listener) throws android.os.RemoteException;
  public void refresh() throws android.os.RemoteException;
}
