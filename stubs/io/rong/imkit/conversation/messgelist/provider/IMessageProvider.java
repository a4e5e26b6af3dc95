// Stand-in for RongCloud IM kit's message row provider: written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProvider;
import io.rong.imlib.model.MessageContent;

/** Draws one kind of message body in the chat list and gives its one-line summary. */
public interface IMessageProvider<T extends MessageContent> extends IViewProvider<UiMessage> {
    boolean isSummaryType(MessageContent content);

    Spannable getSummarySpannable(Context context, T content);
}
