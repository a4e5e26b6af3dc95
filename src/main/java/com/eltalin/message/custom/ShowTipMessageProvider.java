/*
 * Renders tip messages as centered text lines with no portrait, bubble or read state. bind first
 * shows the plain content. When the content's extra map has a highlightText entry, it rebuilds the
 * text as a SpannableString whose first occurrence of that entry is drawn blue, without underline,
 * through a ClickableSpan. The span's onClick is empty, so the highlight only changes how the text
 * looks. getSummarySpannable supplies the list preview, capped at 100 chars.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.message.R;

import app.util4.IdChangeChecker;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Map;

public class ShowTipMessageProvider extends MessageContentItemProvider<RXShowTipMessageContent> {


    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Accepts RXShowTipMessageContent only while isDestruct() is false.
        return messageContent instanceof RXShowTipMessageContent && !messageContent.isDestruct();
    }


    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        // The layout is inflated without being attached; its tv_content view is the only one the
        // holder keeps.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.gz_rc_item_show_tip_text_message, group, false);

        return new ShowTipViewHolder(view.getContext(), view);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder viewHolder, io.rong.imkit.widget.adapter.ViewHolder parentHolder, RXShowTipMessageContent content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ShowTipViewHolder holder = (ShowTipViewHolder) viewHolder;

        Message.MessageDirection messageDirection = message.getMessageDirection();
        Message.MessageDirection messageDirection1 = Message.MessageDirection.SEND;

        String content1 = content.getContent();
        // The plain text is set first, so a message without a highlight entry still shows its
        // content.
        holder.contentText.setText(content1);

        Map<String, Object> extra = content.getMyExtra();
        // The highlight is used only when the extra map is non-null, non-empty and has the
        // highlightText key; the value must be a String for the cast.
        if (extra != null && extra.size() > 0 && extra.containsKey("highlightText")) {
            String highlightText = (String) extra.get("highlightText");
            // Only the first occurrence is marked. For "Tap here now" with highlight "here", start
            // is 4 and end is 8.
            int start = content1.indexOf(highlightText);
            int end = start + highlightText.length();
            SpannableString spanString = new SpannableString(content.getContent());
            // The span is added only when IdChangeChecker.isValidAndDifferent accepts the start
            // and end pair; otherwise the same text is shown without color.
            if (IdChangeChecker.isValidAndDifferent(start, end)) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#589CFF"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                };
                spanString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A transparent highlight color keeps LinkMovementMethod from tinting the span's
            // background when it is pressed.
            holder.contentText.setHighlightColor(holder.contentText.getContext().getResources().getColor(android.R.color.transparent));
            holder.contentText.setText(spanString);
            // Without this movement method, a ClickableSpan never receives touch events.
            holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXShowTipMessageContent data) {
        if (data == null) {
            return null;
        }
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
    public boolean onItemClick(ViewHolder holder, RXShowTipMessageContent content, UiMessage message, int position,
            List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

        // Returns false for every tap on the row; the highlighted span takes its own touch events
        // through the movement method.
        return false;
    }


    public static class ShowTipViewHolder extends ViewHolder {

        public TextView contentText;

        public ShowTipViewHolder(Context context, View itemView) {
            super(context, itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }

    }

    /**
     * The tip is shown as a centered system-style line: no read state, no portrait and no bubble.
     */
    public ShowTipMessageProvider() {
        this.mConfig.showReadState = false;
        this.mConfig.showPortrait = false;
        this.mConfig.showContentBubble = false;
        this.mConfig.centerInHorizontal = true;
    }
}
