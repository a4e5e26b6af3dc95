/*
 * Chat-room lifecycle contract offered as an ARouter provider: it creates, enters, joins, exits
 * and closes rooms, updates their info, notice and extras, and reads the current room's id and
 * name. getCurrentRoomId is an alias for getRoomId, and two nested enums name room entry kinds and
 * room states.
 */
package com.eltalin.base.IService.chatroom;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;

import java.util.Map;

public interface IChatRoomService extends IProvider {
    void createRoom(String roomId, ChatRoomBasicInfo basicInfo);

    void enterRoom(String roomId);

    void exitRoom();

    String getRoomId();

    String getRoomName();

    void joinRoom(String newRoomId, String note, ChatRoomBasicInfo basicInfo);

    void setRoomExtras(String roomId, Map<String, String> extra);

    void setRoomNotice(String roomId, String note);

    void updateRoomInfo(String newRoomId, ChatRoomBasicInfo basicInfo);

    void closeRoom(String roomId);

    public enum RoomEntryType {
        DEFAULT,
        MATCH_DIALOG;

        RoomEntryType() {
        }

        /**
         * Builds a new array on each call, so a caller can change it without affecting the enum;
         * it holds the same constants, in the same order, as values().
         */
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
