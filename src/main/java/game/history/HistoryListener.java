package game.history;

/**
 * Listener for game history messages (msgType 5). The client builder sets none.
 */
public interface HistoryListener {
    void onHistory(String message);
}
