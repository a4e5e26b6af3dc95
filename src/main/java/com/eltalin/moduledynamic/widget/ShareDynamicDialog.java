/*
 * Shows a bottom sheet of sideways-scrolling action items for one post, with one row for the
 * post's owner and another for other viewers. bindView reads the post and flags from the argument
 * bundle and builds both rows, then shows only one. Each item click first dismisses the sheet,
 * then switches on the item's tag string. Most actions are not carried out here: they are posted
 * on RxBus as events carrying an action code and the post id, for subscribers elsewhere to handle.
 * onStart runs after bindView and sizes the window to full screen width at the bottom with half
 * dimming.
 */
package com.eltalin.moduledynamic.widget;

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
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.MoreData;
import com.eltalin.base.network.entity.dynamic.DynamicDetailBean;
import com.eltalin.base.network.entity.message.ChatRoomShareOption;
import com.eltalin.base.rxbus.dynamic.NoInterestedEvent;
import com.eltalin.base.rxbus.dynamic.SetVisibleTypeEvent;
import com.eltalin.base.rxbus.dynamic.ShareDynamicDetailEvent;
import com.eltalin.base.rxbus.dynamic.ShareDynamicEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;
import com.eltalin.network.response.HttpResponse;

import app.analytics.AnalyticsTracker;
import app.dialog5.BaseDialog;
import app.config.ConfigManager;
import app.util4.DialogUtils;
import app.util.DisplayUtils;
import app.route.LoginRouter;
import app.route.UserNavigator;
import app.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareDynamicDialog extends BaseDialog {

    /**
     * The post being acted on, read from the arguments in bindView. Every click handler reads its
     * id, so bindView must run before any click.
     */
    private DynamicDetailBean mData;
    /**
     * True when the viewer owns the post; it picks which of the two rows is visible. It stays
     * false when the argument is absent.
     */
    private boolean isHoster = false;
    /**
     * Caller origin from the arguments, defaulting to 0. Only the value 1 changes behaviour:
     * follow and unfollow are then posted as detail events instead.
     */
    private int comeInType;
    /**
     * Snapshot of the post's follow state taken in bindView. It decides whether the viewer row
     * gets the follow item or the unfollow item, and is not refreshed afterwards.
     */
    private boolean isAttentioned;
    /**
     * Snapshot of the post's top state taken in bindView. It decides whether the owner row offers
     * top or cancel-top.
     */
    private boolean isTop;

    /**
     * Visibility popup, built on the first "visible" click and reused on later clicks. Its
     * starting type is therefore the post's visible type at the moment it was first built.
     */
    private DynamicVisiblePermissionPopWindow mPopWindow;

    /**
     * Bottom gravity; onStart also reuses it for the window params.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_show_dynamic;
    }

    /**
     * getArguments must hold a DynamicDetailBean under "shartData". Otherwise getSerializable
     * yields null and the isFollow call below throws. Both rows are always built, and the isHoster
     * check only toggles their visibility.
     */
    @Override
    public void bindView(View view) {
        mData = (DynamicDetailBean) getArguments().getSerializable("shartData");
        isHoster = getArguments().getBoolean("isHoster", false);
        comeInType = getArguments().getInt("come_in_type", 0);
        isAttentioned = mData.isFollow();
        isTop = mData.isTop();
        if (isHoster) {
            findViewById(R.id.rv_setting_hoster).setVisibility(View.VISIBLE);
            findViewById(R.id.rv_setting_user).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rv_setting_hoster).setVisibility(View.GONE);
            findViewById(R.id.rv_setting_user).setVisibility(View.VISIBLE);
        }
        initMineActionView();
        initOtherUserActionView();

    }

    /**
     * The window exists by onStart, so sizing is done here rather than in bindView.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) { //外部设置平时 的弹窗大小，属性设置要在window初始化后
            // setAttributes is called twice on the same params object. The first call applies the
            // 0.5 dim, and the second applies gravity, screen width and wrap-content height as
            // well.
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            params.gravity = getGravity();  //显示位置 底部显示
            params.width = DisplayUtils.getScreenWidth();  //宽度设置充满全屋
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);//弹窗外触摸取消
    }

    /**
     * Builds the owner row with four items in fixed order: share to a friend, visibility, delete,
     * and then either cancel-top or top depending on isTop. Clicks choose the action by tag
     * string, not by position, so a new item needs a matching case.
     */
    private void initMineActionView() {
        List<MoreData> moreDatas = new ArrayList<>();
        moreDatas.add(new MoreData("goodFriend", R.string.dynamic_good_friend, R.mipmap.icon_dynamic_qunzu));
        moreDatas.add(new MoreData("visible", R.string.dynamic_visible_permission, R.mipmap.icon_dynamic_visible));
        moreDatas.add(new MoreData("delete", R.string.dynamic_share_delete, R.mipmap.icon_dynamic_share_delete));
        if (isTop) {
            moreDatas.add(new MoreData("cancelTop", R.string.dynamic_share_set_top_cancel, R.mipmap.icon_dynamic_share_zhiding));
        } else {
            moreDatas.add(new MoreData("top", R.string.dynamic_share_set_top, R.mipmap.icon_dynamic_share_zhiding));
        }

        // A horizontal LinearLayoutManager lays the items out in one sideways-scrolling line.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_setting_hoster);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ActionAdapter mActionAdapter = new ActionAdapter();
        recyclerView.setAdapter(mActionAdapter);
        mActionAdapter.addData(moreDatas);
        mActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The sheet is dismissed before any action runs. Actions that show further UI,
                // such as the popup and the confirm dialog, therefore attach to the host activity.
                // A tag with no case does nothing beyond this dismiss.
                dismissAllowingStateLoss();
                String tag = mActionAdapter.getItem(position).getTag();
                switch (tag) {
                    case "goodFriend":
                        //分享到好友
                        String url = ConfigManager.getInstance().getSystemConfig().getDynShareUrl() + "?dynamicId=" + mData.getId();
                        // The share card uses the post author's avatar and nickname as its image
                        // and title and sets the post id twice. It uses the logged-in user's
                        // avatar as head url, and message type "1" and share type "2" are fixed.
                        // This needs a logged-in user in UserCache.
                        ChatRoomShareOption option = new ChatRoomShareOption();
                        option.setStrText("[动态分享]");
                        option.setCustomImage(mData.getAvatar());
                        option.setTitle(mData.getNickName());
                        option.setCustomContent("快去看看吧");
                        option.setCustomId(mData.getId());
                        option.setDynamicId(mData.getId());
                        option.setHeadUrl(UserCache.getLoginInfo().getUserInfo().getAvatar());
                        option.setMsgType("1");
                        option.setShareType("2");
                        UserNavigator.openFriendListShare(0, option);
                        break;
                    case "visible":
                        // The popup is built only once, so the listener set here stays in place
                        // for every later show.
                        if (mPopWindow == null) {
                            mPopWindow = new DynamicVisiblePermissionPopWindow(getActivity(), mData.getVisibleType());
                            mPopWindow.setOnSelectListener(new DynamicVisiblePermissionPopWindow.OnItemSelectListener() {
                                @Override
                                public void select(int type) {
                                    // The chosen type is only posted with the post id. mData's
                                    // visible type is not updated here.
                                    SetVisibleTypeEvent event = new SetVisibleTypeEvent(type);
                                    event.dynamicId = mData.getId();
                                    RxBus.getDefault().post(event);
                                }
                            });
                        }
                        // The popup is anchored at the bottom of the activity's decor view,
                        // because this dialog has already been dismissed.
                        mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                    case "delete":
                        // The delete event is posted only when the user confirms; cancel does
                        // nothing.
                        DialogUtils.showConfirmDialog(getActivity(), "确定删除此条动态？", "取消", "是的", new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onSureClick() {
                                ShareDynamicEvent event = new ShareDynamicEvent(605);
                                event.dynamicId = mData.getId();
                                RxBus.getDefault().post(event);
                            }
                        });
                        break;
                    case "top":
                        // Top and cancel-top post the same event class with different action
                        // codes. Both carry the isTop value the post had when the sheet opened.
                        ShareDynamicEvent event1 = new ShareDynamicEvent(602);
                        event1.dynamicId = mData.getId();
                        event1.isTop = mData.isTop();
                        RxBus.getDefault().post(event1);
                        break;
                    case "cancelTop":
                        ShareDynamicEvent event = new ShareDynamicEvent(603);
                        event.dynamicId = mData.getId();
                        event.isTop = mData.isTop();
                        RxBus.getDefault().post(event);
                        break;
                }
            }
        });
    }

    /**
     * Binds each MoreData to item_more_or_share, setting the icon from its drawable id and the
     * label by resolving its string resource id through the adapter's context.
     */
    public static class ActionAdapter extends BaseQuickAdapter<MoreData, BaseViewHolder> {
        public ActionAdapter() {
            super(R.layout.item_more_or_share);
        }

        @Override
        public void convert(BaseViewHolder helper, MoreData item) {
            ((ImageView) helper.getView(R.id.iv_photo)).setImageResource(item.getmDrawableId());
            ((TextView) helper.getView(R.id.tv_content)).setText(getContext().getString(item.getmStringId()));
            addChildClickViewIds(R.id.ll_main);
        }
    }

    /**
     * Builds the viewer row: share to a friend, then follow or unfollow chosen by isAttentioned,
     * then report and not interested.
     */
    private void initOtherUserActionView() {
        List<MoreData> moreDatas = new ArrayList<>();
        moreDatas.add(new MoreData("goodFriend", R.string.dynamic_good_friend, R.mipmap.icon_dynamic_qunzu));
        if (isAttentioned) {
            moreDatas.add(new MoreData("attentioned", R.string.dynamic_share_attentioned, R.mipmap.icon_dynamic_attentioned));
        } else {
            moreDatas.add(new MoreData("attention", R.string.dynamic_share_attention, R.mipmap.icon_dynamic_attention));
        }
        moreDatas.add(new MoreData("report", R.string.dynamic_share_report, R.mipmap.icon_dynamic_report));
        moreDatas.add(new MoreData("uninterest", R.string.dynamic_share_un_interest, R.mipmap.icon_dynamic_un_interest));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_setting_user);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ActionAdapter mActionAdapter = new ActionAdapter();
        recyclerView.setAdapter(mActionAdapter);
        mActionAdapter.addData(moreDatas);
        mActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // As in the owner row, the sheet is dismissed first, and a tag with no case does
                // nothing more.
                dismissAllowingStateLoss();
                String tag = mActionAdapter.getItem(position).getTag();
                switch (tag) {
                    case "goodFriend":
                        //分享到好友
                        String url = ConfigManager.getInstance().getSystemConfig().getDynShareUrl() + "?dynamicId=" + mData.getId();
                        // The same share card as the owner row's goodFriend case.
                        ChatRoomShareOption option = new ChatRoomShareOption();
                        option.setStrText("[动态分享]");
                        option.setCustomImage(mData.getAvatar());
                        option.setTitle(mData.getNickName());
                        option.setCustomContent("快去看看吧");
                        option.setCustomId(mData.getId());
                        option.setDynamicId(mData.getId());
                        option.setHeadUrl(UserCache.getLoginInfo().getUserInfo().getAvatar());
                        option.setMsgType("1");
                        option.setShareType("2");
                        UserNavigator.openFriendListShare(0, option);
                        break;
                    case "attention":
                        // When comeInType is 1, a ShareDynamicDetailEvent is posted and the method
                        // returns instead of breaking. Otherwise a ShareDynamicEvent is posted.
                        // Both carry the post id and the author's user id turned into a string by
                        // concatenation, so user id 42 becomes "42".
                        if (comeInType == 1) {
                            ShareDynamicDetailEvent event = new ShareDynamicDetailEvent(600);
                            event.dynamicId = mData.getId();
                            event.uid = mData.getUserId() + "";
                            RxBus.getDefault().post(event);
                            return;
                        }
                        ShareDynamicEvent event = new ShareDynamicEvent(600);
                        event.dynamicId = mData.getId();
                        event.uid = mData.getUserId() + "";
                        RxBus.getDefault().post(event);
                        break;
                    case "attentioned":
                        // Unfollow is split the same way as follow, using the other action code.
                        if (comeInType == 1) {
                            ShareDynamicDetailEvent event1 = new ShareDynamicDetailEvent(601);
                            event1.dynamicId = mData.getId();
                            event1.uid = mData.getUserId() + "";
                            RxBus.getDefault().post(event1);
                            return;
                        }
                        ShareDynamicEvent event1 = new ShareDynamicEvent(601);
                        event1.dynamicId = mData.getId();
                        event1.uid = mData.getUserId() + "";
                        RxBus.getDefault().post(event1);
                        break;
                    case "uninterest":
                        // Not interested calls the server first. Only in onSuccess does it show
                        // the server's message, post NoInterestedEvent with the post id, and call
                        // dismiss. Nothing is posted here unless the call succeeds.
                        BizLayer.getInstance().getDynamicModule().notInterested(mData.getId(),
                                new AresSubscriber<HttpResponse>() {
                                    @Override
                                    public void onSuccess(HttpResponse data) {
                                        ToastUtil.showMessage(data.content);
                                        NoInterestedEvent event = new NoInterestedEvent();
                                        event.setDyId(mData.getId());
                                        RxBus.getDefault().post(event);
                                        ShareDynamicDialog.this.dismiss();
                                    }
                                });
                        break;
                    case "report":
                        // Opens the report screen for the post's author, keyed by the author's
                        // user id as a string.
                        LoginRouter.openReport(String.valueOf(mData.getUserId()));
                        break;
                }
            }
        });
    }

    /**
     * Uses the same binding as ActionAdapter, for the share row.
     */
    public static class ShareAdapter extends BaseQuickAdapter<MoreData, BaseViewHolder> {
        public ShareAdapter() {
            super(R.layout.item_more_or_share);
        }

        @Override
        public void convert(BaseViewHolder helper, MoreData item) {
            ((ImageView) helper.getView(R.id.iv_photo)).setImageResource(item.getmDrawableId());
            ((TextView) helper.getView(R.id.tv_content)).setText(getContext().getString(item.getmStringId()));
            addChildClickViewIds(R.id.ll_main);
        }
    }

    /**
     * Builds the share row in rv_share with a single friend item. The click handler also has cases
     * for external share tags: each passes a fixed title, description, icon and the share url to
     * ShareHelper, then calls reportShare.
     */
    private void initShareView() {
        List<MoreData> shareDatas = new ArrayList<>();
        shareDatas.add(new MoreData("goodFriend", R.string.dynamic_good_friend, R.mipmap.icon_dynamic_qunzu));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_share);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        ShareAdapter mShareAdapter = new ShareAdapter();
        recyclerView.setAdapter(mShareAdapter);
        mShareAdapter.addData(shareDatas);
        mShareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                dismissAllowingStateLoss();
                // The configured dynamic share url with the post id appended as a query, so post
                // id 123 gives a url ending in "?dynamicId=123".
                String url = ConfigManager.getInstance().getSystemConfig().getDynShareUrl() + "?dynamicId=" + mData.getId();
                ChatRoomShareOption option = new ChatRoomShareOption();
                option.setStrText("[动态分享]");
                option.setCustomImage(mData.getAvatar());
                option.setTitle(mData.getNickName());
                option.setCustomContent("快去看看吧");
                option.setCustomId(mData.getId());
                option.setDynamicId(mData.getId());
                option.setHeadUrl(UserCache.getLoginInfo().getUserInfo().getAvatar());
                option.setMsgType("1");
                option.setShareType("2");
                // The share is tracked before the tag is checked, so every click on this row is
                // recorded whichever item was tapped.
                AnalyticsTracker.getInstance().trackDynamicAction(mData.getId(), mData.getUserId() + "",
                        mData.getNickName(), "分享", mData.getTimeDesc());
                String tag = mShareAdapter.getItem(position).getTag();
                switch (tag) {
                    case "goodFriend":
                        UserNavigator.openFriendListShare(0, option);
                        break;
                    case "wechatFriend":
                        // This call differs from the wechatCircle case only in its first argument,
                        // true here and false there.
                        ShareHelper.getInstance().shareToWechat(true, getActivity(), 4, "来看看附近的人分享的动态", "私藏已久的ta,超级有趣", "https://media.example/app/icon/20250306-160723.png", url);
                        reportShare();
                        break;
                    case "wechatCircle":
                        ShareHelper.getInstance().shareToWechat(false, getActivity(), 4, "来看看附近的人分享的动态", "私藏已久的ta,超级有趣", "https://media.example/app/icon/20250306-160723.png", url);
                        reportShare();
                        break;
                    case "qqFriend":
                        // The qq and sina calls take the same text and url in a different argument
                        // order from the wechat calls. qzone also passes the url and description a
                        // second time.
                        ShareHelper.getInstance().shareToQq(getActivity(), "来看看附近的人分享的动态", url, "私藏已久的ta,超级有趣", "https://media.example/app/icon/20250306-160723.png");
                        reportShare();
                        break;
                    case "qzone":
                        ShareHelper.getInstance().shareToQzone(getActivity(), "来看看附近的人分享的动态", url, "私藏已久的ta,超级有趣", url, "私藏已久的ta,超级有趣", "https://media.example/app/icon/20250306-160723.png");
                        reportShare();
                        break;
                    case "sina":
                        ShareHelper.getInstance().shareToSina(getActivity(), "来看看附近的人分享的动态", url, "私藏已久的ta,超级有趣", "https://media.example/app/icon/20250306-160723.png");
                        reportShare();
                        break;
                }
            }
        });
    }

    /**
     * Reports a share to the chat room module with argument 0. It overrides onErrorToast to return
     * false and does nothing with a successful response.
     */
    private void reportShare() {
        BizLayer.getInstance().getChatRoomModule().chatRoomShare(0, new AresSubscriber<HttpResponse>() {

            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(HttpResponse baseData) {

            }
        });
    }
}
