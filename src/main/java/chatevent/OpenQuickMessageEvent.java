package chatevent;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Asks the open private chat to show its quick-message (say hi) dialog (e.g. the hi button of the love-thunder card).
 */
public class OpenQuickMessageEvent extends BaseBusEvent {
}
