/*
 * Pairs a room id with a RoomState and offers one static factory per state, so callers write
 * RoomStatus.joined(id) instead of naming the enum.
 */
package com.eltalin.message;

public class RoomStatus {

    public RoomState state;
    public String roomId;

    public static RoomStatus joining(String roomId) {
        return new RoomStatus(roomId, RoomState.JOINING);
    }

    public static RoomStatus joined(String roomId) {
        return new RoomStatus(roomId, RoomState.JOINED);
    }

    public static RoomStatus reset(String roomId) {
        return new RoomStatus(roomId, RoomState.RESET);
    }

    public static RoomStatus quited(String roomId) {
        return new RoomStatus(roomId, RoomState.QUITED);
    }

    public static RoomStatus destroy(String roomId) {
        return new RoomStatus(roomId, RoomState.DESTROY);
    }

    public static RoomStatus error(String roomId) {
        return new RoomStatus(roomId, RoomState.ERROR);
    }

    public RoomStatus(String roomId, RoomState state) {
        this.roomId = roomId;
        this.state = state;
    }

    public enum RoomState {
        JOINING, JOINED, RESET, DESTROY, QUITED, ERROR;

        /**
         * Returns a new array on each call in declaration order, so a caller can change it without
         * affecting others.
         */
        public static RoomState[] all() {
            return new RoomState[]{JOINING, JOINED, RESET, DESTROY, QUITED, ERROR};
        }
    }
}
