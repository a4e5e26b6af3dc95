/*
 * Renders red-packet chat messages and lets the user claim them. onCreateMessageContentViewHolder
 * inflates an outer frame. bindMessageContentViewHolder fills a sender header for group chats,
 * re-inflates the packet body into that frame on every bind, and picks the label and images from a
 * state string kept in the message's extra. That extra is both the local copy and, through
 * RongIMClient.setMessageExtra, the stored copy, and each state change below writes both. A tap
 * follows one of two server flows: private chats claim directly with postGetRedBag, while other
 * conversation types first ask grabRedBagStatus and may then open a dialog that performs the grab.
 */
package com.eltalin.message.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelope;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.recharge.GetRedBagRequest;
import com.eltalin.base.widget.app.CharmLevelView;
import com.eltalin.base.widget.app.GenderAgeView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.message.R;
import com.eltalin.message.activity.ConversationActivity;
import com.eltalin.message.activity.GConversationActivity;
import com.eltalin.message.fragment.RedPacketStatusDialog;

import app.dialog5.RedPacketOpenDialog;
import app.route.ChatRoomRouter;
import app.util.ActivityStack;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * Holds no per-message fields of its own: everything a row needs lives in the message extra and in
 * the recycled RedBagViewHolder, so one provider instance can serve every red-packet row.
 */
public class RedBagMessageProvider extends MessageContentItemProvider<RXRedBagMessageContent> {

    /**
     * The packet body sets its own backgrounds on redBagLayout, so no content bubble is drawn
     * around it, while the read state is still shown.
     */
    public RedBagMessageProvider() {
        this.mConfig.showReadState = true;
        this.mConfig.showContentBubble = false;
    }

    /**
     * Runs on every bind of a row, including rebinds of a recycled holder. The order matters. The
     * extra must get its default before the state chain reads getExtra().equals(...), which would
     * throw on a null extra. The body views must be re-found before the click listener is
     * attached, because the listener and its callbacks write to whatever views the holder points
     * at.
     */
    @Override
    public void bindMessageContentViewHolder(ViewHolder contentViewHolder, io.rong.imkit.widget.adapter.ViewHolder
            parentHolder, RXRedBagMessageContent content, UiMessage message, int
                                                     position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

        // The cast holds because onCreateMessageContentViewHolder always returns a
        // RedBagViewHolder.
        final RedBagViewHolder holder = (RedBagViewHolder) contentViewHolder;
        // The header is hidden first so that a holder recycled from a group message shows no
        // header on a private one; only the group branch below makes it visible again.
        holder.groupLayout.setVisibility(View.GONE);
        if (message.getConversationType() == Conversation.ConversationType.GROUP && content != null) {
            // Any exception while filling the header is printed and swallowed, so the packet body
            // below is still bound.
            try {
                int age = content.getAge();
                int gender = content.getGender() ;
                int charmRank = content.getCharmGrade();
                int richRank = content.getRichGrade() ;
                int competence = content.getCompetence() ;

                // Gender 2 shows the charm grade with level type 1, and any other gender shows the
                // rich grade with type 2. For example, gender 2 with charm 5 calls setLevel(5, 1),
                // and gender 1 with rich 3 calls setLevel(3, 2).
                holder.charmLevelView.setLevel(gender  == 2 ? charmRank : richRank, gender == 2 ? 1 : 2);
                holder.genderAgeView.setGenderAndAge( gender , age);
                // A competence of 1 picks one position icon and any larger value picks the other.
                // A competence of 0, or a negative value other than -1, hides the icon.
                if(competence>0){
                    holder.positionIcon.setImageResource(competence == 1 ? R.mipmap.icon_zuzhang : R.mipmap.icon_fuzuzhang);
                    holder.positionIcon.setVisibility(View.VISIBLE);
                }else if(competence == -1){
                    holder.positionIcon.setImageResource(R.mipmap.icon_tourist);
                }else{
                    holder.positionIcon.setVisibility(View.GONE);
                }
                holder.groupLayout.setVisibility(View.VISIBLE);
                // The cast requires groupLayout to sit inside a LinearLayout. Any other parent
                // throws here, and the catch below swallows the error after the header has already
                // been made visible.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.groupLayout.getLayoutParams();
                // Sent packets align the header to the end and received ones to the start,
                // matching the side their row is drawn on.
                if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                    params.gravity = Gravity.END;
                } else {
                    params.gravity = Gravity.START;
                }
                holder.groupLayout.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // extra 记录红包状态：0 未领取，1 已领取，2 已过期，3 已抢完
        if (TextUtils.isEmpty(message.getMessage().getExtra())) {
            // Age is counted from the sent time in whole seconds against 86400, which is 24*60*60.
            // A packet sent 25 hours ago gives 90000 > 86400 and is stored as "2". One sent
            // exactly 24 hours ago gives 86400, which is not greater, so it stays "0". The block
            // only runs while the extra is empty, so a state that has already been stored is never
            // recomputed from the age.
            long diff = System.currentTimeMillis() - message.getMessage().getSentTime();
            if (diff / 1000 > 24 * 60 * 60) {
                message.getMessage().setExtra("2");             //已过期
                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "2", null);
            } else {
                message.getMessage().setExtra("0");            //未领取
                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "0", null);

            }
        }

