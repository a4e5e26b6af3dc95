/*
 * Draws call-record messages as a bubble with a call-type icon and text, using a right-hand or
 * left-hand look depending on whether the message was sent or received. The preview summary picks
 * the sent or received text by comparing the content's sender id with the cached account id, and
 * caps it at 100 characters. Tapping an item asks the call service, looked up through ARouter, to
 * call the other party back with the same call type. Destructed call messages are not claimed by
 * this provider.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.UserCache;
import com.eltalin.message.R;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class CallMessageProvider extends MessageContentItemProvider<RxAgoraCallMessageContent> {


    /**
     * Read state is shown, and the framework's content bubble is turned off because bind sets its
     * own bubble background on the item layout.
     */
    public CallMessageProvider() {
        mConfig.showReadState = true;
        mConfig.showContentBubble = false;

    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rx_call_message_item_provider, parent, false);
        return new ViewHolder(view.getContext(), view);
    }


    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder,
                                                RxAgoraCallMessageContent content,
                                                UiMessage message,
                                                int i,
                                                List<UiMessage> list,
                                                IViewProviderListener<UiMessage> iViewProviderListener) {


        LinearLayout callItemLayout = holder.getView(R.id.ll_content);
        TextView contentView = holder.getView(R.id.tv_content);
        ImageView typeImageView = holder.getView(R.id.call_type_iv);
        ImageView typeImageView2 = holder.getView(R.id.call_type_iv2);
        // Each branch sets both icons' visibility, the background and the text colour, so a reused
        // holder never keeps the other direction's look. Sent messages use the second icon with
        // white text, and received ones use the first icon with dark text.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            //右侧
            callItemLayout.setBackgroundResource(R.drawable.gz_rc_ic_bubble_right);
            typeImageView.setVisibility(View.GONE);
            typeImageView2.setVisibility(View.VISIBLE);
            // Type "3" selects the video icon; any other type value selects the voice icon.
            typeImageView2.setImageResource(content.getType().equals("3") ?
                    R.mipmap.icon_message_call_video_self :
                    R.mipmap.icon_message_call_voice_self);
            contentView.setText(content.getSendContent());
            contentView.setTextColor(ContextCompat.getColor(contentView.getContext(), R.color.color_FFFFFF));


        } else {
            //左侧
            callItemLayout.setBackgroundResource(R.drawable.gz_rc_ic_bubble_left);
            typeImageView.setVisibility(View.VISIBLE);
            typeImageView2.setVisibility(View.GONE);
            typeImageView.setImageResource(content.getType().equals("3") ?
                    R.mipmap.icon_message_call_video :
                    R.mipmap.icon_message_call_voice);
            contentView.setText(content.getReceiveContent());
            contentView.setTextColor(ContextCompat.getColor(contentView.getContext(), R.color.color_262628));

        }
    }


    @Override
    public Spannable getSummarySpannable(Context context, RxAgoraCallMessageContent content) {
        Spannable spannable = null;
        if (content == null) {
            return null;
        }

        String spannableStr = "";
        // The side is chosen from the content's own sender id, not the message direction. For
        // example, when the sender id equals the cached account id, the preview uses the send
        // text; otherwise it uses the receive text.
        spannableStr = TextUtils.equals(content.getSenderId(), UserCache.getAccid()) ? content.getSendContent() : content.getReceiveContent();
        // Destruct content returns the whole chosen text, skipping the 100-character cut below.
        if (content.isDestruct()) {
            return new SpannableString(spannableStr);
        }
        if (spannableStr != null) {
            String sample = "";
            // For example, a 150-character text gives its first 100 characters and a 40-character
            // text is kept whole; a null text leaves the result null.
            if (spannableStr.length() > 100) {
                sample = spannableStr.substring(0, 100);
            } else {
                sample = spannableStr;
            }
            spannable = new SpannableString(sample);
        }
        return spannable;
    }

    @Override
    public boolean onItemClick(ViewHolder view, RxAgoraCallMessageContent content, UiMessage message, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        // The party to call back is the target id for sent messages and the sender's user id for
        // received ones.
        String conversationId = message.getTargetId();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            conversationId = message.getTargetId();
        } else {
            conversationId = message.getSenderUserId();
        }

        int type = 1;
        // The constant-first compare tolerates a null type; "3" maps to call type 3, and anything
        // else, null included, maps to 1.
        if ("3".equals(content.getType())) {
            type = 3;
        } else {
            type = 1;
        }
        ARouter.getInstance()
                .navigation(ICallService.class)
                .replayCall(type, conversationId, 11);
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Only non-destruct RxAgoraCallMessageContent is claimed here, so destructed call messages
        // are left to other providers.
        if (messageContent instanceof RxAgoraCallMessageContent && !messageContent.isDestruct()) {
            return true;
        }
        return false;
    }
}
