/*
 * Event bus payload carrying one name, which is null until setName is called or the public field
 * is assigned.
 */
package event;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class NameChangeEvent extends BaseBusEvent {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
