/*
 * Holds an ImageSource.Listener, fixed at construction, in an object typed as Callback2.
 */
package app.callback2;

import app.image.ImageSource;

public final class CallbackWrapper implements Callback2 {

    public final ImageSource.Listener source;

    public CallbackWrapper(ImageSource.Listener source) {
        this.source = source;
    }

}
