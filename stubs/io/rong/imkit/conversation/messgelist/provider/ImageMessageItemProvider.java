// Stand-in for RongCloud IM kit's image message row: written from the app's calls.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.content.Intent;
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
import io.rong.message.ImageMessage;

/** Shows the picture in the row's rc_image view; a click opens it in the system viewer. */
public class ImageMessageItemProvider extends BaseMessageItemProvider<ImageMessage> {

    public ImageMessageItemProvider() {
        mConfig.showContentBubble = false;
        mConfig.showProgress = false;
        mConfig.showReadState = true;
    }

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int id = idOf(parent.getContext(), "rc_image");
        imageView.setId(id != 0 ? id : View.generateViewId());
        imageView.setAdjustViewBounds(true);
        return new ViewHolder(parent.getContext(), imageView);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, ImageMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        int id = idOf(holder.getContext(), "rc_image");
        View view = id == 0 ? null : holder.itemView.findViewById(id);
        if (!(view instanceof ImageView) && holder.itemView instanceof ImageView) {
            view = holder.itemView;
        }
        if (view instanceof ImageView) {
            Uri uri = message.getThumUri() != null ? message.getThumUri() : message.getRemoteUri();
            Glide.with(view).load(uri).into((ImageView) view);
        }
    }

    /**
     * Hands the remote URI to whatever app takes ACTION_VIEW for images, and returns false when
     * there is no URI or no app starts; the kit's own image row opens its in-app picture viewer
     * instead.
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, ImageMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        Uri uri = message.getRemoteUri();
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            holder.getContext().startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof ImageMessage && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, ImageMessage content) {
        return new SpannableString("[图片]");
    }
}
