package app.event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * <pre>
 *     desc   : 空event
 * </pre>
 */
public class BusEventMessage extends BaseBusEvent {

}
