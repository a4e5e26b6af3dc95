/*
 * Renders gift messages as a full-width centered row with a gift image and a text line, both read
 * from a JSON string in the content's extra. bind resets the recycled holder, parses that JSON
 * into a Map and fills only the keys that are present, so a missing key leaves its view empty. A
 * message received within the last second also posts a MainSayHelloAnimalEvent with the gift icon
 * on the RxBus. getSummarySpannable builds the preview from getContent(), not from the extra.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.MainSayHelloAnimalEvent;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.util.DisplayUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;

public class StarlightGiftMessageProvider extends MessageContentItemProvider<RXStarlightGiftContent> {

    public StarlightGiftMessageProvider() {
        // The row is centered with no read state, portrait or bubble, and bind widens it to the
        // screen width.
        this.mConfig.showReadState = false;
        this.mConfig.showPortrait = false;
        this.mConfig.centerInHorizontal = true;
        this.mConfig.showContentBubble = false;

    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Accepts RXStarlightGiftContent only while isDestruct() is false.
        return messageContent instanceof RXStarlightGiftContent && !messageContent.isDestruct();
    }


    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.gz_rc_item_star_gift_message, group, false);

        return new StarlightGiftViewHolder(view.getContext(), view);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder viewHolder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, RXStarlightGiftContent data, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The width is set on each bind, before any early return, so every row spans the screen
        // even when its extra is empty.
        viewHolder.itemView.getLayoutParams().width = DisplayUtils.getScreenWidth();
        StarlightGiftViewHolder holder = (StarlightGiftViewHolder) viewHolder;
        // The pending Glide load is cancelled and the image and text are cleared, so a recycled
        // holder never shows the previous message's gift when this one has no icon, no content or
        // no extra.
        Glide.with(holder.giftImage).clear(holder.giftImage);
        holder.giftImage.setImageDrawable(null);
        holder.giftContentText.setText("");

        Message.MessageDirection messageDirection = message.getMessageDirection();
        Message.MessageDirection messageDirection1 = Message.MessageDirection.SEND;

        String content = data.getContent();
        String extra = data.getExtra();
        // An empty extra, or JSON that parses to null, leaves the cleared row.
        if (TextUtils.isEmpty(extra)) {
            return;
        }
        Map map = JSON.parseObject(extra, Map.class);
        if (map == null)
            return;
        if (map.containsKey("giftIcon")) {
            long messageDeltaTime = RongIM.getInstance().getDeltaTime();
            long receivedTime = message.getReceivedTime();
            // The age is measured from the received time in milliseconds. A message received 400
            // ms ago posts the event, while the same message bound again after scrolling back
            // later does not.
            long deltaTime = System.currentTimeMillis() - message.getReceivedTime();
            if (deltaTime <= 1000) {
                //只有实时收到的消息通知动物弹幕
                RxBus.getDefault().post(new MainSayHelloAnimalEvent((String) map.get("giftIcon")));
            }
            // The image is loaded on every bind that has a giftIcon, whether or not the event was
            // posted.
            ImageLoadUtil.loadPhoto(viewHolder.getContext(), (String) map.get("giftIcon"), holder.giftImage);
        }
        if (map.containsKey("content")) {
            // The value must be a string in the JSON; a number or an object would fail the
            // CharSequence cast.
            holder.giftContentText.setText((CharSequence) (map.get("content")));
        }

    }

    @Override
    public Spannable getSummarySpannable(Context context, RXStarlightGiftContent data) {
        if (data == null)
            return null;
        String content = data.getContent();
        SpannableString spannableString = null;
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            spannableString = new SpannableString(content);
        }

        return spannableString;
    }

    @Override
    public boolean onItemClick(ViewHolder holder, RXStarlightGiftContent content, UiMessage message, int position,
            List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

        // Returns false for every tap on the row; this provider sets no click handling of its own.
        return false;
    }

    /**
     * Both views are found once here and are reset at the start of every bind.
     */
    public static class StarlightGiftViewHolder extends ViewHolder {

        public ImageView giftImage;
        public TextView giftContentText;


        public StarlightGiftViewHolder(Context context, View itemView) {
            super(context, itemView);
            giftImage = (ImageView) itemView.findViewById(R.id.ivGift);
            giftContentText = (TextView) itemView.findViewById(R.id.tvStarNum);
        }

    }


}
