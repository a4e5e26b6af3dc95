/*
 * Binder interface between the app's processes (registered in GuaiZhuApplication), in the form
 * the aidl tool writes for the declaration of the same name.
 */
package app.config;
/**
 * Six calls another process makes into messaging. Four of them register an IPCCallback: by topic
 * name, by member code and conversation type (two of these), or together with an outgoing message.
 * The other two drop a callback or clear messages. Each call waits for the remote side, and none
 * returns a value, so results can only come back through the callbacks.
 */
public interface MainMessageService extends android.os.IInterface
{
  /** Default implementation for MainMessageService. */
  public static class Default implements app.config.MainMessageService
  {
    /**
     * Does nothing. It becomes the fallback for a Proxy only after Stub.setDefaultImpl installs
     * it.
     */
    @Override public void addTopicListener(java.lang.String topicName, svg.IPCCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void addSessionListener(java.lang.String memberCode, int conversationType, svg.IPCCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void removeListener(svg.IPCCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void sendMessage(java.lang.String memberCode, int msgId, android.os.Bundle bundle, svg.IPCCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void clearMessages() throws android.os.RemoteException
    {
    }
    @Override public void addUserListener(java.lang.String memberCode, int conversationType, svg.IPCCallback callback) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // There is no binder behind it, so this object cannot cross to another process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements app.config.MainMessageService
  {
    /**
     * Every call opens with this token, and enforceInterface rejects any other token with a
     * SecurityException. Both processes must use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "app.config.MainMessageService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR, so that callers in this process get it back from
      // queryLocalInterface.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an app.config.MainMessageService interface,
     * generating a proxy if needed.
     */
    public static app.config.MainMessageService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Found only in the same process. Calls then reach the object directly; a Bundle is not
      // copied, and callbacks are not wrapped.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof app.config.MainMessageService))) {
        return ((app.config.MainMessageService)iin);
      }
      // A remote binder: each call is sent as a Parcel transaction through the proxy.
      return new app.config.MainMessageService.Stub.Proxy(obj);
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
          // Answers an interface descriptor request from the other side.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_addTopicListener:
        {
          // Rejects calls whose token is not DESCRIPTOR.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          svg.IPCCallback _arg1;
          // The callback arrives as a binder, and IPCCallbackStub.asInterface rebuilds it into an
          // IPCCallback.
          _arg1 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.addTopicListener(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addSessionListener:
        {
          // Reads the member code, then the conversation type, then the callback binder, in the
          // same order the proxy writes them.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          svg.IPCCallback _arg2;
          _arg2 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.addSessionListener(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeListener:
        {
          data.enforceInterface(descriptor);
          svg.IPCCallback _arg0;
          // The only argument is the callback binder.
          _arg0 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.removeListener(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendMessage:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // Reads the member code and msgId first, then a flag int. If the flag is non-zero, a
          // Bundle follows; if it is zero, there is none.
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          android.os.Bundle _arg2;
          // For example, a proxy that sent a null bundle wrote 0 here, so the bundle arrives as
          // null and the next value read is the callback binder.
          if ((0!=data.readInt())) {
            _arg2 = android.os.Bundle.CREATOR.createFromParcel(data);
          }
          else {
            _arg2 = null;
          }
          svg.IPCCallback _arg3;
          // The callback is read last, after the optional Bundle. A Bundle that was partly read
          // would shift this read.
          _arg3 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.sendMessage(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clearMessages:
        {
          data.enforceInterface(descriptor);
          // Takes no arguments beyond the token.
          this.clearMessages();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addUserListener:
        {
          // Same layout as addSessionListener: the string, the int, then the callback binder; only
          // the code differs.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          svg.IPCCallback _arg2;
          _arg2 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.addUserListener(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes go to Binder, which returns false. The calling Proxy then turns to its
          // default implementation.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements app.config.MainMessageService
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
      @Override public void addTopicListener(java.lang.String topicName, svg.IPCCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(topicName);
          // A null callback goes out as a null binder; otherwise the callback's binder is sent, so
          // the other process can call back into this one.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // Flags 0 make this call block until the remote side returns. False means the remote
          // side does not handle this code.
          boolean _status = mRemote.transact(Stub.TRANSACTION_addTopicListener, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().addTopicListener(topicName, callback);
            return;
          }
          // Rethrows any exception the remote side recorded in the reply.
          _reply.readException();
        }
        finally {
          // Both Parcels return to the pool in finally, even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void addSessionListener(java.lang.String memberCode, int conversationType, svg.IPCCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(memberCode);
          // The conversation type is sent as a plain int, between the member code and the
          // callback.
          _data.writeInt(conversationType);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_addSessionListener, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().addSessionListener(memberCode, conversationType, callback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void removeListener(svg.IPCCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Only the callback binder is sent, with no event or member code beside it.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_removeListener, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().removeListener(callback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendMessage(java.lang.String memberCode, int msgId, android.os.Bundle bundle, svg.IPCCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(memberCode);
          _data.writeInt(msgId);
          // A flag of 1 is written ahead of the Bundle contents, and 0 when there is no Bundle.
          // The receiving side reads this flag to decide whether to read a Bundle.
          if ((bundle!=null)) {
            _data.writeInt(1);
            // The Bundle is written in full into the same Parcel, ahead of the callback binder.
            bundle.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // The callback is written after the Bundle, in the order the receiving side reads.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            // The fallback gets the original Bundle object, not a copy read back from a Parcel.
            getDefaultImpl().sendMessage(memberCode, msgId, bundle, callback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void clearMessages() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sends nothing but the interface token.
          boolean _status = mRemote.transact(Stub.TRANSACTION_clearMessages, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().clearMessages();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void addUserListener(java.lang.String memberCode, int conversationType, svg.IPCCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(memberCode);
          _data.writeInt(conversationType);
          // Same encoding as addSessionListener; only the transaction code differs.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_addUserListener, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().addUserListener(memberCode, conversationType, callback);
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
       * Shared by all proxies of this interface; it stays null until setDefaultImpl succeeds.
       */
      public static app.config.MainMessageService sDefaultImpl;
    }
    /**
     * With FIRST_CALL_TRANSACTION at 1, the codes run from 1 for addTopicListener to 6 for
     * addUserListener. Adding a call anywhere but the end renumbers the ones after it, so both
     * processes must change together.
     */
    static final int TRANSACTION_addTopicListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_addSessionListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_removeListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_clearMessages = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_addUserListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    /**
     * Only the first non-null implementation is kept. A later call, or a null argument, returns
     * false and leaves the slot as it was.
     */
    public static boolean setDefaultImpl(app.config.MainMessageService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static app.config.MainMessageService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void addTopicListener(java.lang.String topicName, svg.IPCCallback callback) throws android.os.RemoteException;
  public void addSessionListener(java.lang.String memberCode, int conversationType, svg.IPCCallback callback) throws android.os.RemoteException;
  public void removeListener(svg.IPCCallback callback) throws android.os.RemoteException;
  public void sendMessage(java.lang.String memberCode, int msgId, android.os.Bundle bundle, svg.IPCCallback callback) throws android.os.RemoteException;
  public void clearMessages() throws android.os.RemoteException;
  public void addUserListener(java.lang.String memberCode, int conversationType, svg.IPCCallback callback) throws android.os.RemoteException;
}
