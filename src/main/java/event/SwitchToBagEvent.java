package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Asks the open gift dialog to switch to its bag (backpack) page. No payload.
 */
public class SwitchToBagEvent extends BaseBusEvent {
}
