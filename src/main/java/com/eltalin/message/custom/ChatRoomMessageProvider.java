/*
 * Renders RX chat share cards, each made of a title, an image, a slogan and an action label. The
 * wording and the tap action depend on the content's share type. Type "0" hands invite extras to
 * IChatRoomService and closes message screens, "1" opens a personal detail page, "2" opens a
 * dynamic detail page and "3" opens a hall game. On each bind the provider fills both the left and
 * right halves of the card, then shows only the half that matches the message direction and wires
 * its tap. In group conversations a header row also shows gender, age, level and a position icon
 * taken from the content.
 */
package com.eltalin.message.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.message.R;
import com.eltalin.message.activity.ConversationActivity;
import com.eltalin.message.activity.MessageListActivity;
import app.route.DynamicRouter;
import app.route.UserNavigator;
import app.util.ActivityStack;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;

public class ChatRoomMessageProvider  extends MessageContentItemProvider<RXChatMessageContent> {

    /**
     * Keeps the read state shown and turns off the standard content bubble. It also resolves the
     * chat room service through ARouter once per provider instance.
     */
    public ChatRoomMessageProvider() {
        mConfig.showReadState = true;
        mConfig.showContentBubble = false;
        chatRoomService = ARouter.getInstance().navigation(IChatRoomService.class);
    }

