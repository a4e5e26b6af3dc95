/*
 * Passes a ChatInputView to every registered listener, in the order they were added. The listener
 * list is static, so the singleton from getInstance and any instance made through the public
 * constructor share it.
 */
package app.chat.input;

import com.eltalin.message.widget.chatinput.ChatInputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat input listener registry
 */

public class ChatInputListenerRegistry {

    public static List<InputViewListener> listeners = new ArrayList<>();

    public ChatInputListenerRegistry() {
    }

    public static class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the single instance is
         * created lazily and only once.
         */
        public static final ChatInputListenerRegistry INSTANCE = new ChatInputListenerRegistry();
    }

    public static ChatInputListenerRegistry getInstance() {
        return ChatInputListenerRegistry.InstanceHolder.INSTANCE;
    }

    public interface InputViewListener {
        void sendInputView(ChatInputView messageInputToolBox);
    }

    public void addListener(InputViewListener listener) {
        // Null and already registered listeners are skipped, so each listener is notified at most
        // once per call.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InputViewListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void notifyInputView(ChatInputView messageInputToolBox) {
        for (InputViewListener listener : listeners) {
            listener.sendInputView(messageInputToolBox);
        }
    }
}
