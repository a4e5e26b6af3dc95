/*
 * Hands a ChatRoomChatInputView to each registered chat room listener, in the order they were
 * added. The list is static, so the getInstance singleton and any instance built with the public
 * constructor see the same listeners.
 */
package app.chat.input;

import com.eltalin.message.widget.chatinput.ChatRoomChatInputView;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomInputRegistry {

    public static List<ChatRoomInputListener> listeners = new ArrayList<>();

    public ChatRoomInputRegistry() {
    }

    public static class InstanceHolder {
        /**
         * Loading the holder on the first getInstance call creates the instance once, lazily.
         */
        public static final ChatRoomInputRegistry INSTANCE = new ChatRoomInputRegistry();
    }

    public static ChatRoomInputRegistry getInstance() {
        return ChatRoomInputRegistry.InstanceHolder.INSTANCE;
    }

    public interface ChatRoomInputListener {
        void sendInputView(ChatRoomChatInputView messageInputToolBox);
    }

    public void addListener(ChatRoomInputRegistry.ChatRoomInputListener listener) {
        // Null listeners and repeats are skipped, so no listener is called twice for one
        // notification.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChatRoomInputRegistry.ChatRoomInputListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void notifyInputView(ChatRoomChatInputView messageInputToolBox) {
        for (ChatRoomInputRegistry.ChatRoomInputListener listener : listeners) {
            listener.sendInputView(messageInputToolBox);
        }
    }
}
