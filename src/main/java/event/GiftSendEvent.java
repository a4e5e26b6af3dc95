/*
 * Event bus payload carrying a gift sender, a count and a position. count and position stay 0
 * unless assigned, and person stays null with the no-argument constructor.
 */
package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;

public class GiftSendEvent extends BaseBusEvent {

    public int count;
    public SendGiftPerson person;

    public GiftSendEvent(SendGiftPerson person) {
        this.person = person;
    }

    public GiftSendEvent() {}

    public int getCount() {
        return count;
    }

    public SendGiftPerson getPerson() {
        return person;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Whether the gift panel opens in combo (continue) mode: 0 = a fresh send. */
    public int position;

    public int getPosition() {
        return position;
    }


}
