package app.util4;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;

import java.util.List;

/**
 * ChatRoom session manager.
 *
 * This class manages the ChatRoom session state including:
 * - Current room ID and user ID
 * - List of seat information
 * - Whether the user created this room
 */
public class ChatRoomSession {

    /** Chat room session instance */
    public static ChatRoomSession instance;

    /**
     * Get the singleton instance of ChatRoomSession.
     *
     * @return the chat room session manager
     */
    public static ChatRoomSession getInstance() {
        if (instance == null) {
            synchronized (ChatRoomSession.class) {
                if (instance == null) {
                    instance = new ChatRoomSession();
                }
            }
        }
        return instance;
    }

    /** Current chat room ID */
    public String roomId;

    /** Current user ID */
    public String userId;

    /** Whether the current user created this room */
    public boolean isCreateRoom;

    /** List of seat information */
    public List<ChatRoomSeatInfo> seatInfos;

    /**
     * Reset all session state.
     */
    public void reset() {
        // Clears only what this object holds. The token that toJson writes comes from UserCache
        // and survives a reset.
        roomId = null;
        userId = null;
        seatInfos = null;
        isCreateRoom = false;
    }

    /**
     * Serializes the session plus the current login token. The seat list goes out under
     * "chatRoomSeatInfo", not under the field name.
     */
    public String toJson(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId",roomId);
        jsonObject.put("userId",userId);
        // Read at call time, so the JSON always carries the token of whoever is logged in now.
        jsonObject.put("apiToken", UserCache.getLoginToken());
        jsonObject.put("isCreateRoom",isCreateRoom);
        jsonObject.put("chatRoomSeatInfo",seatInfos);
        return jsonObject.toJSONString();
    }

    // Setters
    public void setSeatInfos(List<ChatRoomSeatInfo> seatInfos) {
        this.seatInfos = seatInfos;
    }

    public void setCreateRoom(boolean isCreateRoom) {
        this.isCreateRoom = isCreateRoom;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
