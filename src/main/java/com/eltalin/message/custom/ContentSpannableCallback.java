/*
 * Receives the finished spannable for one text message, caches it on the UiMessage, and schedules
 * a redraw of the bound text view through RefreshTextRunnable.
 */
package com.eltalin.message.custom;

import android.text.SpannableStringBuilder;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.TextViewUtils;

public class ContentSpannableCallback implements TextViewUtils.RegularCallBack {
    public final DestructTextMessageProvider provider;
    public final UiMessage message;
    public final DestructTextMessageProvider.DestructTextViewHolder holder;

    public ContentSpannableCallback(DestructTextMessageProvider provider, UiMessage message, DestructTextMessageProvider.DestructTextViewHolder holder) {
        this.provider = provider;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void finish(SpannableStringBuilder spannable) {
        this.message.setContentSpannable(spannable);
        // The tag holds the message id set at bind time. A recycled holder that now shows another
        // message fails this check and keeps its own text.
        if (this.holder.contentText.getTag().equals(this.message.getMessageId())) {
            this.holder.contentText.post(new RefreshTextRunnable(this));
        }

    }
}
