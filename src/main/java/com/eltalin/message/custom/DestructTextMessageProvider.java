/*
 * Renders plain, non-destruct text messages in a conversation list with a bubble it draws itself.
 * Per-message text colors and bubble backgrounds come from the message's JSON extra, and group
 * chats get a sender header row. bindMessageContentViewHolder parses the extra once and reuses it
 * for the header, the text color, the bubble background and the red packet flag. The styled text
 * is cached on the UiMessage and may be replaced later through ContentSpannableCallback and
 * RefreshTextRunnable, which match the holder by the message id stored as the text view's tag.
 * DestructTextViewHolder resolves the child views once, so binding only updates them.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import app.util.DisplayUtils;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.MessageItemProviderConfig;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.TextViewUtils;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Locale;

/***
 * 文本消息展示
 */
public class DestructTextMessageProvider extends MessageContentItemProvider<TextMessage> {
    /**
     * Bubble padding in pixels, resolved from dimension resources once per provider and reapplied
     * by setBubbleBackground.
     */
    public int horizontalPadding;
    public int verticalPadding;

    public DestructTextMessageProvider() {
        this.horizontalPadding = DisplayUtils.getDimenPixels(R.dimen.dp_14);
        this.verticalPadding = DisplayUtils.getDimenPixels(R.dimen.dp_9);
        // mConfig comes from the superclass. The read state is shown, while the SDK content bubble
        // is turned off because this provider paints its own bubble on bubbleView.
        MessageItemProviderConfig config = this.mConfig;
        config.showReadState = true;
        config.showContentBubble = false;
    }

    /**
     * Clears any earlier background, including one loaded from a URL for another message, then
     * restores the standard padding before setting the resource. A bg of 0 leaves the view with no
     * background but with the padding.
     */
    public final void setBubbleBackground(View contentView, int bg) {
        contentView.setBackground(null);
        contentView.setPadding(this.horizontalPadding, this.verticalPadding, this.horizontalPadding, this.verticalPadding);
        if (bg != 0) {
            contentView.setBackgroundResource(bg);
        }
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Only TextMessage content whose destruct flag is off is claimed by this provider.
        // Everything else is left to other providers.
        boolean ret = false;
        if (messageContent instanceof TextMessage) {
            ret = !messageContent.isDestruct();
        }
        return ret;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        // The content layout is inflated without attaching. The holder built from it looks up
        // every child view that binding touches.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.gz_rc_item_destruct_text_message, group, false);
        return new DestructTextViewHolder(view.getContext(), view);
    }

