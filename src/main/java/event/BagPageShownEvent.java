package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Posted by the gift dialog once it has switched to its bag page. No payload.
 */
public class BagPageShownEvent extends BaseBusEvent {
}
