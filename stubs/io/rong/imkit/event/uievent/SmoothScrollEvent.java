// Stand-in for RongCloud IM kit's smooth-scroll event: written from the app's calls.
package io.rong.imkit.event.uievent;

public class SmoothScrollEvent implements PageEvent {
    private final int position;

    public SmoothScrollEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
