// Stand-in for RongCloud IM kit's long-click menu registry: written from the app's calls.
package io.rong.imkit;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;

/** The long-click menu entries, and the menu and message open right now. */
public class MessageItemLongClickActionManager {
    private static final MessageItemLongClickActionManager INSTANCE = new MessageItemLongClickActionManager();

    private final List<MessageItemLongClickAction> actions = new ArrayList<>();
    private Dialog longClickDialog;
    private Message longClickMessage;

    public static MessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessageItemLongClickAction(MessageItemLongClickAction action) {
        if (action != null && !actions.contains(action)) {
            actions.add(action);
        }
    }

    public synchronized void removeMessageItemLongClickAction(MessageItemLongClickAction action) {
        actions.remove(action);
    }

    /** The entries that apply to a message (a new list the caller may sort). */
    public synchronized List<MessageItemLongClickAction> getMessageItemLongClickActions(UiMessage message) {
        List<MessageItemLongClickAction> result = new ArrayList<>();
        for (MessageItemLongClickAction action : actions) {
            if (action.filter(message)) {
                result.add(action);
            }
        }
        return result;
    }

    public Dialog getLongClickDialog() {
        return longClickDialog;
    }

    public void setLongClickDialog(Dialog dialog) {
        this.longClickDialog = dialog;
    }

    public Message getLongClickMessage() {
        return longClickMessage;
    }

    public void setLongClickMessage(Message message) {
        this.longClickMessage = message;
    }
}
