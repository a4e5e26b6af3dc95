// Stand-in for RongCloud IM kit's UI events: written from the app's calls.
package io.rong.imkit.event;

import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imkit.widget.refresh.constant.RefreshState;

public class Event {
    /** Tells a list to stop its refresh or load-more spinner. */
    public static class RefreshEvent implements PageEvent {
        public RefreshState state;

        public RefreshEvent(RefreshState state) {
            this.state = state;
        }
    }
}
