package chatevent;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Asks the open private chat to show its gift panel (e.g. the gift button of the love-thunder card).
 */
public class OpenGiftDialogEvent extends BaseBusEvent {
}
