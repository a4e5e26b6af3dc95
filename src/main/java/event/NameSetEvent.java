/*
 * Event bus payload with a settable name and no getter, so receivers read the public field.
 */
package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class NameSetEvent extends BaseBusEvent {

    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
