package com.eltalin.base.IService.chatroom;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;

import java.util.Map;

public interface IChatRoomService extends IProvider {
    void createRoom(String paramString, ChatRoomBasicInfo paramChatRoomBasicInfo);

    void enterRoom(String paramString);

    void exitRoom();

    String getRoomId();

    String getRoomName();

    void joinRoom(String paramString1, String paramString2, ChatRoomBasicInfo paramChatRoomBasicInfo);

    void setRoomExtras(String paramString, Map<String, String> paramMap);

    void setRoomNotice(String paramString1, String paramString2);

    void updateRoomInfo(String paramString, ChatRoomBasicInfo paramChatRoomBasicInfo);

    void closeRoom(String paramString);

    public enum RoomEntryType {
        DEFAULT,
        MATCH_DIALOG;

        RoomEntryType() {
        }

        public static RoomEntryType[] allTypes() {
            return new RoomEntryType[]{DEFAULT, MATCH_DIALOG};
        }
    }

    /** The id of the room the user is in, as {@link #getRoomId()}. */
    default String getCurrentRoomId() {
        return getRoomId();
    }

    /** State of a room screen. */
    public enum RoomState {
        DEFAULT
    }
}
