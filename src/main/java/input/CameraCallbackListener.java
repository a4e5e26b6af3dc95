package input;

/**
 * Told of the input view's camera results; the chat screens set it without handling any.
 */
public interface CameraCallbackListener {
}
