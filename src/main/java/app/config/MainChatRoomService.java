/*
 * Binder interface between the app's processes (registered in GuaiZhuApplication), in the form
 * the aidl tool writes for the declaration of the same name.
 */
package app.config;
/**
 * Three calls from another process into the room handling: enterRoom and changeRoom each carry a
 * room id, a room type and an online flag, and leaveRoom carries nothing. None of them returns a
 * value, but all three wait for the remote side to finish.
 */
public interface MainChatRoomService extends android.os.IInterface
{
  /** Default implementation for MainChatRoomService. */
  public static class Default implements app.config.MainChatRoomService
  {
    /**
     * Does nothing. It is meant to be installed with Stub.setDefaultImpl as the fallback for calls
     * the remote side does not handle.
     */
    @Override public void enterRoom(java.lang.String roomId, int roomType, boolean online) throws android.os.RemoteException
    {
    }
    @Override public void changeRoom(java.lang.String roomId, int roomType, boolean online) throws android.os.RemoteException
    {
    }
    @Override public void leaveRoom() throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // A null binder here means this fallback cannot be passed across processes.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements app.config.MainChatRoomService
  {
    /**
     * Sent ahead of every call and checked on arrival. Both processes must carry the same string,
     * or every call is refused with a SecurityException.
     */
    private static final java.lang.String DESCRIPTOR = "app.config.MainChatRoomService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Makes queryLocalInterface return this object to callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an app.config.MainChatRoomService interface,
     * generating a proxy if needed.
     */
    public static app.config.MainChatRoomService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // Found only when the binder belongs to this process. In that case the object is used
      // directly, and arguments are not copied through a Parcel.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof app.config.MainChatRoomService))) {
        return ((app.config.MainChatRoomService)iin);
      }
      // A remote binder: each call becomes a Parcel transaction through the proxy.
      return new app.config.MainChatRoomService.Stub.Proxy(obj);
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
          // Used when the other side asks the binder for its interface descriptor.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_enterRoom:
        {
          // Throws SecurityException if the interface token written by the caller is not
          // DESCRIPTOR.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // Arguments are read in the same order the proxy writes them: the string, then the int,
          // then the flag as an int. Changing the order on one side mixes up the values.
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          boolean _arg2;
          // Any non-zero int counts as true, while the proxy writes only 1 or 0. For example,
          // online=true travels as 1 and comes back as true.
          _arg2 = (0!=data.readInt());
          this.enterRoom(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_changeRoom:
        {
          // Same argument layout as enterRoom; only the transaction code tells the two calls
          // apart.
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          int _arg1;
          _arg1 = data.readInt();
          boolean _arg2;
          _arg2 = (0!=data.readInt());
          this.changeRoom(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_leaveRoom:
        {
          data.enforceInterface(descriptor);
          this.leaveRoom();
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Unknown codes fall to Binder, which returns false. The caller then uses its default
          // implementation if one is set.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements app.config.MainChatRoomService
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
      @Override public void enterRoom(java.lang.String roomId, int roomType, boolean online) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(roomId);
          _data.writeInt(roomType);
          // The online flag goes out as an int, 1 or 0, to match the receiving side's non-zero
          // test.
          _data.writeInt(((online)?(1):(0)));
          // With flags 0, the caller blocks until the remote enterRoom returns. A false result
          // means the remote side does not know this code.
          boolean _status = mRemote.transact(Stub.TRANSACTION_enterRoom, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().enterRoom(roomId, roomType, online);
            return;
          }
          // Rethrows any exception the remote side recorded in the reply.
          _reply.readException();
        }
        finally {
          // Both Parcels go back to the pool in finally, even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void changeRoom(java.lang.String roomId, int roomType, boolean online) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(roomId);
          _data.writeInt(roomType);
          _data.writeInt(((online)?(1):(0)));
          // Differs from enterRoom only in the transaction code sent.
          boolean _status = mRemote.transact(Stub.TRANSACTION_changeRoom, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().changeRoom(roomId, roomType, online);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void leaveRoom() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sends nothing but the interface token.
          boolean _status = mRemote.transact(Stub.TRANSACTION_leaveRoom, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().leaveRoom();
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
      public static app.config.MainChatRoomService sDefaultImpl;
    }
    /**
     * With FIRST_CALL_TRANSACTION at 1, the codes are enterRoom 1, changeRoom 2 and leaveRoom 3.
     * Both processes have to use the same numbering.
     */
    static final int TRANSACTION_enterRoom = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_changeRoom = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_leaveRoom = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    /**
     * Only the first non-null implementation sticks. Later calls return false, and so does a null
     * argument.
     */
    public static boolean setDefaultImpl(app.config.MainChatRoomService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static app.config.MainChatRoomService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void enterRoom(java.lang.String roomId, int roomType, boolean online) throws android.os.RemoteException;
  public void changeRoom(java.lang.String roomId, int roomType, boolean online) throws android.os.RemoteException;
  public void leaveRoom() throws android.os.RemoteException;
}