        // The body is inflated again on every bind into the emptied frame. The three body fields
        // are reassigned right after, so they always point at the views now on screen.
        holder.itemLayout.removeAllViews();
        View view = LayoutInflater.from(holder.itemLayout.getContext()).inflate(R.layout.item_rx_red_bag_message_item, holder.itemLayout, true);
        holder.redPacketStatusText = (TextView) view.findViewById(R.id.item_chat_msg_redpacket_statu);
        holder.redBagLayout = (RelativeLayout) view.findViewById(R.id.rl_main);
        holder.redBagIcon = (ImageView) view.findViewById(R.id.iv_icon_red_bag);

        // Only state "0" uses the unclaimed background and icon. States "1", "2", "3" and any
        // unknown value all share the received look and differ only in their label; any value
        // outside "0" to "3" falls to the last branch.
        if (message.getMessage().getExtra().equals("0")) {

            holder.redPacketStatusText.setText("\u672a\u9886\u53d6");
            holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_unaccalimed);
            holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack);
        } else if (message.getMessage().getExtra().equals("1")) {

            holder.redPacketStatusText.setText("\u5df2\u9886\u53d6");
            holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
            holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
        } else if (message.getMessage().getExtra().equals("2")) {

            holder.redPacketStatusText.setText("\u5df2\u8fc7\u671f");
            holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
            holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
        } else if (message.getMessage().getExtra().equals("3")) {
            // In non-group conversations, state "3" changes nothing, so the freshly inflated
            // layout's default text and images show.
            if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                holder.redPacketStatusText.setText("\u5df2\u62a2\u5b8c");
                holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
                holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
            }
        } else {
            holder.redPacketStatusText.setText("\u65e0\u6548\u7ea2\u5305");
            holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
            holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
        }

        holder.redPacketStatusText.setVisibility(View.VISIBLE);


        // The listener captures message, content and holder. The async callbacks below update the
        // holder's views at the moment they fire, not at the moment of the tap.
        holder.redBagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    // With no logged-in user the tap is ignored, because both the sender and the
                    // receiver path fill the dialog from this login info.
                    UserLoginInfo.LoginInfo loginInfo = UserCache.getLoginInfo().getUserInfo();

                    if (loginInfo == null) {
                        return;
                    }
                    // Nothing happens without content or an amount, since every status dialog
                    // opened below shows getUmoney().
                    if (content == null||content.getUmoney()==null) {
                        return;
                    }
                    // The sender never claims their own packet. They only see the status dialog,
                    // filled with their own account data, with status 1 when the extra is "1" and
                    // 0 for any other value.
                    if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                        boolean redBagAcquired = message.getMessage().getExtra().equals("1") ? true : false;
                        RedPacketStatusDialog dialog = BaseDialogFragment.showDialog(ConversationActivity.instance, RedPacketStatusDialog.class);
                        dialog.setRedPacketInfo(loginInfo.getAccid(), loginInfo.getAvatar(), loginInfo.getUserName(), content.getUmoney(), content.getDescript(), redBagAcquired ? 1 : 0);
                    } else {
                        // On the receiving side, only state "2" is refused locally. States "0",
                        // "1" and "3" all send a claim request to the server.
                        if (message.getMessage().getExtra().equals("2")) {
                            ToastUtil.showMessage("\u7ea2\u5305\u5df2\u8fc7\u671f");
                            return;
                        }
                        GetRedBagRequest request = new GetRedBagRequest();
                        request.setOrderid(content.getOrderid());

                        // The claim is identified only by the packet's order id. Which callback
                        // runs decides the new stored state.
                        BizLayer.getInstance().getMessageModule().postGetRedBag(request, new AresSubscriber<Object>() {
                            @Override
                            public boolean onErrorToast() {
                                return true;
                            }

                            @Override
                            public void onSuccess(Object orderInfoBean) {
                                // On success, state "1" is stored and the row switches to the
                                // received look before the status dialog opens with status 1.
                                message.getMessage().setExtra("1");
                                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "1", null);
                                holder.redPacketStatusText.setText("\u5df2\u9886\u53d6");
                                holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
                                holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
                                RedPacketStatusDialog dialog = BaseDialogFragment.showDialog(ConversationActivity.instance, RedPacketStatusDialog.class);
                                dialog.setRedPacketInfo(loginInfo.getAccid(), loginInfo.getAvatar(), loginInfo.getUserName(), content.getUmoney(), content.getDescript(), 1);
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                StringBuilder sb;
                                sb = new StringBuilder();
                                sb.append("IreneBond code1: ");
                                sb.append(code);

                                // Code 341 is handled like a success: it stores state "1", sets
                                // the received label and opens the status dialog with status 1.
                                if (341 == code) {
                                    sb = new StringBuilder();
                                    sb.append("IreneBond code2: ");
                                    sb.append(code);
                                    message.getMessage().setExtra("1");
                                    RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "1", null);
                                    holder.redPacketStatusText.setText("\u5df2\u9886\u53d6");
                                    RedPacketStatusDialog dialog = BaseDialogFragment.showDialog(ConversationActivity.instance, RedPacketStatusDialog.class);
                                    dialog.setRedPacketInfo(loginInfo.getAccid(), loginInfo.getAvatar(), loginInfo.getUserName(), content.getUmoney(), content.getDescript(), 1);
                                } else if (getResponse() != null) {
                                    // Every other error code the server answered with marks the
                                    // packet as state "2" and persists it. A failure without a
                                    // server answer (no network, an HTTP error) leaves the state,
                                    // so a later tap claims again.
                                    message.getMessage().setExtra("2");
                                    RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "2", null);
                                    holder.redPacketStatusText.setText("\u7ea2\u5305\u5df2\u8fc7\u671f");
                                }
                            }
                        });
                    }
                } else {
                    // Group and other non-private chats first query the packet's status by order
                    // id. The grab itself happens only through RedPacketOpenDialog, and its result
                    // comes back through the listener below.
                    BizLayer.getInstance().getMessageModule().grabRedBagStatus(content.getOrderid(), new AresSubscriber<GrabRedEnvelopeBefore>() {
                        @Override
                        public void onSuccess(GrabRedEnvelopeBefore bean) {
                            // If the packet was already grabbed, state "1" is stored and the
                            // receive page opens directly with the info from the status query; no
                            // dialog is shown.
                            if (bean.isIs_grabbed()) {
                                message.getMessage().setExtra("1");
                                holder.redPacketStatusText.setText("\u5df2\u9886\u53d6");
                                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "1", null);
                                ChatRoomRouter.openRedPackReceive(bean.getInfo());
                            } else {
                                // The dialog is hosted by a GConversationActivity taken from the
                                // ActivityStack. If none is found, the tap has no visible effect.
                                Activity activity = ActivityStack.getInstance().findActivity(GConversationActivity.class);
                                if (activity != null) {
                                    Bundle args = new Bundle();
                                    args.putString("avatarUrl", content.getHeadUrl());
                                    args.putString("name", content.getNickName());
                                    args.putString("content", content.getDescript());
                                    args.putString("money", content.getUmoney());
                                    args.putString("redBagId", content.getOrderid());
                                    // The dialog receives the current state string as it is, so it
                                    // sees "0", "1", "2" or "3" exactly as stored.
                                    args.putString("status", message.getMessage().getExtra());
                                    RedPacketOpenDialog dialog = BaseDialogFragment.showDialog((FragmentActivity) activity, RedPacketOpenDialog.class, args);
                                    dialog.setListener(new RedPacketOpenDialog.OpenListener() {
                                        @Override
                                        public void onGrabbed(GrabRedEnvelope envelope) {
                                            // A successful grab stores state "1", switches the row
                                            // to the received look and opens the receive page with
                                            // the envelope the grab returned.
                                            message.getMessage().setExtra("1");
                                            holder.redPacketStatusText.setText("\u5df2\u9886\u53d6");
                                            holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
                                            holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
                                            RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "1", null);
                                            ChatRoomRouter.openRedPackReceive(envelope);
                                        }

                                        @Override
                                        public void onLookLuck() {
                                            // Opens the receive page with the info from the
                                            // earlier status query, since no grab result exists on
                                            // this path.
                                            ChatRoomRouter.openRedPackReceive(bean.getInfo());
                                        }

                                        @Override
                                        public void onError(int errorCode) {
                                            // Only two error codes change the state. 1624 stores
                                            // "1" and opens the receive page with the status
                                            // query's info; 1155 stores "3" and shows the received
                                            // look. Any other code leaves the row as it was.
                                            if (errorCode == 1624) {
                                                message.getMessage().setExtra("1");
                                                holder.redPacketStatusText.setText("\u5df2\u9886\u53d6");
                                                holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
                                                holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
                                                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "1", null);
                                                ChatRoomRouter.openRedPackReceive(bean.getInfo());
                                            } else if (errorCode == 1155) {
                                                message.getMessage().setExtra("3");
                                                holder.redPacketStatusText.setText("\u5df2\u62a2\u5b8c");
                                                holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
                                                holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
                                                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "3", null);
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String errorMsg) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("IreneBond code1: ");
                            sb.append(code);
                            // When the status query fails, code 341 sets state "1". Every other
                            // code the server answered with sets state "2"; a failure without a
                            // server answer (no network, an HTTP error) leaves the state.
                            if (341 == code) {
                                sb = new StringBuilder();
                                sb.append("IreneBond code2: ");
                                sb.append(code);
                                message.getMessage().setExtra("1");
                                holder.redPacketStatusText.setText("\u5df2\u9886\u53d6");
                                holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
                                holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
                                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "1", null);
                            } else if (getResponse() != null) {
                                message.getMessage().setExtra("2");
                                RongIMClient.getInstance().setMessageExtra(message.getMessage().getMessageId(), "2", null);
                                holder.redPacketStatusText.setText("\u7ea2\u5305\u5df2\u8fc7\u671f");
                                holder.redBagLayout.setBackgroundResource(R.drawable.bg_group_red_pack_received);
                                holder.redBagIcon.setImageResource(R.mipmap.icon_red_pack_received);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the conversation-list preview from getContent(), cut to 100 chars. A 150-char text
     * yields chars 0 to 99, and a 40-char text is kept whole. Null data or null content returns
     * null.
     */
    @Override
    public Spannable getSummarySpannable(Context context, RXRedBagMessageContent data) {
        if (data == null)
            return null;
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

    /**
     * Returns false for every tap on the row. Claiming is driven only by the listener that bind
     * sets on redBagLayout.
     */
    @Override
    public boolean onItemClick(ViewHolder holder, RXRedBagMessageContent content, UiMessage message, int position,
            List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

        return false;
    }

    /**
     * Inflates only the outer frame with the header, without attaching it. The packet body is
     * inflated into its itemLayout on each bind.
     */
    @Override
    public ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_rx_red_bag_message_item_provider, group, false);

        return new RedBagViewHolder(view.getContext(), view);
    }


    @Override
    public boolean isMessageViewType(MessageContent messageContent) {
        // Accepts RXRedBagMessageContent only while isDestruct() is false, so messages flagged
        // that way are not rendered by this provider.
        return messageContent instanceof RXRedBagMessageContent && !messageContent.isDestruct();
    }


    /**
     * The header views are found once here. The three body fields stay null until the first bind,
     * which re-finds them after every re-inflation.
     */
    public static class RedBagViewHolder extends ViewHolder {

        public TextView redPacketStatusText;
        public RelativeLayout redBagLayout;
        public ImageView redBagIcon;
        public TextView nicknameText;
        public CharmLevelView charmLevelView;
        public GenderAgeView genderAgeView;
        public ImageView positionIcon;
        public LinearLayout groupLayout;
        public FrameLayout itemLayout;

        public RedBagViewHolder(Context context, View itemView) {
            super(context, itemView);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.layout_item);
            groupLayout = (LinearLayout) itemView.findViewById(R.id.layout_group);
            nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            charmLevelView = (CharmLevelView) itemView.findViewById(R.id.view_level);
            genderAgeView = (GenderAgeView) itemView.findViewById(R.id.view_gender);
            positionIcon = (ImageView) itemView.findViewById(R.id.iv_position);
        }

    }


}
