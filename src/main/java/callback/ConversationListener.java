package callback;

/**
 * Told the total unread message count each time it changes.
 */
public interface ConversationListener {
    void onCountChanged(int count);
}
