package input;

/**
 * Told of the input view's secret-chat state; the chat screens set it without handling any.
 */
public interface ChatSecretStatusListener {
}
