// Stand-in for RongCloud IM kit's GIF message row: written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;

/** Plays the GIF in the row's rc_img view. */
public class GIFMessageItemProvider extends BaseMessageItemProvider<GIFMessage> {

    public GIFMessageItemProvider() {
        mConfig.showContentBubble = false;
        mConfig.showProgress = false;
        mConfig.showReadState = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int id = idOf(parent.getContext(), "rc_img");
        imageView.setId(id != 0 ? id : View.generateViewId());
        imageView.setAdjustViewBounds(true);
        return new ViewHolder(parent.getContext(), imageView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GIFMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        int id = idOf(holder.getContext(), "rc_img");
        View view = id == 0 ? null : holder.itemView.findViewById(id);
        if (!(view instanceof ImageView) && holder.itemView instanceof ImageView) {
            view = holder.itemView;
        }
        if (view instanceof ImageView) {
            Uri uri = message.getRemoteUri();
            Glide.with(view).asGif().load(uri).into((ImageView) view);
        }
    }

    /**
     * Always returns false, so a tap does nothing here; the kit's own GIF row opens its
     * full-screen GIF preview on a tap.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, GIFMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GIFMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, GIFMessage content) {
        return new SpannableString("[动画表情]");
    }
}
