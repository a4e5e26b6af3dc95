// Stand-in for RongCloud IM kit's message long-click menu entry: written from the app's calls.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

/** One entry of a message's long-click menu; higher priority is listed first. */
public class MessageItemLongClickAction {
    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UiMessage message);
    }

    public interface Filter {
        boolean filter(UiMessage message);
    }

    public int priority;
    public MessageItemLongClickListener listener;
    public Filter filter;
    private final String title;
    private final int titleResId;

    public MessageItemLongClickAction(String title, int priority, MessageItemLongClickListener listener, Filter filter) {
        this.title = title;
        this.titleResId = 0;
        this.priority = priority;
        this.listener = listener;
        this.filter = filter;
    }

    public MessageItemLongClickAction(int titleResId, int priority, MessageItemLongClickListener listener, Filter filter) {
        this.title = null;
        this.titleResId = titleResId;
        this.priority = priority;
        this.listener = listener;
        this.filter = filter;
    }

    public String getTitle(Context context) {
        if (title != null || titleResId == 0 || context == null) {
            return title;
        }
        return context.getString(titleResId);
    }

    public boolean filter(UiMessage message) {
        return filter == null || filter.filter(message);
    }
}
