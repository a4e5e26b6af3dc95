// Stand-in for RongCloud IM kit's long-click menu content: written from the app's calls.
package io.rong.imkit.conversation.messgelist.viewmodel;

import java.util.List;

import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.model.UiMessage;

public class MessageItemLongClickBean {
    private final List<MessageItemLongClickAction> actions;
    private final UiMessage uiMessage;

    public MessageItemLongClickBean(List<MessageItemLongClickAction> actions, UiMessage uiMessage) {
        this.actions = actions;
        this.uiMessage = uiMessage;
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions() {
        return actions;
    }

    public UiMessage getUiMessage() {
        return uiMessage;
    }
}
