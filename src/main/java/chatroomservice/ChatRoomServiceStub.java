package chatroomservice;

import android.os.RemoteException;

import app.chatroom3.ChatRoomInfoCache;
import app.config.MainChatRoomService;

/**
 * Binder-side live-room service of the main process. The chat room process calls it when it
 * enters, changes or leaves a room, so the main process keeps the same current-room state.
 */
public class ChatRoomServiceStub extends MainChatRoomService.Stub {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance.
     */
    public static volatile ChatRoomServiceStub instance;

    public static ChatRoomServiceStub getInstance() {
        if (instance == null) {
            synchronized (ChatRoomServiceStub.class) {
                if (instance == null) {
                    instance = new ChatRoomServiceStub();
                }
            }
        }
        return instance;
    }

    @Override
    public void enterRoom(String roomId, int roomType, boolean online) throws RemoteException {
        ChatRoomInfoCache cache = ChatRoomInfoCache.getInstance();
        cache.roomId = roomId;
        cache.roomType = roomType;
        cache.isOnline = online;
    }

    /**
     * Switching rooms leaves the old room's counters behind and takes the new room's id and type.
     */
    @Override
    public void changeRoom(String roomId, int roomType, boolean online) throws RemoteException {
        ChatRoomInfoCache.getInstance().reset();
        enterRoom(roomId, roomType, online);
    }

    @Override
    public void leaveRoom() throws RemoteException {
        ChatRoomInfoCache.getInstance().reset();
    }
}
