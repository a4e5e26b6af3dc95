// Stand-in for RongCloud IM kit's long-click menu event: written from the app's calls.
package io.rong.imkit.event.uievent;

import io.rong.imkit.conversation.messgelist.viewmodel.MessageItemLongClickBean;

public class ShowLongClickDialogEvent implements PageEvent {
    private final MessageItemLongClickBean bean;

    public ShowLongClickDialogEvent(MessageItemLongClickBean bean) {
        this.bean = bean;
    }

    public MessageItemLongClickBean getBean() {
        return bean;
    }
}
