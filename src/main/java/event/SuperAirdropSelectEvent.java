package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Asks the gift type pages (gift type 2) to select the super airdrop tab. No payload.
 */
public class SuperAirdropSelectEvent extends BaseBusEvent {
}