    @Override
    public boolean onItemClick(ViewHolder holder, TextMessage textMessage, UiMessage uiMessage, int position, List<UiMessage> messages, IViewProviderListener<UiMessage> listener) {
        // Returning false leaves item clicks to the default handling.
        return false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder _holder, ViewHolder parentHolder, TextMessage message, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        //隐藏所有付费信息查看View
        BenefitHelper.hideBenefitView(_holder.itemView);
        // Holders of any other type are skipped, leaving the benefit views hidden and nothing else
        // bound.
        if(!(_holder instanceof DestructTextViewHolder)) {
            return;
        }
        final DestructTextViewHolder holder = (DestructTextViewHolder)_holder;
        JSONObject extra = null;
        // A missing or malformed extra leaves extra null. The group header then stays hidden, and
        // the default colors and backgrounds apply below.
        try {
            extra = JSON.parseObject(message.getExtra());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Hidden first on every bind so a recycled holder never shows a stale header. It is shown
        // again only when all five fields below are read.
        holder.groupLayout.setVisibility(View.GONE);
        if(uiMessage.getConversationType() == Conversation.ConversationType.GROUP){
            JSONObject jsonObject = extra;
            if(jsonObject != null){
                try{
                    // getInteger returns a boxed value, so a missing key unboxes null and throws.
                    // The catch then leaves the header hidden.
                    int age = jsonObject.getInteger("age");
                    int gender = jsonObject.getInteger("gender");
                    int charmGrade = jsonObject.getInteger("charmGrade");
                    int richGrade = jsonObject.getInteger("richGrade");
                    int competence = jsonObject.getInteger("competence");

                    // Gender 2 shows charmGrade with level type 1; any other gender shows
                    // richGrade with type 2. For example, gender 1 with richGrade 7 gives
                    // setLevel(7, 2).
                    holder.charmLevelView.setLevel(gender == 2? charmGrade : richGrade, gender == 2 ? 1 : 2);
                    holder.genderAgeView.setGenderAndAge(gender, age);
                    holder.nicknameView.setText(uiMessage.getUserInfo() == null ? null : uiMessage.getUserInfo().getName());
                    // Competence 1 picks icon_zuzhang, values above 1 pick icon_fuzuzhang and -1
                    // picks icon_tourist. A value of 0, or any other negative value, hides the
                    // icon.
                    if(competence > 0){
                        holder.positionIcon.setImageResource(competence == 1 ? R.mipmap.icon_zuzhang  :R.mipmap.icon_fuzuzhang);
                        holder.positionIcon.setVisibility(View.VISIBLE);
                    }else if(competence == -1){
                        holder.positionIcon.setImageResource(R.mipmap.icon_tourist);
                        holder.positionIcon.setVisibility(View.VISIBLE);
                    }else{
                        holder.positionIcon.setVisibility(View.GONE);
                    }

                    holder.groupLayout.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // In right-to-left locales the text is aligned to the view end; 6 is
        // View.TEXT_ALIGNMENT_VIEW_END.
        boolean isRtlLocale = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        if (isRtlLocale) {
            holder.contentText.setTextAlignment(6);
        }

        // Both casts require the content frame and the group header to sit inside LinearLayouts.
        // Margins are zeroed here, and gravity is set per direction below.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.contentFrame.getLayoutParams();
        LinearLayout.LayoutParams groupParams = (LinearLayout.LayoutParams) holder.groupLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        String sendBackdrop = null;
        String receiveBackdrop = null;
        String fontColor = null;
        String isAutoMatch = null;
        // Every style key is optional. A null string selects the default color or bubble drawable
        // for the message's direction.
        if (extra != null) {
            sendBackdrop = extra.getString("sendBackdrop");
            receiveBackdrop = extra.getString("receiveBackdrop");
            fontColor = extra.getString("fontColor");
            isAutoMatch = extra.getString("isAutoMatch");
        }

        //隐藏红包
        holder.redPacketView.setVisibility(View.GONE);
        // The message id tag lets ContentSpannableCallback tell whether this text view still
        // belongs to the message when its result arrives.
        holder.contentText.setTag(uiMessage.getMessageId());
        // The spannable is built once per UiMessage and reused on rebinds. The callback may later
        // store a replacement and post it to this view.
        if (uiMessage.getContentSpannable() == null) {
            uiMessage.setContentSpannable(TextViewUtils.getSpannable(message.getContent(), new ContentSpannableCallback(this, uiMessage, holder)));
        }

        holder.contentText.setText(uiMessage.getContentSpannable());
        // Link taps go first to the conversation click listener from RongConfigCenter. If it does
        // not consume the link, links beginning with http open in the web activity, and any other
        // link returns false.
        holder.contentText.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                boolean isDealMessageLinkClick = false;
                if (RongConfigCenter.conversationConfig().getConversationClickListener() != null) {
                    isDealMessageLinkClick = RongConfigCenter.conversationConfig().getConversationClickListener().onMessageLinkClick(holder.getContext(), link, uiMessage.getMessage());
                }

                if (isDealMessageLinkClick) {
                    return true;
                } else {
                    String lowerCase = link.toLowerCase();
                    if (lowerCase.startsWith("http") || lowerCase.startsWith("https")) {
                        RouteUtils.routeToWebActivity(holder.getContext(), link);
                        return true;
                    }
                    return false;
                }
            }
        }));

        //发送
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // Sent messages align the bubble and header to the end edge; received ones align to
            // the start edge.
            params.gravity = Gravity.END;
            groupParams.gravity = Gravity.END;

            try {
                TextView txt = holder.contentText;
                // Color.parseColor throws on a malformed value. The catch then applies the
                // default text color.
                if(TextUtils.isEmpty(fontColor)) {
                    // An empty fontColor gives white sent text. A value such as "#FF3366" becomes
                    // that color.
                    txt.setTextColor(ContextCompat.getColor(_holder.getContext(), R.color.white));
                }else {
                    txt.setTextColor(Color.parseColor(fontColor));
                }

            }catch(Exception e){
                holder.contentText.setTextColor(ContextCompat.getColor(_holder.getContext(), R.color.white));
            }

            // An empty sendBackdrop uses the right bubble drawable. Otherwise the URL is loaded
            // into the bubble view, with that drawable passed along.
            if (TextUtils.isEmpty(sendBackdrop)) {
                setBubbleBackground(holder.bubbleView, R.drawable.gz_rc_ic_bubble_right);
            } else {
                ImageLoadUtil.loadBackgroundFromUrl(holder.bubbleView.getContext(), sendBackdrop, R.drawable.gz_rc_ic_bubble_right, holder.bubbleView);
            }

        //接收
        } else {
            params.gravity = Gravity.START;
            groupParams.gravity = Gravity.START;

            //红包消息
            if (!TextUtils.isEmpty(isAutoMatch) && "true".equals(isAutoMatch)) {
                holder.redPacketView.setVisibility(View.VISIBLE);
            }

            //判断字体颜色
            try {
                TextView txt = holder.contentText;
                // Received text defaults to black when fontColor is empty or fails to parse.
                if(TextUtils.isEmpty(fontColor)) {
                    txt.setTextColor(ContextCompat.getColor(_holder.getContext(), R.color.black));
                }else {
                    txt.setTextColor(Color.parseColor(fontColor));
                }

            }catch(Exception e){
                holder.contentText.setTextColor(ContextCompat.getColor(_holder.getContext(), R.color.black));
            }

            if (TextUtils.isEmpty(receiveBackdrop)) {
                setBubbleBackground(holder.bubbleView, R.drawable.gz_rc_ic_bubble_left);
            } else {
                ImageLoadUtil.loadBackgroundFromUrl(holder.bubbleView.getContext(), receiveBackdrop, R.drawable.gz_rc_ic_bubble_left, holder.bubbleView);
            }
            // Benefit views are hidden at the start of every bind, and are bound from the raw
            // extra only for received messages.
            BenefitHelper.bindBenefitView(holder.itemView,message.getExtra());
        }

