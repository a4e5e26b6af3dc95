package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Posted when the user has joined a chat room (the room's IM session is open): the room page then shows its announcement and welcome.
 */
public class ChatRoomJoinedEvent extends BaseBusEvent {
}
