/*
 * Renders confession wall share cards that show a title and custom content. Sent messages use the
 * right half of the card and received messages the left. A tap on the visible half opens the
 * confession details for the content's custom id. The summary is the custom content capped at 100
 * characters.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.message.R;

import app.route.SayuNavigator;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ConfessionWallMessageProvider extends MessageContentItemProvider<RXConfessionWallMessage> {

    /**
     * Keeps the read state shown and turns off the standard content bubble for these cards.
     */
    public ConfessionWallMessageProvider() {
        mConfig.showReadState = true;
        mConfig.showContentBubble = false;
    }
    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Self-destructing contents are not claimed by this provider.
        return messageContent instanceof RXConfessionWallMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXConfessionWallMessage messageContent) {
        if (messageContent == null) {
            return null;
        }
        String title = messageContent.getCustomContent();
        if (title != null) {
            // Longer text is cut to its first 100 characters, so 120 characters become 100. Null
            // custom content yields a null summary.
            if (title.length() > 100) {
                title = title.substring(0, 100);
            }
            return new SpannableString(title);
        }
        return null;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        View contentView = LayoutInflater.from(group.getContext())
                .inflate(R.layout.item_rx_confession_wall_message_item_provider, group, false);
        return new ConfessionWallViewHolder(contentView.getContext(), contentView);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder v, ViewHolder parentVH, RXConfessionWallMessage content, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        ConfessionWallViewHolder holder = (ConfessionWallViewHolder) v;

        // Both branches set the same values. Every share type therefore fills both halves with the
        // title and the custom content.
        if (TextUtils.equals(content.getShareType(), "1")) {
            holder.roomName.setText(content.getTitle());
            holder.rightRoomName.setText(content.getTitle());
            holder.slogan1.setText(content.getCustomContent());
            holder.slogan2.setText(content.getCustomContent());
        } else {
            holder.roomName.setText(content.getTitle());
            holder.rightRoomName.setText(content.getTitle());
            holder.slogan1.setText(content.getCustomContent());
            holder.slogan2.setText(content.getCustomContent());
        }

        // Only the half for the message direction is made visible, although both halves were
        // filled above.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.leftContainer.setVisibility(View.GONE);
            holder.rightRoomName.setText(content.getTitle());

            // The listener captures this bind's content, so a recycled holder opens the current
            // message's confession.
            holder.rightContainer.setOnClickListener(v1 -> {
                SayuNavigator.openConfessionDetails(content.getCustomId());
            });
        } else {
            holder.rightContainer.setVisibility(View.GONE);
            holder.leftContainer.setVisibility(View.VISIBLE);
            holder.roomName.setText(content.getTitle());
            holder.leftContainer.setOnClickListener(v1 -> {
                SayuNavigator.openConfessionDetails(content.getCustomId());
            });
        }
    }

    /**
     * Returns false. Taps are handled by the container listeners set during bind.
     */
    @Override
    public boolean onItemClick(ViewHolder view, RXConfessionWallMessage content, UiMessage message,int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }

    /**
     * Holds the views of both halves, looked up once. The ids ending in _2 are the right half.
     */
    public static class ConfessionWallViewHolder extends ViewHolder {

        public TextView roomName, rightRoomName;
        public LinearLayout leftContainer, rightContainer;

        public TextView slogan1, slogan2;
        public TextView enterRoom1, enterRoom2;

        public ConfessionWallViewHolder(Context context, View itemView) {
            super(context, itemView);

            roomName = itemView.findViewById(R.id.tv_chat_room_name);
            leftContainer = itemView.findViewById(R.id.ll_main_left);
            rightContainer = itemView.findViewById(R.id.ll_main_right);
            rightRoomName = itemView.findViewById(R.id.tv_chat_room_name_2);

            slogan1 = itemView.findViewById(R.id.tv_slogan_1);
            slogan2 = itemView.findViewById(R.id.tv_slogan_2);

            enterRoom1 = itemView.findViewById(R.id.tv_enter_room_1);
            enterRoom2 = itemView.findViewById(R.id.tv_enter_room_2);
        }
    }

}
