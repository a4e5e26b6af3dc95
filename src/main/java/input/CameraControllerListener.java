package input;

/**
 * Camera actions of the chat input views; each screen handles the ones it offers.
 */
public interface CameraControllerListener {

    /** The private chat's camera item: take or pick a photo. */
    default void openCamera() {
    }

    /** The group chat's camera item: pick a photo. */
    default void onSelectPhoto() {
    }

    /** The camera preview's full-screen button. */
    default void onFullScreenClick() {
    }
}
