// Stand-in for RongCloud IM kit's chat-screen plug-in: written from the app's calls.
package io.rong.imkit.conversation.messgelist.processor;

import io.rong.imkit.event.uievent.PageEvent;

/** A plug-in of the chat screen that may take page events and the back key. */
public interface IConversationUIRenderer {
    boolean handlePageEvent(PageEvent event);

    boolean onBackPressed();

    void onDestroy();
}
