// Stand-in for RongCloud IM kit's message row provider base: written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Draws a message row: a shared frame (portrait, sender's name, content, read receipt, warning) whose
 * content part a subclass makes and binds. Views of the frame are found by their names (rc_content,
 * rc_read_receipt, rc_warning, rc_progress, rc_left_portrait, rc_right_portrait, rc_title) and may be
 * absent. The sender's user info (RongUserInfoManager) is kept on the UiMessage for the content part.
 */
public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    /** The row frame, holding the holder of its content part. */
    public static class MessageViewHolder extends ViewHolder {
        private final ViewHolder messageContentViewHolder;

        public MessageViewHolder(Context context, View itemView, ViewHolder messageContentViewHolder) {
            super(context, itemView);
            this.messageContentViewHolder = messageContentViewHolder;
        }

        public ViewHolder getMessageContentViewHolder() {
            return messageContentViewHolder;
        }
    }

    public MessageItemProviderConfig getConfig() {
        return mConfig;
    }

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected abstract boolean onItemClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

    protected boolean onItemLongClick(ViewHolder holder, T t, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    @Override
    public boolean isItemViewType(UiMessage item) {
        return item != null && isMessageViewType(item.getContent());
    }

    @Override
    public boolean isSummaryType(MessageContent content) {
        return isMessageViewType(content);
    }

    /**
     * Without a layout of the app, the frame is a horizontal row: the portraits at its sides, between
     * them the sender's name (rc_title) over an rc_content frame.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int portraitSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        row.addView(named(new ImageView(context), "rc_left_portrait"), new LinearLayout.LayoutParams(portraitSize, portraitSize));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(named(new TextView(context), "rc_title"));
        FrameLayout content = named(new FrameLayout(context), "rc_content");
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(named(new ImageView(context), "rc_right_portrait"), new LinearLayout.LayoutParams(portraitSize, portraitSize));
        ViewHolder contentHolder = onCreateMessageContentViewHolder(content, viewType);
        if (contentHolder != null && contentHolder.itemView.getParent() == null) {
            content.addView(contentHolder.itemView);
        }
        return new MessageViewHolder(context, row, contentHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        if (uiMessage == null) {
            return;
        }
        ViewHolder contentHolder = holder instanceof MessageViewHolder ? ((MessageViewHolder) holder).getMessageContentViewHolder() : holder;
        Context context = holder.getContext();
        Message message = uiMessage.getMessage();
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;

        // the content sits centred, or a sent one at the end beside its portrait and a received one at the start
        View content = findByName(holder, "rc_content");
        int side = mConfig.centerInHorizontal ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START;
        if (content != null && content.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) content.getLayoutParams()).gravity = side;
        }
        if (contentHolder != null && contentHolder.itemView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) contentHolder.itemView.getLayoutParams()).gravity = side;
        }
        // the sender's portrait and, in a group, name, from the user info the app gives the kit
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        uiMessage.setUserInfo(sender);
        setVisible(holder, "rc_left_portrait", mConfig.showPortrait && !send);
        setVisible(holder, "rc_right_portrait", mConfig.showPortrait && send);
        View portrait = findByName(holder, send ? "rc_right_portrait" : "rc_left_portrait");
        if (portrait instanceof ImageView && mConfig.showPortrait) {
            Glide.with(portrait).load(sender == null ? null : sender.getPortraitUri()).into((ImageView) portrait);
        }
        View title = findByName(holder, "rc_title");
        if (title instanceof TextView) {
            title.setVisibility(mConfig.showPortrait && !send && message.getConversationType() == Conversation.ConversationType.GROUP ? View.VISIBLE : View.GONE);
            ((TextView) title).setText(sender == null ? null : sender.getName());
        }
        setVisible(holder, "rc_read_receipt", mConfig.showReadState && send
                && message.getSentStatus() == Message.SentStatus.READ);
        setVisible(holder, "rc_progress", mConfig.showProgress && send
                && message.getSentStatus() == Message.SentStatus.SENDING);
        View warning = findByName(holder, "rc_warning");
        if (warning != null) {
            warning.setVisibility(mConfig.showWarning && send && message.getSentStatus() == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);
            warning.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onViewClick(MessageClickType.WARNING_CLICK, uiMessage);
                }
            });
        }

        final T body = (T) uiMessage.getContent();
        View clickTarget = content != null ? content : holder.itemView;
        clickTarget.setOnClickListener(v -> {
            if (!onItemClick(contentHolder, body, uiMessage, position, list, listener) && listener != null) {
                listener.onViewClick(MessageClickType.CONTENT_CLICK, uiMessage);
            }
        });
        clickTarget.setOnLongClickListener(v -> {
            if (onItemLongClick(contentHolder, body, uiMessage, position, list, listener)) {
                return true;
            }
            return listener != null && listener.onViewLongClick(MessageClickType.CONTENT_LONG_CLICK, uiMessage);
        });
        if (contentHolder != null && isMessageViewType(body)) {
            bindMessageContentViewHolder(contentHolder, holder, body, uiMessage, position, list, listener);
        }
    }

    protected static int idOf(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    protected static View findByName(ViewHolder holder, String name) {
        int id = idOf(holder.getContext(), name);
        return id == 0 ? null : holder.itemView.findViewById(id);
    }

    private static <V extends View> V named(V view, String name) {
        int id = idOf(view.getContext(), name);
        view.setId(id != 0 ? id : View.generateViewId());
        return view;
    }

    private static void setVisible(ViewHolder holder, String name, boolean visible) {
        View view = findByName(holder, name);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Unused default kept for subclasses that give no summary of their own. */
    public Spannable getSummarySpannable(Context context, T content) {
        // Gives null here, so a subclass that does not override it has no summary text, unlike the
        // RongCloud kit, where this method is abstract and each message provider must return its
        // own summary.
        return null;
    }
}
