/*
 * Shows a bottom sheet of room actions. It reads the room detail, host flag and room type from the
 * fragment arguments, shows either the host settings list or the ordinary user settings list, and
 * fills a horizontal share row. Tapping a share item closes the sheet, builds a
 * ChatRoomShareOption from roomDetail and the logged-in user, and reports an analytics event. It
 * then passes the option to the recent contacts screen or the friend list screen, chosen by the
 * item's tag. bindView must run before any share tap, because the click handler reads the
 * roomDetail, roomType and isHoster values that bindView sets.
 */
package app.room.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.MoreData;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;

import app.analytics.AnalyticsTracker;
import app.dialog5.BaseDialog;
import app.config.AppGlobals;
import app.route.MessageRouter;
import app.route.UserNavigator;
import app.share.ShareHelper;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMoreDialog2 extends BaseDialog {

    /**
     * Read from the "chat_room_detail" argument in bindView. The share handler takes the room id,
     * name, icon, link and room type from it, so it must be set before a share item is tapped.
     */
    public ChatRoomDetailInfo roomDetail; // 房间详情
    /**
     * Read from the "roomType" argument, which is 0 when the key is absent. A value of 3 together
     * with isHoster routes the share analytics to reportNewRoomAction.
     */
    public int roomType;
    public boolean isHoster = false; //是否房主

    @Override
    public void bindView(View v) {
        roomDetail = (ChatRoomDetailInfo) getArguments().getSerializable("chat_room_detail");
        isHoster = getArguments().getBoolean("is_hoster", false);
        roomType = getArguments().getInt("roomType");
        // 房主、userType 为 1 或超级管理员显示房主设置
        if (isHoster || roomDetail.getUserType() == 1 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            // Exactly one of the two settings lists is visible after this block. The host list
            // wins if any one of the three checks holds: for example, a non-host whose userType is
            // 1 still gets the host list.
            findViewById(R.id.rv_setting_hoster).setVisibility(View.VISIBLE);
            findViewById(R.id.rv_setting_user).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rv_setting_hoster).setVisibility(View.GONE);
            findViewById(R.id.rv_setting_user).setVisibility(View.VISIBLE);
        }

        // Any exception while building the share row is caught, so bindView still completes with
        // the settings list visibility already set.
        try {
            initShareView();
        } catch (Exception e) {
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_top_right_more;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so that the dialog window exists. It gives the window the full
        // screen width, a height that wraps its content, the gravity from getGravity (bottom) and
        // a 50% dim behind it.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params.gravity = getGravity();

            params.width = DisplayUtils.getScreenWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // This second setAttributes applies the gravity, width and height, which were changed
            // after the first call.
            window.setAttributes(params);
        }
        // A tap outside the sheet dismisses it.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the share row from two MoreData items in a fixed order, laid out left to right by a
     * horizontal LinearLayoutManager. Position 0 is recent contacts and position 1 is friends, and
     * each item's tag is what the click handler switches on.
     */
    public final void initShareView() {
        List<MoreData> moreDatas = new ArrayList<>();
        moreDatas.add(new MoreData("recentContacts", R.string.recent_contacts, R.mipmap.icon_chat_room_recent_contacts));
        moreDatas.add(new MoreData("goodFriend", R.string.good_friend, R.mipmap.icon_chat_room_qunzu));

        RecyclerView share = findViewById( R.id.rv_share);
        // The row's size does not depend on its items, so RecyclerView can skip a full relayout
        // when the items change.
        share.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        share.setLayoutManager(manager);
        ShareAdapter adapter = new ShareAdapter();
        share.setAdapter(adapter);
        adapter.addData(moreDatas);

        // 分享项点击
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The sheet is dismissed before the share is built and routed. The
                // allowing-state-loss variant keeps a tap after the host has saved its state from
                // throwing.
                dismissAllowingStateLoss();

                String shareUrl = roomDetail.getShare();
                String shareText = "大家都在" + roomDetail.getRoomName() + "里等你来嗨！";

                // The option combines the room's icon, name, id and share link with the sharer's
                // uid and avatar. The message type "1" and share type "0" are fixed strings passed
                // on to the receiving screens.
                ChatRoomShareOption shareOption = new ChatRoomShareOption();
                shareOption.setStrText("[聊天室分享]");
                shareOption.setCustomImage(roomDetail.getIcon());
                shareOption.setTitle(roomDetail.getRoomName());
                shareOption.setCustomContent("ID:" + roomDetail.getRoomId());
                shareOption.setCustomId(roomDetail.getRoomId());
                shareOption.setCustomId(roomDetail.getRoomId());
                shareOption.setShareUrl(shareUrl);
                shareOption.setInviteEnterUid(UserCache.getAccid());
                shareOption.setHeadUrl(UserCache.getLoginInfo().getUserInfo().getAvatar());
                shareOption.setMsgType("1");
                shareOption.setChatRoomType(roomDetail.getRoomType());
                shareOption.setShareType("0");

                // Analytics fire before the tag is examined, so every tap is reported as a share.
                // Room type 3 opened by the host sends only the id and name; every other case
                // passes the whole roomDetail plus roomType.
                if (roomType == 3
                        && isHoster) {
                    AnalyticsTracker.getInstance().reportNewRoomAction(roomDetail.getRoomId(), roomDetail.getRoomName(), "分享");
                } else {
                    AnalyticsTracker.getInstance().reportRoomAction(roomDetail, "分享", roomType);
                }

                // The tapped item's tag selects the destination. A tag that matches no case ends
                // the handler after the analytics call, with no navigation.
                String tag = ((MoreData) adapter.getItem(position)).getTag();
                switch (tag) {
                    case "wechatFriend":
                        ShareHelper.getInstance().shareToWechat(true, getActivity(), 4,
                                "来，用声音邂逅最心动的TA", shareText,
                                "https://media.example/app/icon/20250306-160723.png",
                                shareUrl);
                        reportShare();
                        break;
                    case "wechatCircle":
                        ShareHelper.getInstance().shareToWechat(false, getActivity(), 4,
                                "来，用声音邂逅最心动的TA", shareText,
                                "https://media.example/app/icon/20250306-160723.png",
                                shareUrl);
                        reportShare();
                        break;
                    case "qqFriend":
                        ShareHelper.getInstance().shareToQqFriend(getActivity(),
                                "来，用声音邂逅最心动的TA", shareUrl, shareText,
                                "https://media.example/app/icon/20250306-160723.png");
                        reportShare();
                        break;
                    case "qzone":
                        ShareHelper.getInstance().shareToQzone(getActivity(), "来，用声音邂逅最心动的TA",
                                shareUrl, shareText,
                                shareUrl, shareText,
                                "https://media.example/app/icon/20250306-160723.png");
                        reportShare();
                        break;
                    case "sina":
                        ShareHelper.getInstance().shareToSina(getActivity(), "来，用声音邂逅最心动的TA",
                                shareUrl, shareText,
                                "https://media.example/app/icon/20250306-160723.png");
                        reportShare();
                        break;
                    // The recent contacts and friend list destinations receive the prepared
                    // shareOption directly and do not call reportShare.
                    case "recentContacts":
                        MessageRouter.openRecentContacts(shareOption);
                        break;
                    case "goodFriend":
                        UserNavigator.openFriendListShare(0, shareOption);
                        break;
                }
            }

        });
    }

    /**
     * Binds each MoreData to the item_more_or_share layout: the icon comes from its drawable id,
     * and the label is resolved through the application context, so binding needs no dialog
     * context.
     */
    public static class ShareAdapter extends BaseQuickAdapter<MoreData, BaseViewHolder> {

        public ShareAdapter() {
            super(R.layout.item_more_or_share);
        }

        @Override
        public void convert(BaseViewHolder helper, MoreData item) {
            ImageView image = helper.getView(R.id.iv_photo);
            image.setImageResource(item.getmDrawableId());
            TextView textView = helper.getView( R.id.tv_content);
            textView.setText(AppGlobals.appContext.getString(item.getmStringId()));

            addChildClickViewIds(R.id.ll_main);
        }
    }


    /**
     * Posts a share record through the chat room module with the argument 0. onErrorToast returns
     * false, and onSuccess does nothing with the response, so the user sees no feedback from this
     * call.
     */
    public final void reportShare() {
        BizLayer.getInstance().getChatRoomModule().chatRoomShare(0, new AresSubscriber<HttpResponse>() {
            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {

            }
        });
    }
}
