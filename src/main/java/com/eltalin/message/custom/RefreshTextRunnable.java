/*
 * Reapplies the message's cached spannable to the bound text view, run through View.post by
 * ContentSpannableCallback.
 */
package com.eltalin.message.custom;

public class RefreshTextRunnable implements Runnable {
    public final ContentSpannableCallback callback;

    public RefreshTextRunnable(ContentSpannableCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.holder.contentText.setText(this.callback.message.getContentSpannable());
    }
}
