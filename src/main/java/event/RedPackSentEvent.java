package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Posted when the user has sent a red packet in a room.
 */
public class RedPackSentEvent extends BaseBusEvent {
}
