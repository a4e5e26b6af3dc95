/*
 * Renders a family-invite chat message as a card. Each row's views are looked up once when it is
 * created. Each bind puts the family name into the slogan, loads the family avatar and sets a tap
 * handler that only shows a toast. The list summary is the first 100 characters of the message
 * text.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class RXFamilyInviteMessageProvider extends MessageContentItemProvider<RXFamilyInviteContent> {

    public RXFamilyInviteMessageProvider() {
        // Turns the read-state flag on and the content-bubble flag off in the inherited config,
        // once per provider.
        mConfig.showReadState = true;
        mConfig.showContentBubble = false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, final ViewHolder parentHolder, final RXFamilyInviteContent content, final UiMessage message, int
            position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The cast holds because onCreateMessageContentViewHolder below always returns a
        // FamilyInviteViewHolder.
        FamilyInviteViewHolder viewHolder = (FamilyInviteViewHolder) holder;
        // The family name goes inside a font tag of an HTML string, so it renders in its own color
        // within the invitation text.
        viewHolder.slogan.setText(Html.fromHtml("我邀请你加入家族 <font color='#2FC2FF'>" + content.getFamilyName() + "</font>  成为家族作重要的一份子，未来和大家一起探险，驰骋江湖。"));
        // default_photo is shown while the avatar URL loads.
        ImageLoadUtil.loadImageWithPlaceholder(viewHolder.itemView.getContext(), content.getFamilyHeadUrl(), viewHolder.familyHead, R.mipmap.default_photo);
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast says the family feature is not open yet; a tap on the card does
                // nothing else.
                ToastUtil.showMessage("家族暂未开放", Toast.LENGTH_SHORT, Gravity.CENTER);
            }
        });
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Only invites not marked for self-destruct match this provider.
        if (messageContent instanceof RXFamilyInviteContent && !messageContent.isDestruct()) {
            return true;
        }
        return false;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_rx_family_invite_message_item_provider, group, false);
        return new FamilyInviteViewHolder(view.getContext(), view);
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXFamilyInviteContent content) {
        // Null content gives null, and so does content whose text is null. Longer text is cut, so
        // a 150-char invite yields its first 100 chars.
        if (content == null) {
            return null;
        }
        String contentStr = content.getContent();
        Spannable spannable = null;
        if (contentStr != null) {
            if (contentStr.length() > 100) {
                contentStr = contentStr.substring(0, 100);
            }
            spannable = new SpannableString(contentStr);
        }
        return spannable;
    }

    @Override
    public boolean onItemClick(ViewHolder viewHolder, RXFamilyInviteContent content, UiMessage message, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        // Does nothing and returns false; taps on the card are handled by the listener that bind
        // sets on mainLayout.
        return false;
    }


    public static class FamilyInviteViewHolder extends ViewHolder {

        public TextView slogan;
        public ImageView familyHead;
        public View mainLayout;

        /**
         * Finds the three views once, when the row is created, so each bind only sets their
         * content.
         */
        public FamilyInviteViewHolder(Context context, View root) {
            super(context, root);
            slogan = root.findViewById(R.id.tv_slogan_1);
            familyHead = root.findViewById(R.id.iv_family_headimg);
            mainLayout = root.findViewById(R.id.ll_main_left);
        }
    }
}
