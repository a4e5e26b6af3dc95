// Stand-in for RongCloud IM kit's chat-screen click hook: written from the app's calls.
package io.rong.imkit.config;

import android.content.Context;

import io.rong.imlib.model.Message;

/** Lets the app take a click on a link inside a message; true means handled. */
public interface ConversationClickListener {
    boolean onMessageLinkClick(Context context, String link, Message message);
}
