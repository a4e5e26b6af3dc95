/*
 * Renders a gift message as a card showing an avatar, a nickname, a gift icon, a gift name and a
 * count. These values are parsed from a FamilyGiftMessage JSON stored in the content's extra, not
 * read from the content's own fields. Bind parses the extra first and stops if no message results.
 * In group conversations it then fills a header row with gender, age, level and position. Finally
 * it picks a left or right background and a gravity according to message direction. The list
 * summary comes from the content text rather than from the extra.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class FamilyGiftMessageProvider extends MessageContentItemProvider<RXFamilyGiftContent> {

    /**
     * Keeps the read state shown and turns off the standard bubble, because bind sets the card's
     * own background for each direction.
     */
    public FamilyGiftMessageProvider() {
        mConfig.showReadState = true;
        mConfig.showContentBubble = false;
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXFamilyGiftContent messageContent) {
        if (messageContent == null) {
            return null;
        }
        String title = messageContent.getContent();
        if (title != null) {
            // Summaries longer than 100 characters keep their first 100. Null text yields a null
            // summary.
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
                .inflate(R.layout.item_rx_family_gift_message_item_provider, group, false);
        FamilyGiftViewHolder viewHolder = new FamilyGiftViewHolder(contentView.getContext(), contentView);
        return viewHolder;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder viewHolder, ViewHolder parentVH, RXFamilyGiftContent content, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        FamilyGiftViewHolder holder = (FamilyGiftViewHolder) viewHolder;
        FamilyGiftMessage message = null;
        try {
            // A parse failure is printed and leaves message null, which ends bind below.
            message = JSON.parseObject(content.getExtra(), FamilyGiftMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hidden before the null check, so a recycled holder keeps no header when parsing fails or
        // the conversation is not a group.
        holder.groupLayout.setVisibility(View.GONE);
        if (message == null) {
            return;
        }
        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
            try {
                int age = message.getAge();
                int gender = message.getGender();
                int charmGrade = message.getCharmGrade();
                int richGrade = message.getRichGrade();
                int competence = message.getCompetence();

                // Gender 2 uses the charm grade with level type 1, and other genders use the rich
                // grade with type 2. For example, gender 2 with charm grade 7 calls setLevel(7,
                // 1).
                holder.charmLevelView.setLevel(gender == 2 ? charmGrade : richGrade, gender == 2 ? 1 : 2);
                holder.genderAgeView.setGenderAndAge(gender, age);
                // Competence 1 and other positive values choose between the two position icons. A
                // value of -1 shows the tourist icon, and the remaining values hide the icon.
                if (competence > 0) {
                    holder.positionIcon.setImageResource(competence == 1 ? R.mipmap.icon_zuzhang : R.mipmap.icon_fuzuzhang);
                    holder.positionIcon.setVisibility(View.VISIBLE);
                } else if (competence == -1) {
                    holder.positionIcon.setImageResource(R.mipmap.icon_tourist);
                    holder.positionIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.positionIcon.setVisibility(View.GONE);
                }
                holder.groupLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Avatar and gift icon both come from the parsed extra, not from the content's fields.
        ImageLoadUtil.loadImageAdjusted(holder.avatar.getContext(), message.getHeadUrl(), holder.avatar);
        ImageLoadUtil.loadImageAdjusted(holder.giftIcon.getContext(), message.getGiftIcon(), holder.giftIcon);
        holder.toNickname.setText(message.getNickName());
        holder.giftName.setText(message.getGiftName());
        // The count is prefixed with a space and an x, so a gift number of 3 shows " x3".
        holder.giftNumber.setText(" x" + message.getGiftNum());

        // The params are edited in place and then reapplied through setLayoutParams below, so the
        // new gravity is passed back to the view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.groupLayout.getLayoutParams();
        // Sent gifts get the right-side background and END gravity. Received gifts get the left
        // background and START gravity.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.contentLayout.setBackgroundResource(R.drawable.gz_rc_ic_gift_right);
            params.gravity = Gravity.END;
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.gz_rc_ic_gift_left);
            params.gravity = Gravity.START;
        }
        holder.groupLayout.setLayoutParams(params);
    }

    /**
     * Returns false, and no tap handling is added anywhere in this provider.
     */
    @Override
    public boolean onItemClick(ViewHolder view, RXFamilyGiftContent content, UiMessage message,int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }

    /**
     * Self-destructing contents are not claimed by this provider.
     */
    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof RXFamilyGiftContent && !messageContent.isDestruct();
    }

    /**
     * Caches every view once per item view, including the group header views that bind toggles.
     */
    public static class FamilyGiftViewHolder extends ViewHolder {
        public RoundImageView avatar;
        public TextView toNickname, giftName, giftNumber, nickname;
        public ImageView giftIcon, positionIcon;
        public RelativeLayout contentLayout;

        public View groupLayout;
        public CharmLevelView charmLevelView;
        public GenderAgeView genderAgeView;

        public FamilyGiftViewHolder(Context context, View v) {
            super(context, v);
            avatar = v.findViewById(R.id.riv_avatar);
            toNickname = v.findViewById(R.id.tv_to_nickname);
            giftIcon = v.findViewById(R.id.iv_gift_icon);
            giftName = v.findViewById(R.id.tv_gift_name);
            giftNumber = v.findViewById(R.id.tv_gift_number);
            contentLayout = v.findViewById(R.id.layout_content);
            groupLayout = v.findViewById(R.id.layout_group);
            nickname = v.findViewById(R.id.tv_nickname);
            charmLevelView = v.findViewById(R.id.view_level);
            genderAgeView = v.findViewById(R.id.view_gender);
            positionIcon = v.findViewById(R.id.iv_position);
        }
    }

}
