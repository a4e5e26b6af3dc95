/*
 * Renders an order chat message with a skill icon, skill name, price and appointed time, plus a
 * separate state for burn-after-reading content. For destruct content, the sender sees a fire
 * badge. The receiver's row registers a countdown listener with DestructManager, and once the
 * message has been read, binding starts destruction and shows the remaining time. The listener
 * holds the view holder weakly and stores each tick on the UiMessage, so a rebound row can show
 * the last known time before the next tick arrives. Clicking an unread destruct message switches
 * it to the countdown look and starts destruction.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.ref.WeakReference;
import java.util.List;

public class OrderMessageItemProvider extends MessageContentItemProvider<RXOrderMessageContent> {
    public OrderMessageItemProvider(){
        mConfig.showReadState = true;
        //true 显示整个item内容区域，false 隐藏item内容区域气泡背景
        mConfig.showContentBubble = false;
    }

    /**
     * The sender sees only the send-side fire badge. The receiver sees either the unread label
     * with the fire icon, or the time text once readTime is above 0. A new listener tied to this
     * holder is registered on every receiver-side bind, keyed by the message UId.
     */
    public final void bindDestructState(OrderViewHolder holder, final int position, final RXOrderMessageContent content, final UiMessage message) {
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.sendFireLayout.setVisibility(View.VISIBLE);
            holder.receiverFireLayout.setVisibility(View.GONE);
            holder.unreadText.setVisibility(View.GONE);
        } else {
            holder.sendFireLayout.setVisibility(View.GONE);
            holder.receiverFireLayout.setVisibility(View.VISIBLE);
            DestructManager.getInstance().addListener(message.getUId(), new DestructCountDownListener(holder, message), "TextMessageItemProvider");
            if (message.getMessage().getReadTime() > 0) {
                holder.unreadText.setVisibility(View.GONE);
                holder.receiverFireText.setVisibility(View.VISIBLE);
                // Uses the time cached on the UiMessage by the last tick, and falls back to the
                // manager's unfinished time when none is cached, for example after onStop cleared
                // it.
                String timeText = TextUtils.isEmpty(message.getDestructTime()) ? DestructManager.getInstance().getUnFinishTime(message.getUId()) : message.getDestructTime();
                holder.receiverFireText.setText(timeText);
                holder.receiverFireIcon.setVisibility(View.GONE);
                // Destruction is started on bind for any read receiver-side message, not only on
                // click.
                DestructManager.getInstance().startDestruct(message.getMessage());
            } else {
                holder.unreadText.setVisibility(View.VISIBLE);
                holder.receiverFireText.setVisibility(View.GONE);
                holder.receiverFireIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RXOrderMessageContent content, final UiMessage data, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        final OrderViewHolder orderHolder = (OrderViewHolder) holder;
        // Destruct content binds only the fire and unread views; the skill, price and date views
        // are not touched on this path.
        if (content.isDestruct()) {
            bindDestructState(orderHolder, position, content, data);
        } else {
            // Non-destruct content hides every destruct-related view, since a recycled holder may
            // have shown them for an earlier message.
            orderHolder.sendFireLayout.setVisibility(View.GONE);
            orderHolder.receiverFireLayout.setVisibility(View.GONE);
            orderHolder.unreadText.setVisibility(View.GONE);
            orderHolder.skillIcon.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(orderHolder.skillIcon.getContext(), content.getSkill_icon(), orderHolder.skillIcon);
            orderHolder.skillNameText.setVisibility(View.VISIBLE);
            orderHolder.skillNameText.setText(content.getSkill_name());
            orderHolder.priceText.setVisibility(View.VISIBLE);
            orderHolder.priceText.setText(content.getSkill_price());
            orderHolder.dateText.setVisibility(View.VISIBLE);
            orderHolder.dateText.setText(content.getAppointed_time());
            orderHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXOrderMessageContent content) {
        if (content == null) {
            return null;
        }
        // The preview is the content text cut to 100 characters; unlike the gift provider,
        // destruct content is not replaced by the burn text here. Null text gives null.
        String inputStr = content.getContent();
        if (inputStr != null) {
            if (inputStr.length() > 100) {
                inputStr = inputStr.substring(0, 100);
            }
            return new SpannableString(inputStr);
        }
        return null;
    }

    @Override
    public boolean onItemClick(ViewHolder holder, RXOrderMessageContent content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        final OrderViewHolder orderHolder = (OrderViewHolder) holder;
        // Repeats the read branch of bindDestructState for an unread destruct message, so the row
        // switches to the countdown look at once, before any tick arrives; the method always
        // returns false.
        if (content != null && content.isDestruct() && message.getMessage().getReadTime() <= 0) {
            orderHolder.unreadText.setVisibility(View.GONE);
            orderHolder.receiverFireText.setVisibility(View.VISIBLE);
            orderHolder.receiverFireIcon.setVisibility(View.GONE);
            DestructManager.getInstance().startDestruct(message.getMessage());
        }
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Matches all order content, destruct or not, which is why binding has both branches.
        return messageContent instanceof RXOrderMessageContent;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rx_order_message_item_provider, parent, false);
        return new OrderViewHolder(view.getContext(), view);
    }

    /**
     * Views are looked up by id once per holder; the fields are public so the countdown listener
     * can update them.
     */
    public static class OrderViewHolder extends ViewHolder {

        public ImageView skillIcon;
        public TextView skillNameText;
        public TextView priceText;
        public TextView dateText;

        public RelativeLayout mainLayout;
        public TextView unreadText;
        public FrameLayout sendFireLayout, receiverFireLayout;
        public ImageView receiverFireIcon;
        public TextView receiverFireText;

        public OrderViewHolder(Context context, View itemView) {
            super(context, itemView);
            unreadText = (TextView) itemView.findViewById(R.id.tv_unread);
            sendFireLayout = (FrameLayout) itemView.findViewById(R.id.fl_send_fire);
            receiverFireLayout = (FrameLayout) itemView.findViewById(R.id.fl_receiver_fire);
            receiverFireIcon = (ImageView) itemView.findViewById(R.id.iv_receiver_fire);
            receiverFireText = (TextView) itemView.findViewById(R.id.tv_receiver_fire);
            skillIcon = (ImageView) itemView.findViewById(R.id.aurora_iv_skill_icon);
            skillNameText = (TextView) itemView.findViewById(R.id.tv_skill_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
        }
    }

    /**
     * Receives countdown callbacks from DestructManager. It holds the holder only weakly, so a
     * pending countdown does not keep a discarded row alive, and it skips view updates once the
     * holder has been collected.
     */
    public static class DestructCountDownListener implements RongIMClient.DestructCountDownTimerListener {
        public WeakReference<OrderViewHolder> holderRef;
        public UiMessage message;

        public DestructCountDownListener(OrderViewHolder holder, UiMessage data) {
            this.holderRef = new WeakReference<>(holder);
            this.message = data;
        }

        @Override
        public void onTick(long millisUntilFinished, String messageUId) {
            // Callbacks carry a message UId and are compared with this listener's message, so
            // events for other messages are ignored.
            if (message.getUId().equals(messageUId)) {
                OrderViewHolder holder = holderRef.get();
                if (holder != null) {
                    holder.receiverFireText.setVisibility(View.VISIBLE);
                    holder.receiverFireIcon.setVisibility(View.GONE);
                    // A floor of 1 keeps a last tick from showing 0: millisUntilFinished of 0
                    // becomes "1". The value is shown as the plain number.
                    long res = Math.max(millisUntilFinished, 1);
                    String timeText = String.valueOf(res);
                    holder.receiverFireText.setText(timeText);
                    // Cached on the UiMessage so bindDestructState can show it again when the row
                    // is rebound.
                    message.setDestructTime(timeText);
                }
            }
        }

        @Override
        public void onStop(String messageUId) {
            if (message.getUId().equals(messageUId)) {
                OrderViewHolder holder = holderRef.get();
                if (holder != null) {
                    // On stop the fire icon comes back and the cached time is cleared, so the next
                    // bind falls back to the manager's time.
                    holder.receiverFireText.setVisibility(View.GONE);
                    holder.receiverFireIcon.setVisibility(View.VISIBLE);
                    message.setDestructTime(null);
                }
            }
        }
    }
}
