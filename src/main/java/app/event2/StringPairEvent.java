/*
 * Event-bus event carrying two strings in public fields, which the getters return as stored.
 */
package app.event2;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class StringPairEvent extends BaseBusEvent {

    public String first;
    public String second;

    public StringPairEvent(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

}
