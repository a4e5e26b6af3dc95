/*
 * Tears down a room session in one fixed sequence: stop playlist music, leave the engine channel,
 * have both room managers leave, stop the chat and live room services, reset cached room info, ask
 * the remote live service to leave, then unbind the remote proxies. exitChatRoom and exitGameRoom
 * run the same sequence and differ only in which per-room state they clear and which leave call
 * ChatRoomManager2 gets. remove() simply runs the chat-room exit.
 */
package app.chatroom3;

import android.os.RemoteException;
import android.text.TextUtils;

import app.call.CallManager;
import app.util4.ChatRoomSession;
import app.util.LogUtil;

import com.eltalin.room.services.ChatRoomService;
import com.eltalin.room.services.LiveRoomService;

public class ChatRoomManager3 {

    private static ChatRoomManager3 instance;
    private static String TAG = "ChatRoomManager";

    /**
     * Created lazily on the first call. The class keeps no per-instance state, so every caller
     * goes through the same shared object.
     */
    public static ChatRoomManager3 getInstance() {
        if (instance == null) {
            synchronized (ChatRoomManager3.class) {
                if (instance == null) {
                    instance = new ChatRoomManager3();
                }
            }
        }

        return instance;
    }

    public void exitChatRoom(String roomId) {
        // A null or empty id turns the whole exit into a no-op: music, channel, services and
        // bindings are all left as they are.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        // Playlist playback runs as audio mixing on CallManager.engine, the same engine whose
        // channel is left next. stopMusic also notifies playlist listeners that the track ended.
        MusicPlaylist.getInstance().stopMusic();
        ChatRoomInfoCache.getInstance().cancelDailyTask();
        CallManager.engine.leaveChannel();
        LogUtil.log("chat-room-manager", TAG, "exitChatRoom - leaveChannel");
        ChatRoomManager2.getInstance().leaveChatRoom(roomId);
        ChatRoomManager.getInstance().leaveChatRoom(roomId);

        // Room detail and user list are nulled so that later readers of ChatRoomState see no room.
        ChatRoomState.getInstance().setRoomDetail(null);
        ChatRoomState.getInstance().setUserList(null);
        ChatRoomService.stopService();
        LiveRoomService.stopService();
        ChatRoomInfoCache.getInstance().reset();

        // 退出服务
        if (RemoteServiceManager.getInstance().getLiveService() != null) {
            // The live proxy is null when it was never bound or was already unbound, so leaveRoom
            // is tried only while bound. A RemoteException from the remote side is printed and the
            // exit still goes on to unbind.
            try {
                RemoteServiceManager.getInstance().getLiveService().leaveRoom();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // unbind nulls both proxies, so getLiveService returns null until
        // RemoteServiceManager.bind() runs again.
        RemoteServiceManager.getInstance().unbind();
    }

    /**
     * Game-room variant: resets the session instead of cancelling the daily task and clearing
     * detail and user list, and leaves through leaveGameRoom.
     */
    public void exitGameRoom(String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        MusicPlaylist.getInstance().stopMusic();
        // The session reset here takes the place of the daily-task cancel and the detail and
        // user-list clearing done on the chat-room path.
        ChatRoomSession.getInstance().reset();
        CallManager.engine.leaveChannel();
        LogUtil.log("chat-room-manager", TAG, "exitGameRoom - leaveChannel");
        ChatRoomManager2.getInstance().leaveGameRoom(roomId);
        ChatRoomManager.getInstance().leaveChatRoom(roomId);

        ChatRoomService.stopService();
        LiveRoomService.stopService();
        ChatRoomInfoCache.getInstance().reset();

        // 退出服务
        if (RemoteServiceManager.getInstance().getLiveService() != null) {
            try {
                RemoteServiceManager.getInstance().getLiveService().leaveRoom();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        RemoteServiceManager.getInstance().unbind();
    }

    /**
     * Takes the room out of the app when its screen is left for good: the full exit above.
     */
    public void remove(String roomId) {
        // Delegates to exitChatRoom, so a null or empty id is ignored here too.
        exitChatRoom(roomId);
    }
}
