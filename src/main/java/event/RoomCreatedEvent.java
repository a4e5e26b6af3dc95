package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Posted when the user has created a new chat room.
 */
public class RoomCreatedEvent extends BaseBusEvent {
}
