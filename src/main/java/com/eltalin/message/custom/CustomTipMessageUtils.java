package com.eltalin.message.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imlib.model.MessageContent;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * Helpers for the tip messages the app inserts into private conversations, which the conversation
 * list skips to show the latest real message instead.
 */
public class CustomTipMessageUtils {

    /**
     * True for the app's tip contents (custom, show and long tips).
     */
    public static boolean isCustomTipMessage(MessageContent content) {
        return content instanceof RXCustomTipMessageContent
                || content instanceof RXShowTipMessageContent
                || content instanceof RXLongTipMessageContent;
    }

    /**
     * The one-line summary of a message for the conversation list: the text of text, gift and tip
     * contents, a bracketed kind for media, and "" for anything else.
     */
    public static Spannable buildSummary(Context context, MessageContent content) {
        String summary = "";
        if (content instanceof TextMessage) {
            summary = ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            summary = "[图片]";
        } else if (content instanceof HQVoiceMessage) {
            summary = "[语音]";
        } else if (content instanceof RXGiftMessageContent) {
            summary = ((RXGiftMessageContent) content).getContent();
        } else if (content instanceof RXComboGiftContent) {
            summary = ((RXComboGiftContent) content).getContent();
        } else if (content instanceof RXCustomTipMessageContent) {
            summary = ((RXCustomTipMessageContent) content).getContent();
        } else if (content instanceof RXShowTipMessageContent) {
            summary = ((RXShowTipMessageContent) content).getContent();
        } else if (content instanceof RXLongTipMessageContent) {
            summary = ((RXLongTipMessageContent) content).getContent();
        }
        return new SpannableString(summary == null ? "" : summary);
    }
}
