package app.callback2;

/**
 * The callback type that {@link CallbackWrapper} is handed on as; its users declare no members of it.
 */
public interface Callback2 {
}