        // Taps on the text are passed to the parent of the holder's item view, so they trigger its
        // click handling. When that parent is not a View, nothing happens.
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = holder.itemView.getParent();
                if (parent instanceof View) {
                    ((View)parent).performClick();
                }

            }
        });
        // Long presses follow the same route and report the parent's result, or false when the
        // item view has no View parent.
        holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ViewParent parent = holder.itemView.getParent();
                return parent instanceof View ? ((View)parent).performLongClick() : false;
            }
        });
    }

    @Override
    public Spannable getSummarySpannable(Context context, TextMessage textMessage) {
        // Builds the one-line preview: newlines become spaces and the text is cut to 100 chars, so
        // 150 chars yield the first 100. Null or empty content gives an empty spannable.
        if (textMessage != null && !TextUtils.isEmpty(textMessage.getContent())) {
            String content = textMessage.getContent().replace("\n", " ");
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(content);
        } else {
            return new SpannableString("");
        }
    }
    /**
     * Holds the child views of the text item layout, found once by id at construction so each bind
     * only updates them.
     */
    public static class DestructTextViewHolder extends ViewHolder {
        public TextView contentText;
        public View bubbleView;
        public View contentFrame;
        public View redPacketView;
        public LinearLayout itemLayout;
        public View groupLayout;
        public TextView nicknameView;
        public CharmLevelView charmLevelView;
        public GenderAgeView genderAgeView;
        public ImageView positionIcon;

        public DestructTextViewHolder(Context context, View itemView) {
            super(context, itemView);
            contentText = itemView.findViewById(R.id.rc_text);
            bubbleView = itemView.findViewById(R.id.ll_message);
            contentFrame = itemView.findViewById(R.id.fl_content);
            redPacketView = itemView.findViewById(R.id.iv_red_packet);
            itemLayout = itemView.findViewById(R.id.layout_item);
            groupLayout = itemView.findViewById(R.id.layout_group);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            charmLevelView = itemView.findViewById(R.id.view_level);
            genderAgeView = itemView.findViewById(R.id.view_gender);
            positionIcon = itemView.findViewById(R.id.iv_position);
        }
    }
}
