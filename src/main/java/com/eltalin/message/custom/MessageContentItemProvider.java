/*
 * Builds chat message item views. It inflates a shared outer layout, puts the view from a
 * subclass-supplied holder into its content frame, and wraps both in a MessageViewHolder. On bind,
 * it runs the base binding and then hides the read-receipt view unless the current user's VIP
 * record reports isBlack.
 */
package com.eltalin.message.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eltalin.base.UserCache;
import com.eltalin.message.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class MessageContentItemProvider<T extends MessageContent> extends BaseMessageItemProvider<T> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gz_rc_message_item, parent, false);
        FrameLayout targetView = v.findViewById(R.id.rc_content);

        // 子类的 ViewHolder
        ViewHolder view = onCreateMessageContentViewHolder(targetView, viewType);
        // The child is added only while the frame is still empty, so a view that is already inside
        // it is not added twice. A null holder leaves the frame empty.
        if (view != null && targetView.getChildCount() == 0) {
            targetView.addView(view.itemView);
        }

        // 最外层 ViewHolder
        return new MessageViewHolder(v.getContext(), v, view);
    }


    @Override
    public void bindViewHolder(ViewHolder holder, UiMessage data, int position, List<UiMessage> totalData, IViewProviderListener<UiMessage> listener) {
        super.bindViewHolder(holder, data, position, totalData, listener);
        boolean isBlack = false;
        try {
            // Any exception thrown in this chain is swallowed, including a NullPointerException
            // from a null personal detail or VIP. In that case isBlack stays false and the receipt
            // is hidden.
            isBlack = UserCache.getPersonalDetail().getVip().isBlack();
        } catch (Exception e) {

        }
        // 仅 isBlack 的 VIP 显示已读回执
        if (!isBlack) {
            // This line only hides the receipt and never makes it visible. When isBlack is true,
            // the receipt keeps whatever visibility the layout and super.bindViewHolder gave it.
            holder.setVisible(R.id.rc_read_receipt, false);
        }
    }
}
