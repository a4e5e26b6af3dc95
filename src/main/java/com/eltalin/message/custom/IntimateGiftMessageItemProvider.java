/*
 * Renders an intimate-gift chat message as a full-width card whose look depends on a state string
 * kept in the message's extra field. The extra is null, empty or "0" while the gift is open, "1"
 * once it is collected and "2" after a five-minute window has passed. Binding works out that state
 * from the send time and saves it through the IM client. While the window is still open, binding
 * starts a countdown timer stored on the view holder, which switches the card to its timed-out
 * look when it expires. Holders are reused across rows, so each bind cancels the holder's earlier
 * timer before anything else.
 */
package com.eltalin.message.custom;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.base.richtext.entity.GiftBaseInfo;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.util.DisplayUtils;
import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class IntimateGiftMessageItemProvider extends MessageContentItemProvider<RXIntimateGiftMessageContent> {
    public static List<GiftBaseInfo> giftList = new ArrayList();

    /**
     * Turns the bubble off so the gift layout draws its own background, and keeps the read state
     * on.
     */
    public IntimateGiftMessageItemProvider(){
        mConfig.showReadState = true;
        mConfig.showContentBubble = false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RXIntimateGiftMessageContent content, final UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        GiftViewHolder giftContainer = (GiftViewHolder) holder;
        // Cancels the timer left by an earlier bind of this recycled holder; otherwise a countdown
        // for another message could later put timed-out text on this row.
        if (giftContainer.destructTimer != null) {
            giftContainer.destructTimer.cancel();
        }
        // The cast needs FrameLayout params on the item view, and the width cast needs the view's
        // context to be an Activity; the width is the full display width in pixels.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ((Activity) holder.itemView.getContext()).getWindowManager().getDefaultDisplay().getWidth();

        // An undecided state (null, empty or "0") is settled from elapsed time: sent 400 s ago
        // gives 400 > 300, so it is stored as "2"; sent 120 s ago keeps "0" and a timer runs for
        // the remaining 180 s.
        if (TextUtils.isEmpty(message.getMessage().getExtra()) || message.getMessage().getExtra().equals("0")) {
            // Elapsed whole seconds; integer division truncates, so 300.9 s counts as 300 and is
            // still inside the window.
            long TDistance = (System.currentTimeMillis() - message.getMessage().getSentTime()) / 1000;
            if (TDistance > 5 * 60) {    //已超时间
                message.getMessage().setExtra("2");
                // The state is written both to the in-memory message and through setMessageExtra,
                // so later binds and reloads see the same value; the null callback means the
                // result is not checked.
                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "2", null);
            } else {
                message.getMessage().setExtra("0");
                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "0", null);
                // The duration is the time left until sentTime plus five minutes, e.g. sent 120
                // 000 ms ago gives 300 000 − 120 000 = 180 000 ms; it ticks every second but only
                // onFinish does work.
                giftContainer.destructTimer = new CountDownTimer(5 * 60 * 1000 + message.getMessage().getSentTime() - System.currentTimeMillis(), 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // A gift collected while the timer ran keeps its collected look instead of
                        // being marked as timed out.
                        if (message.getMessage().getExtra().equals("1")) { //已收取
                            return;
                        } else {
                            RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "2", null);
                            // Direction picks the sender-side or receiver-side timeout wording;
                            // both use the no-gift background.
                            if (message.getMessageDirection() == Message.MessageDirection.SEND) {//发送
                                giftContainer.giftBgLayout.setBackgroundResource(R.drawable.item_chat_gift_no_bg);
                                giftContainer.giftTitle.setText(R.string.gift_timeout_title);
                                giftContainer.giftText.setText(R.string.gift_timeout_f);
                            } else {
                                giftContainer.giftBgLayout.setBackgroundResource(R.drawable.item_chat_gift_no_bg);
                                giftContainer.giftTitle.setText(R.string.gift_timeout_title);
                                giftContainer.giftText.setText(R.string.gift_timeout_m);
                            }
                        }
                    }
                }.start();
            }
        } else if (message.getMessage().getExtra().equals("1")) { //已收取
            if (giftContainer.destructTimer != null) {
                giftContainer.destructTimer.cancel();
            }
        }
        // From here the extra has been settled above; "2" and "1" get their own looks, and any
        // other value, "0" included, shows the open gift card.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//发送

            if (message.getMessage().getExtra().equals("2")) { //已超时
                giftContainer.giftBgLayout.setBackgroundResource(R.drawable.item_chat_gift_no_bg);
                giftContainer.giftTitle.setText(R.string.gift_timeout_title);
                giftContainer.giftText.setText(R.string.gift_timeout_f);
            } else if (message.getMessage().getExtra().equals("1")) { //已收取
                giftContainer.giftBgLayout.setBackgroundResource(R.drawable.item_chat_gift_no_bg);
                giftContainer.giftTitle.setText(R.string.gift_get_title);
                giftContainer.giftText.setText(R.string.gift_get_f);
            } else {
                giftContainer.giftBgLayout.setBackgroundResource(R.drawable.item_chat_gift_bg);
                giftContainer.giftTitle.setText(R.string.gift_send_titile);
                giftContainer.giftText.setText(R.string.gift_send_f);
            }
            // The sender's card is pulled 8 dp to the right with a negative margin; the left
            // margin is reset to 0 because the layout params belong to a recycled view.
            layoutParams.rightMargin = DisplayUtils.dipToPx(-8.0F);
            layoutParams.leftMargin = 0;

        } else {

            if (message.getMessage().getExtra().equals("2")) { //已超时
                giftContainer.giftBgLayout.setBackgroundResource(R.drawable.item_chat_gift_no_bg);
                giftContainer.giftTitle.setText(R.string.gift_timeout_title);
                giftContainer.giftText.setText(R.string.gift_timeout_m);
            } else if (message.getMessage().getExtra().equals("1")) { //已收取
                giftContainer.giftBgLayout.setBackgroundResource(R.drawable.item_chat_gift_no_bg);
                giftContainer.giftTitle.setText(R.string.gift_get_title);
                giftContainer.giftText.setText(R.string.gift_get_m);
            } else {
                giftContainer.giftBgLayout.setBackgroundResource(R.drawable.item_chat_gift_bg);
                giftContainer.giftTitle.setText(R.string.gift_send_titile);
                giftContainer.giftText.setText(R.string.gift_send_m);
            }
            // This mirrors the sender branch: the receiver's card is pulled 8 dp to the left, and
            // the right margin is cleared.
            layoutParams.leftMargin = DisplayUtils.dipToPx(-8.0F);
            layoutParams.rightMargin = 0;
        }

        holder.itemView.setLayoutParams(layoutParams);
        String url = content.getGiftIcon();
        // The icon URL comes from the content and is loaded on every bind, replacing whatever a
        // recycled holder showed.
        ImageLoadUtil.loadImageSimple(giftContainer.giftPhoto.getContext(), url, giftContainer.giftPhoto);
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXIntimateGiftMessageContent content) {
        // The preview is null for null content or null text; destruct content shows the generic
        // burn text, and other text is cut to its first 100 characters, so 150 characters become
        // characters 0 to 99.
        if (content == null) {
            return null;
        }
        if (content.isDestruct()) {
            return new SpannableString(context.getString(R.string.rc_message_content_burn));
        }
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
    public boolean onItemClick(ViewHolder holder, RXIntimateGiftMessageContent content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        GiftViewHolder giftItemContainer = (GiftViewHolder) holder;
        // Only unread destruct content starts destruction on click; the method always returns
        // false.
        if (content != null && content.isDestruct() && message.getMessage().getReadTime() <= 0) {
            giftItemContainer.giftText.setVisibility(View.VISIBLE);
            onDestructViewUpdate(holder.itemView, position, content, message, giftItemContainer.giftText, giftItemContainer.giftPhoto);
            DestructManager.getInstance().startDestruct(message.getMessage());
        }
        return false;
    }

    public final void onDestructViewUpdate(View itemView, int position, RXIntimateGiftMessageContent content, UiMessage message, TextView destructText, ImageView icon) {
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Gift content marked destruct is not matched, so this provider renders only non-destruct
        // gift messages.
        return messageContent instanceof RXIntimateGiftMessageContent && !messageContent.isDestruct();
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot set to false gives the view layout params of the
        // parent's type without attaching it.
        View itemViewGift = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_intimate_gift_text_message, parent,
                false);
        return new GiftViewHolder(itemViewGift.getContext(),itemViewGift);
    }

    /**
     * Holds the card's views and the current countdown timer; the timer belongs to the holder and
     * not to the message, which is why each bind cancels it first.
     */
    public static class GiftViewHolder extends ViewHolder {
        public LinearLayout giftBgLayout;
        public TextView giftText;
        public TextView giftTitle;
        public ImageView giftPhoto;
        public CountDownTimer destructTimer;

        public GiftViewHolder(Context context, View itemView) {
            super(context, itemView);
            giftBgLayout = (LinearLayout) itemView.findViewById(R.id.ll_gift_bg);
            giftText = (TextView) itemView.findViewById(R.id.tv_gift_text);
            giftTitle = (TextView) itemView.findViewById(R.id.tv_gift_title);
            giftPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
