// Stand-in for RongCloud IM kit's warning-dialog event: written from the app's calls.
package io.rong.imkit.event.uievent;

public class ShowWarningDialogEvent implements PageEvent {
    private final String message;

    public ShowWarningDialogEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
