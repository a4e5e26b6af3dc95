package app.image;

/**
 * Source of an image load; holds the listener type that {@code app.callback2.CallbackWrapper} wraps.
 */
public final class ImageSource {

    private ImageSource() {
    }

    /** Listener of an image source; its users declare no members of it. */
    public interface Listener {
    }
}
