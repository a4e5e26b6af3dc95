package game.model;

/**
 * Listener for plain game messages (msgType 1). The client builder sets none.
 */
public interface MessageListener {
    void onMessage(String message);
}
