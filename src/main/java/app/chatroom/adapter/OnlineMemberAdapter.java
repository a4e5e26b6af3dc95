/*
 * Fills each online-member row with an avatar, nickname, gender and age, level, role icon, seat,
 * VIP and noble marks, plus a chat button that opens a conversation with that member. Row taps go
 * to an optional OnItemClickListener set through setClickListener, while the chat button routes
 * straight through MessageRouter. Two flags shape the row: hideChatButton hides the chat button,
 * and showFooter shows an extra container on the last row only. Views are reached through
 * OnlineMemberViewHolder, a plain wrapper built anew on each bind.
 */
package app.chatroom.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.base.widget.app.LevelView;
import com.eltalin.base.widget.app.NobleView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import app.route.MessageRouter;

/**
 * 在线成员列表的适配器
 */
public class OnlineMemberAdapter
        extends com.chad.library.adapter.base.BaseQuickAdapter<ChatRoomMemberOnlineInfo, BaseViewHolder>
        implements com.chad.library.adapter.base.module.LoadMoreModule {
    /**
     * Context passed to the image loader for avatars.
     */
    private Activity activity;
    /**
     * May stay null, in which case row taps are ignored.
     */
    private OnItemClickListener clickListener;
    private boolean hideChatButton = false;
    /**
     * When true, the last row shows the noble container.
     */
    private boolean showFooter;
    private int viewType;

    public OnlineMemberAdapter(Activity activity, boolean showFooter) {
        super(R.layout.item_chat_room_online_list);
        this.activity = activity;
        this.showFooter = showFooter;
        this.viewType = 2;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatRoomMemberOnlineInfo item) {
        // The position is captured here and handed to the click listener later, so it reflects the
        // row's place at bind time.
        int position = helper.getAdapterPosition();
        // A new wrapper repeats every findViewById on each bind and holds no state of its own.
        OnlineMemberViewHolder onlineMemberViewHolder = new OnlineMemberViewHolder(helper.itemView);
        onlineMemberViewHolder.getNickname().setText(item.getNickName());
        ImageLoadUtil.loadImageAdjusted(activity, item.getAvatar(), onlineMemberViewHolder.getAvatar());
        onlineMemberViewHolder.getGenderAgeView().setGenderAndAge(item.getGender(), item.getAge());
        onlineMemberViewHolder.getLevelView().setLevel(item.getLevel());
        // userType values 1, 2 and 3 each pick a different role icon. Any other value hides the
        // icon, which also clears one left by a recycled row.
        if (item.getUserType() == 1) {
            onlineMemberViewHolder.getRoleIcon().setVisibility(View.VISIBLE);
            onlineMemberViewHolder.getRoleIcon().setImageResource(R.mipmap.icon_mai_fang);
        } else if (item.getUserType() == 2) {
            onlineMemberViewHolder.getRoleIcon().setVisibility(View.VISIBLE);
            onlineMemberViewHolder.getRoleIcon().setImageResource(R.mipmap.icon_mai_guan);
        } else if (item.getUserType() == 3) {
            onlineMemberViewHolder.getRoleIcon().setVisibility(View.VISIBLE);
            onlineMemberViewHolder.getRoleIcon().setImageResource(R.mipmap.icon_mai_chi);
        } else {
            onlineMemberViewHolder.getRoleIcon().setVisibility(View.GONE);
        }
        // The mic icon shows when seatId is zero or greater.
        onlineMemberViewHolder.getMicIcon().setVisibility(item.getSeatId() >= 0 ? View.VISIBLE : View.GONE);
        ChatRoomMemberOnlineInfo.VipBean vip = item.getVip();
        // Both a missing vip object and an isVip of 0 hide the VIP icon.
        if (vip != null && vip.getIsVip() != 0) {
            onlineMemberViewHolder.getVipIcon().setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageSimple(onlineMemberViewHolder.getVipIcon().getContext(), vip.getVipIcon(), onlineMemberViewHolder.getVipIcon());
        } else {
            onlineMemberViewHolder.getVipIcon().setVisibility(View.GONE);
        }

        // The noble view shows only when the dynamic image URL is neither null nor empty.
        if (!TextUtils.isEmpty(item.getNobleDynamicImage())) {
            onlineMemberViewHolder.getNobleView().setUrl(item.getNobleDynamicImage());
            onlineMemberViewHolder.getNobleView().setVisibility(View.VISIBLE);
        } else {
            onlineMemberViewHolder.getNobleView().setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener)
                    clickListener.onItemClick(position, item);
            }
        });
        onlineMemberViewHolder.getFlChat().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageRouter.openConversation(item.getUid(), item.getNickName());
            }
        });
        // Because the next line runs after this one, hideChatButton alone decides the chat
        // button's final visibility.
        onlineMemberViewHolder.getFlChat().setVisibility(showFooter ? View.GONE : View.VISIBLE);
        onlineMemberViewHolder.getFlChat().setVisibility(hideChatButton ? View.GONE : View.VISIBLE);
        // With showFooter set, only the row at getItemCount() - 1 shows the noble container; every
        // other row hides it so recycled rows do not keep it.
        if (position == getItemCount() - 1 && showFooter) {
            onlineMemberViewHolder.getNobleContainer().setVisibility(View.VISIBLE);
        } else {
            onlineMemberViewHolder.getNobleContainer().setVisibility(View.GONE);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Takes effect on rows bound after the call and does not refresh rows already shown.
     */
    public void setHideChatButton(boolean isHideChatButton) {
        hideChatButton = isHideChatButton;
    }

    /**
     * Receives the bind-time position and the member of a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ChatRoomMemberOnlineInfo onlineInfo);
    }

    /**
     * Caches lookups of the row's child views by id; any id missing from the layout leaves its
     * field null.
     */
    public class OnlineMemberViewHolder {
        private RoundImageView avatar;
        private TextView nickname;
        private ImageView roleIcon;
        private GenderAgeView genderAgeView;
        private LevelView levelView;
        private NobleView nobleView;
        private FrameLayout flChat;
        private ImageView micIcon;
        private ImageView vipIcon;
        private View nobleContainer;

        public OnlineMemberViewHolder(@NonNull View itemView) {
            avatar = itemView.findViewById(R.id.riv_photo);
            nickname = itemView.findViewById(R.id.tv_name);
            roleIcon = itemView.findViewById(R.id.iv_role);
            genderAgeView = itemView.findViewById(R.id.gender_age_view);
            levelView = itemView.findViewById(R.id.level_view);
            nobleView = itemView.findViewById(R.id.medal_svg);
            flChat = itemView.findViewById(R.id.fl_chat);
            micIcon = itemView.findViewById(R.id.iv_mic);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            nobleContainer = itemView.findViewById(R.id.view_nobel);
        }

        public View getNobleContainer() {
            return nobleContainer;
        }

        public ImageView getVipIcon() {
            return vipIcon;
        }

        public LevelView getLevelView() {
            return levelView;
        }

        public RoundImageView getAvatar() {
            return avatar;
        }

        public GenderAgeView getGenderAgeView() {
            return genderAgeView;
        }

        public NobleView getNobleView() {
            return nobleView;
        }

        public TextView getNickname() {
            return nickname;
        }

        public ImageView getRoleIcon() {
            return roleIcon;
        }

        public FrameLayout getFlChat() {
            return flChat;
        }

        public ImageView getMicIcon() {
            return micIcon;
        }
    }
}
