/*
 * Binder interface between the app's processes (registered in GuaiZhuApplication), in the form
 * the aidl tool writes for the declaration of the same name.
 */
package app.config;
/**
 * Each of the six methods below returns void, so anything the receiving process has to report back
 * goes through the IPCCallback argument, except for the two show methods, which take none; across
 * processes every call can throw RemoteException.
 */
public interface ChatRoomSubMessageService extends android.os.IInterface
{
  /** Default implementation for ChatRoomSubMessageService. */
  public static class Default implements app.config.ChatRoomSubMessageService
  {
    /**
     * All six Default methods do nothing with their arguments, so an instance can stand in for a
     * remote side that cannot handle a call, through Stub.setDefaultImpl.
     */
    @Override public void showQuariRex(com.eltalin.base.model.message.QuariRexBean msgBean) throws android.os.RemoteException
    {
    }
    @Override public void showDynamicQuariRex(com.eltalin.base.model.message.DynamicQuariRexBean msgBean) throws android.os.RemoteException
    {
    }
    @Override public void sendGlobalDanmu(com.eltalin.base.model.message.GlobalDanmuInfo danmuInfo, svg.IPCCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void sendNobleBuyNotice(com.eltalin.base.model.message.NoticeNobleBuy noticeNobleBuy, svg.IPCCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void sendBroadcastGift(com.eltalin.base.network.entity.chatroom.BroadCastGiftNotice broadCastGiftNotice, svg.IPCCallback callback) throws android.os.RemoteException
    {
    }
    @Override public void showReward(com.eltalin.base.model.message.RewardBean rewardBean, svg.IPCCallback callback) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // A Default has no binder behind it, so it can serve only as a local fallback and cannot be
      // sent to another process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements app.config.ChatRoomSubMessageService
  {
    /**
     * Both processes must use this exact string: the proxy writes it as the interface token and
     * onTransact checks it with enforceInterface before reading any argument.
     */
    private static final java.lang.String DESCRIPTOR = "app.config.ChatRoomSubMessageService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it when a
      // caller in the same process converts the binder back with asInterface.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an app.config.ChatRoomSubMessageService interface,
     * generating a proxy if needed.
     */
    public static app.config.ChatRoomSubMessageService asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the stub's own process this returns the stub itself, so calls become plain Java calls
      // with no parceling; in any other process it is null and a Proxy wraps the binder instead.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof app.config.ChatRoomSubMessageService))) {
        return ((app.config.ChatRoomSubMessageService)iin);
      }
      return new app.config.ChatRoomSubMessageService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Runs in the receiving process. It dispatches on the transaction code and reads the arguments
     * in exactly the order the matching Proxy method wrote them.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Answers the binder framework's descriptor query without any interface check.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_showQuariRex:
        {
          // Throws SecurityException when the caller's token is not DESCRIPTOR, before any
          // argument is read.
          data.enforceInterface(descriptor);
          com.eltalin.base.model.message.QuariRexBean _arg0;
          // The leading int is a presence flag: the proxy writes 1 and then the bean for a
          // non-null argument, and only 0 for null. So a proxy call showQuariRex(null) arrives
          // here as flag 0 and _arg0 stays null.
          if ((0!=data.readInt())) {
            _arg0 = com.eltalin.base.model.message.QuariRexBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.showQuariRex(_arg0);
          // Written only after the method returns normally; the proxy's readException then finds
          // no exception and returns.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_showDynamicQuariRex:
        {
          data.enforceInterface(descriptor);
          com.eltalin.base.model.message.DynamicQuariRexBean _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.eltalin.base.model.message.DynamicQuariRexBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.showDynamicQuariRex(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendGlobalDanmu:
        {
          data.enforceInterface(descriptor);
          com.eltalin.base.model.message.GlobalDanmuInfo _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.eltalin.base.model.message.GlobalDanmuInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          svg.IPCCallback _arg1;
          // The callback travels as a binder reference rather than a copy. It is turned back into
          // an IPCCallback so that the implementation can call into the sender's process later.
          _arg1 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.sendGlobalDanmu(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendNobleBuyNotice:
        {
          data.enforceInterface(descriptor);
          com.eltalin.base.model.message.NoticeNobleBuy _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.eltalin.base.model.message.NoticeNobleBuy.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          svg.IPCCallback _arg1;
          _arg1 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.sendNobleBuyNotice(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_sendBroadcastGift:
        {
          data.enforceInterface(descriptor);
          com.eltalin.base.network.entity.chatroom.BroadCastGiftNotice _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.eltalin.base.network.entity.chatroom.BroadCastGiftNotice.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          svg.IPCCallback _arg1;
          _arg1 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.sendBroadcastGift(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_showReward:
        {
          data.enforceInterface(descriptor);
          com.eltalin.base.model.message.RewardBean _arg0;
          if ((0!=data.readInt())) {
            _arg0 = com.eltalin.base.model.message.RewardBean.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          svg.IPCCallback _arg1;
          _arg1 = svg.IPCCallback.IPCCallbackStub.asInterface(data.readStrongBinder());
          this.showReward(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes outside this table are handed to Binder, whose own handling covers the
          // framework's built-in transactions.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * Caller side of the connection. Every method follows the same sequence: write the token, the
     * arguments and the callback binder; transact with flags 0, which blocks until the remote side
     * replies; then read the reply's exception status.
     */
    private static class Proxy implements app.config.ChatRoomSubMessageService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        // The proxy owns no other state, so its asBinder returns this remote binder, the same
        // object asInterface received.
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
      @Override public void showQuariRex(com.eltalin.base.model.message.QuariRexBean msgBean) throws android.os.RemoteException
      {
        // Both parcels come from the platform pool. The finally block returns them even when
        // transact or readException throws, so they must not be touched after the method ends.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          // Must be the first thing written, because the receiving side's enforceInterface reads
          // the token before the presence flag.
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((msgBean!=null)) {
            _data.writeInt(1);
            msgBean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // transact returns false when the receiving side does not handle this code. Only then,
          // and only if a default was registered, the call is retried locally on that default, and
          // the reply is not read.
          boolean _status = mRemote.transact(Stub.TRANSACTION_showQuariRex, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().showQuariRex(msgBean);
            return;
          }
          // Rethrows, in this process, an exception that the receiving side recorded in the reply;
          // a normal return means the remote method completed.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void showDynamicQuariRex(com.eltalin.base.model.message.DynamicQuariRexBean msgBean) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((msgBean!=null)) {
            _data.writeInt(1);
            msgBean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          boolean _status = mRemote.transact(Stub.TRANSACTION_showDynamicQuariRex, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().showDynamicQuariRex(msgBean);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendGlobalDanmu(com.eltalin.base.model.message.GlobalDanmuInfo danmuInfo, svg.IPCCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((danmuInfo!=null)) {
            _data.writeInt(1);
            danmuInfo.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // A null callback travels as a null binder, and the receiving side reads it back through
          // IPCCallbackStub.asInterface.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendGlobalDanmu, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendGlobalDanmu(danmuInfo, callback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendNobleBuyNotice(com.eltalin.base.model.message.NoticeNobleBuy noticeNobleBuy, svg.IPCCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((noticeNobleBuy!=null)) {
            _data.writeInt(1);
            noticeNobleBuy.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendNobleBuyNotice, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendNobleBuyNotice(noticeNobleBuy, callback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void sendBroadcastGift(com.eltalin.base.network.entity.chatroom.BroadCastGiftNotice broadCastGiftNotice, svg.IPCCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((broadCastGiftNotice!=null)) {
            _data.writeInt(1);
            broadCastGiftNotice.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          // Same layout as the other callback methods: presence flag, bean, then the callback
          // binder, matching the read order in onTransact.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_sendBroadcastGift, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().sendBroadcastGift(broadCastGiftNotice, callback);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void showReward(com.eltalin.base.model.message.RewardBean rewardBean, svg.IPCCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          if ((rewardBean!=null)) {
            _data.writeInt(1);
            rewardBean.writeToParcel(_data, 0);
          }
          else {
            _data.writeInt(0);
          }
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_showReward, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().showReward(rewardBean, callback);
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
       * One fallback shared by every proxy in the process. It is set through Stub.setDefaultImpl
       * and read through getDefaultImpl.
       */
      public static app.config.ChatRoomSubMessageService sDefaultImpl;
    }
    /**
     * The codes are numbered consecutively from FIRST_CALL_TRANSACTION in the order the methods
     * are declared. Both processes must use the same numbering, or a call lands on a different
     * method; appending a new method at the end leaves the existing codes unchanged.
     */
    static final int TRANSACTION_showQuariRex = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_showDynamicQuariRex = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_sendGlobalDanmu = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_sendNobleBuyNotice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_sendBroadcastGift = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_showReward = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    /**
     * Only the first non-null impl is kept, and there is no way to clear it. A second call, or a
     * call with null, returns false and changes nothing.
     */
    public static boolean setDefaultImpl(app.config.ChatRoomSubMessageService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static app.config.ChatRoomSubMessageService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * Over a proxy, each of these methods blocks the calling thread until the receiving process has
   * run the method and replied.
   */
  public void showQuariRex(com.eltalin.base.model.message.QuariRexBean msgBean) throws android.os.RemoteException;
  public void showDynamicQuariRex(com.eltalin.base.model.message.DynamicQuariRexBean msgBean) throws android.os.RemoteException;
  /**
   * The callback may be null; the proxy then sends a null binder in its place.
   */
  public void sendGlobalDanmu(com.eltalin.base.model.message.GlobalDanmuInfo danmuInfo, svg.IPCCallback callback) throws android.os.RemoteException;
  public void sendNobleBuyNotice(com.eltalin.base.model.message.NoticeNobleBuy noticeNobleBuy, svg.IPCCallback callback) throws android.os.RemoteException;
  public void sendBroadcastGift(com.eltalin.base.network.entity.chatroom.BroadCastGiftNotice broadCastGiftNotice, svg.IPCCallback callback) throws android.os.RemoteException;
  public void showReward(com.eltalin.base.model.message.RewardBean rewardBean, svg.IPCCallback callback) throws android.os.RemoteException;
}