    /**
     * Set in the constructor. Share type "0" taps use it to pass invite extras for the card's
     * custom id.
     */
    public IChatRoomService chatRoomService;

    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Self-destructing contents are not claimed by this provider.
        return messageContent instanceof RXChatMessageContent && !messageContent.isDestruct();
    }

    @Override
    public Spannable getSummarySpannable(Context context, RXChatMessageContent messageContent) {
        if (messageContent == null) {
            return null;
        }
        String title = messageContent.getContent();
        if (title != null) {
            // Summaries are capped at 100 characters, so a 150-character content keeps its first
            // 100. Null content gives a null summary.
            if (title.length() > 100) {
                title = title.substring(0, 100);
            }
            return new SpannableString(title);
        }
        return null;
    }

    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        // The view is inflated with attachToRoot false so that the adapter can add it to the list
        // itself.
        View contentView = LayoutInflater.from(group.getContext())
                .inflate(R.layout.item_rx_chat_message_item_provider, group, false);
        return new ChatRoomViewHolder(contentView.getContext(), contentView);
    }

    @Override
    public void bindMessageContentViewHolder(ViewHolder v, ViewHolder parentVH, RXChatMessageContent content, UiMessage uiMessage, int i, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        ChatRoomViewHolder holder = (ChatRoomViewHolder) v;

        // The header is hidden first so that a recycled holder from a group chat does not keep it
        // elsewhere. It is shown again only after every group field has been set without an
        // exception.
        holder.groupLayout.setVisibility(View.GONE);
        if (uiMessage.getConversationType() == Conversation.ConversationType.GROUP) {
            try {
                int age = content.getAge();
                int gender = content.getGender();
                int charmGrade = content.getCharmGrade();
                int richGrade = content.getRichGrade();
                int competence = content.getCompetence();

                // Gender 2 shows the charm grade with level type 1, and any other gender shows the
                // rich grade with type 2. For example, gender 1 with rich grade 5 calls
                // setLevel(5, 2).
                holder.charmLevelView.setLevel(gender == 2 ? charmGrade : richGrade, gender == 2 ? 1 : 2);
                holder.genderAgeView.setGenderAndAge(gender, age);
                // Competence 1 shows the first position icon and any other positive value shows
                // the second. A value of -1 shows the tourist icon, and 0 or any other negative
                // value hides the icon.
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


        // The gravity on these params is set below according to direction: END for sent messages,
        // START for received ones.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.groupLayout.getLayoutParams();

        // A String switch throws NullPointerException on null, so the content must carry a share
        // type. Values outside "0" to "3" leave the texts from the previous bind in place.
        switch (content.getShareType()) {
            case "0":
                // The left and right halves get identical slogan and label texts, so whichever
                // half is visible reads correctly.
                holder.slogan1.setText(holder.getContext().getString(R.string.enter_into_room_chat_with_me));
                holder.slogan2.setText(holder.getContext().getString(R.string.enter_into_room_chat_with_me));
                holder.enterRoom1.setText(holder.getContext().getString(R.string.join_into_chat_room));
                holder.enterRoom2.setText(holder.getContext().getString(R.string.join_into_chat_room));
                break;
            case "1":
                holder.slogan1.setText(content.getCustomContent());
                holder.slogan2.setText(content.getCustomContent());
                holder.enterRoom1.setText(holder.getContext().getString(R.string.watch_personal_info));
                holder.enterRoom2.setText(holder.getContext().getString(R.string.watch_personal_info));
                break;
            case "2":
                holder.slogan1.setText("Ta发表了一条有趣的动态");
                holder.slogan2.setText("Ta发表了一条有趣的动态");
                holder.enterRoom1.setText("查看动态");
                holder.enterRoom2.setText("查看动态");
                break;
            case "3":
                holder.slogan1.setText(content.getCustomContent());
                holder.slogan2.setText(content.getCustomContent());
                holder.enterRoom1.setText("打开小游戏");
                holder.enterRoom2.setText("打开小游戏");
                break;
        }

        // Sent messages show the right half and received messages the left. The hidden half was
        // still filled above.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rightContainer.setVisibility(View.VISIBLE);
            holder.leftContainer.setVisibility(View.GONE);
            params.gravity = Gravity.END;
            holder.rightRoomName.setText(content.getTitle());
            ImageLoadUtil.loadImageWithPlaceholder(holder.rightIcon.getContext(), content.getCustomImage(), holder.rightIcon,
                    R.mipmap.default_photo);

            // The listener captures this bind's content, and each rebind replaces it, so a
            // recycled view always acts on the current message.
            holder.rightContainer.setOnClickListener(view -> {
                switch (content.getShareType()) {
                    case "0":
                        // inviteEnterUid and diversionType "3" are added only when the invite uid
                        // is non-empty. Otherwise an empty map is passed on.
                        String uid = content.getInviteEnterUid();
                        HashMap<String, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(uid)) {
                            map.put("inviteEnterUid", uid);
                            map.put("diversionType", "3");
                        }
                        chatRoomService.setRoomExtras(content.getCustomId(), map);
                        // Walks the activity stack from the top down, finishing every
                        // MessageListActivity and every ConversationActivity whose display mode is
                        // 1. Counting down means that if finishing removes entries from the list,
                        // the indexes still to be visited stay valid.
                        int size = ActivityStack.activities.size();
                        for (int index = size - 1; index >= 0; index--) {
                            FragmentActivity activity = ActivityStack.activities.get(index);
                            if (activity instanceof MessageListActivity) {
                                activity.finish();
                            }
                            if (activity instanceof ConversationActivity) {
                                if (  ((ConversationActivity) activity).getDisplayMode() == 1) {
                                    activity.finish();
                                }
                            }
                        }
                        break;
                    case "1":
                        UserNavigator.openPersonalDetail(content.getCustomId());
                        break;
                    case "2":
                        DynamicRouter.openDynamicDetail(content.getDynamicId(), false, false);
                        break;
                    case "3":
                        UserCache.openHallGame(content.getCustomId());
                        break;
                }
            });
        } else {
            holder.rightContainer.setVisibility(View.GONE);
            holder.leftContainer.setVisibility(View.VISIBLE);
            params.gravity = Gravity.START;
            ImageLoadUtil.loadImageWithPlaceholder(holder.icon.getContext(), content.getCustomImage(), holder.icon,
                    R.mipmap.default_photo);
            holder.roomName.setText(content.getTitle());
            holder.leftContainer.setOnClickListener(view -> {
                switch (content.getShareType()) {
                    case "0":
                        String uid = content.getInviteEnterUid();
                        HashMap<String, String> map = new HashMap<>();
                        if (!TextUtils.isEmpty(uid)) {
                            map.put("inviteEnterUid", uid);
                            map.put("diversionType", "3");
                        }

                        // This is the same closing walk as in the sent branch. Here, however, the
                        // extras reach the chat room service after the screens are finished
                        // instead of before.
                        int size = ActivityStack.activities.size();
                        for (int index = size - 1; index >= 0; index--) {
                            FragmentActivity activity = ActivityStack.activities.get(index);
                            if (activity instanceof MessageListActivity) {
                                activity.finish();
                            }
                            if (activity instanceof ConversationActivity) {
                                if (  ((ConversationActivity) activity).getDisplayMode() == 1) {
                                    activity.finish();
                                }
                            }
                        }

                        chatRoomService.setRoomExtras(content.getCustomId(), map);
                        break;
                    case "1":
                        UserNavigator.openPersonalDetail(content.getCustomId());
                        break;
                    case "2":
                        DynamicRouter.openDynamicDetail(content.getDynamicId(), false, false);
                        break;
                    case "3":
                        UserCache.openHallGame(content.getCustomId());
                        break;
                }
            });
        }

    }

    /**
     * Always returns false. Taps are handled by the container listeners set during bind.
     */
    @Override
    public boolean onItemClick(ViewHolder holder, RXChatMessageContent content, UiMessage message,int position, List<UiMessage> list, IViewProviderListener<UiMessage> iViewProviderListener) {
        return false;
    }

    /**
     * Looks up each view once when the item view is created, so bind only sets content. The ids
     * ending in _2 belong to the right half of the card.
     */
    public static class ChatRoomViewHolder extends ViewHolder {

        public ImageView icon;
        public TextView roomName, rightRoomName;
        public LinearLayout leftContainer, rightContainer;
        public ImageView rightIcon;

        public TextView slogan1, slogan2;
        public TextView enterRoom1, enterRoom2;
        public TextView nickname;
        public View groupLayout;
        public ImageView positionIcon;
        public CharmLevelView charmLevelView;
        public GenderAgeView genderAgeView;

        public ChatRoomViewHolder(Context context, View itemView) {
            super(context, itemView);
            icon = itemView.findViewById(R.id.aurora_iv_chat_room_icon);
            roomName = itemView.findViewById(R.id.tv_chat_room_name);
            leftContainer = itemView.findViewById(R.id.ll_main_left);
            rightContainer = itemView.findViewById(R.id.ll_main_right);
            rightIcon = itemView.findViewById(R.id.aurora_iv_chat_room_icon_2);
            rightRoomName = itemView.findViewById(R.id.tv_chat_room_name_2);

            slogan1 = itemView.findViewById(R.id.tv_slogan_1);
            slogan2 = itemView.findViewById(R.id.tv_slogan_2);

            enterRoom1 = itemView.findViewById(R.id.tv_enter_room_1);
            enterRoom2 = itemView.findViewById(R.id.tv_enter_room_2);
            groupLayout = itemView.findViewById(R.id.layout_group);
            nickname = itemView.findViewById(R.id.tv_nickname);
            charmLevelView = itemView.findViewById(R.id.view_level);
            genderAgeView = itemView.findViewById(R.id.view_gender);
            positionIcon = itemView.findViewById(R.id.iv_position);
        }
    }

}
