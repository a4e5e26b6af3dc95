/*
 * Renders a profile-card message as a centred card, nine tenths of the screen wide, with no
 * portrait or bubble. The card is built from a ProfileCardEntity: user-info chips, a match value,
 * a strip of album photos and a label. Each section's parent row is hidden first and shown again
 * only when its data is present, and rows that add child views clear old children first because
 * holders are recycled. Album photos carry the entity and their own index as view tags, and one
 * shared click listener reads these back to open a photo browser at that photo. Tapping elsewhere
 * on the card opens the sender's profile.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;

import photo.PhotoItem;
import app.photo.PhotoBrowser;
import app.route.UserNavigator;
import app.util.DisplayUtils;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

public class ProfileCardMessageItemProvider extends MessageContentItemProvider<RXProfileCardContent> {
    public ProfileCardMessageItemProvider(){
        mConfig.centerInHorizontal = true;
        mConfig.showReadState = false;
        //头像
        mConfig.showPortrait = false;
        //true 显示整个item内容区域，false 隐藏item内容区域气泡背景
        mConfig.showContentBubble = false;
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, RXProfileCardContent content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Integer division happens first: a 1080 px screen gives 108 × 9 = 972 px, and 1085 px
        // also gives 972.
        holder.itemView.getLayoutParams().width = DisplayUtils.getScreenWidth() / 10 * 9;
        ProfileCardViewHolder cardContainer = (ProfileCardViewHolder) holder;
        boolean isReceived = message.getMessageDirection() == Message.MessageDirection.RECEIVE;
        Message.MessageDirection MsgDirection = Message.MessageDirection.SEND;
        String info = content.getContent();
        RXProfileCardContent.ProfileCardEntity entity = content.getProfileCardEntity();
        // Reset to visible because a recycled holder may have been hidden by an earlier bind that
        // had no entity.
        holder.itemView.setVisibility(View.VISIBLE);
        if (entity != null) {
            // Every section row starts hidden so sections from the previous message do not linger;
            // each block below shows its row again only when its data is present.
            getItemParent(cardContainer.userInfoParent).setVisibility(View.GONE);
            getItemParent(cardContainer.matchDegreeText).setVisibility(View.GONE);
            getItemParent(cardContainer.photoParent).setVisibility(View.GONE);
            getItemParent(cardContainer.topicText).setVisibility(View.GONE);

            if (entity.getUserInfo() != null && entity.getUserInfo().size() > 0) {
                getItemParent(cardContainer.userInfoParent).setVisibility(View.VISIBLE);
                cardContainer.userInfoParent.removeAllViews();
                for (String userInfo : entity.getUserInfo()) {
                    // Empty strings are skipped, so a list that holds only empty strings shows the
                    // row with no chips.
                    if (!TextUtils.isEmpty(userInfo)) {
                        final TextView view = (TextView) LayoutInflater.from(cardContainer.userInfoParent.getContext()).inflate(R.layout.include_card_user_info, null);
                        view.setText(userInfo);
                        cardContainer.userInfoParent.addView(view);
                        // The params are read after addView, because a view inflated with a null
                        // parent has none until the LinearLayout adds default ones; they are then
                        // edited to give a 5 dp right gap.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                        params.setMargins(0, 0, DisplayUtils.getDimenPixels(R.dimen.dp_5), 0);
                    }
                }
            }

            if (!TextUtils.isEmpty(entity.getMatchNum())) {
                getItemParent(cardContainer.matchDegreeText).setVisibility(View.VISIBLE);
                cardContainer.matchDegreeText.setText(entity.getMatchNum());
            }

            if (entity.getAblumArray() != null && entity.getAblumArray().size() > 0) {
                getItemParent(cardContainer.photoParent).setVisibility(View.VISIBLE);
                cardContainer.photoParent.removeAllViews();
                int p = 0;
                // p follows each photo's position in the album list, so the third photo is tagged
                // 2, and the click listener opens the browser at that photo.
                for (String URL : entity.getAblumArray()) {
                    ImageView photoView = (ImageView) LayoutInflater.from(cardContainer.photoParent.getContext()).inflate(R.layout.include_card_user_photo, null);
                    ImageLoadUtil.loadImageAdjusted(cardContainer.photoParent.getContext(), URL, photoView);
                    cardContainer.photoParent.addView(photoView);

                    photoView.setTag(R.id.list_data, entity);
                    photoView.setTag(R.id.list_index, p);
                    photoView.setOnClickListener(albumClickListener);
                    p++;
                    // Read after addView for the same reason as the chips; each photo is made a 30
                    // dp square with a 5 dp right gap.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoView.getLayoutParams();
                    params.width = DisplayUtils.getDimenPixels(R.dimen.dp_30);
                    params.height = params.width;
                    params.setMargins(0, 0, DisplayUtils.getDimenPixels(R.dimen.dp_5), 0);
                }
            }

            if (!TextUtils.isEmpty(entity.getLabel())) {
                getItemParent(cardContainer.topicText).setVisibility(View.VISIBLE);
                cardContainer.topicText.setText(entity.getLabel());
            }
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the view's direct parent, which is the row that gets shown or hidden; a view with no
     * parent gives null, and the caller's setVisibility would then throw.
     */
    public final View getItemParent(View view) {
        return (View) view.getParent();
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXProfileCardContent content) {
        if (content == null) {
            return null;
        }
        // Any non-null content gives an empty preview, so the card adds no summary text.
        String inputStr = "";
        return new SpannableString(inputStr);
    }

    @Override
    public boolean onItemClick(ViewHolder holder, RXProfileCardContent content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Opens the sender's profile; photo views have their own click listener. The method always
        // returns false.
        UserNavigator.openPersonalDetail(message.getSenderUserId());
        return false;
    }

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Destruct profile cards are not matched by this provider.
        return messageContent instanceof RXProfileCardContent && !messageContent.isDestruct();
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View itemViewGift = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_profile_card, parent, false);
        return new ProfileCardViewHolder(itemViewGift.getContext(), itemViewGift);
    }

    public static class ProfileCardViewHolder extends ViewHolder {

        public LinearLayout userInfoParent;
        public LinearLayout photoParent;
        public TextView topicText;
        public TextView matchDegreeText;

        public ProfileCardViewHolder(Context context, View itemView) {
            super(context, itemView);
            userInfoParent = (LinearLayout) itemView.findViewById(R.id.llUserInfoParent);
            photoParent = (LinearLayout) itemView.findViewById(R.id.llPhotoParent);
            topicText = (TextView) itemView.findViewById(R.id.tvTopic);
            matchDegreeText = (TextView) itemView.findViewById(R.id.tvMatchDegree);
            topicText = (TextView) itemView.findViewById(R.id.tvTopic);
        }
    }

    /**
     * Reads back the entity and index tagged during binding and rebuilds the full photo list, so
     * the browser can page through every album image starting at the tapped one; any exception,
     * such as a missing tag, is caught and the tap does nothing.
     */
    public View.OnClickListener albumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            try {
                RXProfileCardContent.ProfileCardEntity entity = (RXProfileCardContent.ProfileCardEntity) v.getTag(R.id.list_data);
                int index = (int) v.getTag(R.id.list_index);
                List<PhotoItem> items = new ArrayList<>();
                for (String url : entity.getAblumArray()) {
                    items.add(new PhotoItem(url));
                }
                PhotoBrowser.getInstance(v.getContext()).show(v, items, index);
            } catch (Exception e) {
            }
        }
    };
}
