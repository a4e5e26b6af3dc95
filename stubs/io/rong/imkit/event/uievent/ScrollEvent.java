// Stand-in for RongCloud IM kit's scroll event: written from the app's calls.
package io.rong.imkit.event.uievent;

public class ScrollEvent implements PageEvent {
    private final int position;

    public ScrollEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
