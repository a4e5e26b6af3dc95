// Stand-in for RongCloud IM kit's toast event: written from the app's calls.
package io.rong.imkit.event.uievent;

public class ToastEvent implements PageEvent {
    private final String message;

    public ToastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
