/*
 * Builds the bottom "more" sheet of a chat room. It reads the room detail and role flags from the
 * fragment arguments, shows or hides the manager row by role and room type, and fills horizontal
 * rows of manager and action tiles. It also fills a five-column grid with activities fetched from
 * the server. Every tile is a MoreData item; clicks dispatch on its string tag to routes, other
 * dialogs, event-bus posts or the ChatRoomMoreListener, and server activities without a tag go to
 * handleMoreActivity. The fields set in bindView must be filled before the list builders run,
 * because every builder and click handler reads them.
 */
package app.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomActivityResponse;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.GetRoomTopInfo;
import com.eltalin.base.network.entity.chatroom.MoreActivity;
import com.eltalin.base.network.entity.chatroom.MoreData;
import com.eltalin.base.rxbus.chatroom.EmoijMsgEvent;
import com.eltalin.base.rxbus.chatroom.RefreshGiftEvent;
import com.eltalin.base.rxbus.chatroom.ZhuanPanEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomRedPackActivity;

import app.dialog.BaseBottomDialog;
import app.dialog5.CommonConfirmDialog;
import app.fruit.dialog.BlessingBagDialog;
import app.fruit.dialog.FruitGameDialog;
import app.chatroom3.ChatRoomDialogs;
import app.config.ConfigManager;
import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util4.ChatRoomManager;
import app.dialog5.BaseDialog;
import app.analytics.AnalyticsTracker;
import room.pk.dialog.PkTimeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室更多按钮弹框
 */

public class ChatRoomMoreDialog extends BaseDialog {

    /**
     * Deserialized from the "chat_room_detail" argument in bindView and never null-checked
     * afterwards; every builder reads its room id, type, seat count and URLs from it.
     */
    public ChatRoomDetailInfo chatRoomDetail;
    /**
     * Optional host callback; it is null-checked before the clear-screen, reverse and dismiss
     * calls, so with no listener those actions do nothing.
     */
    public ChatRoomMoreListener listener;
    /**
     * Copied from the room detail in bindView; when true, initActionList adds the magic tile.
     */
    public boolean hasMagicAuthority;
    /**
     * Copied from the room detail in bindView; when true, initActionList adds the hallucination
     * tile.
     */
    public boolean hasHallucinationAuthority;
    /**
     * Read from the "is_hoster" argument; it widens which manager, edit, fans, pk and music tiles
     * appear.
     */
    public boolean isHoster = false;
    /**
     * Checked only when the music tile is clicked: false shows a toast instead of opening the
     * panel.
     */
    public boolean canPlayMusic = false;
    /**
     * Local room type from the arguments. 1 builds the video manager row, 2 hides the manager row,
     * and 0 is required for the pk tile.
     */
    public int roomType = 0;
    /**
     * In the video manager row, true blocks the "setting" tile with a toast.
     */
    public boolean isPk = false;
    /**
     * The pk tile requires a value below 2, so 0 and 1 both allow it.
     */
    public int pkStatus = 0;
    /**
     * Passed into handleMoreActivity, where it becomes the game-ready state for the undercover
     * game.
     */
    public boolean isOnSeat = false;

    /**
     * Runs once the layout is inflated: it loads the fields from the arguments, sets row
     * visibility, then builds every list; the builders depend on the fields being set first.
     */
    @Override
    public void bindView(View v) {
        // Assumes arguments are present and carry a non-null room detail; the next lines
        // dereference it directly.
        chatRoomDetail = (ChatRoomDetailInfo) getArguments().getSerializable("chat_room_detail");
        isHoster = getArguments().getBoolean("is_hoster", false);
        canPlayMusic = getArguments().getBoolean("mCanPlayMusic", false);
        hasMagicAuthority = chatRoomDetail.getHasMagicAuthority();
        hasHallucinationAuthority = chatRoomDetail.isHasHallucinationAuthority();
        isPk = getArguments().getBoolean("isPk", false);
        // getInt without a default returns 0 when the key is missing, which still satisfies the
        // pkStatus < 2 check for the pk tile.
        pkStatus = getArguments().getInt("pkStatus");
        isOnSeat = getArguments().getBoolean("isOnSeat", false);
        roomType = getArguments().getInt("roomType", 0);
        // The manager row shows when any one of these holds. For example, a non-host with user
        // type 1 sees it, and so does a super admin with any user type.
        if (chatRoomDetail.getUserType() == 1 ||
                isHoster ||
                UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            findViewById(R.id.rv_manager).setVisibility(View.VISIBLE);
            findViewById(R.id.view_manager).setVisibility(View.VISIBLE);
            findViewById(R.id.rv_mode).setVisibility(View.VISIBLE);
            findViewById(R.id.view_mode).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rv_manager).setVisibility(View.GONE);
            findViewById(R.id.view_manager).setVisibility(View.GONE);
        }
        // This runs after both branches above, so the mode row and its divider end up hidden in
        // every case.
        findViewById(R.id.rv_mode).setVisibility(View.GONE);
        findViewById(R.id.view_mode).setVisibility(View.GONE);

        // Room type 2 hides the manager row even for hosts and admins; the row's list is still
        // built below.
        if (roomType == 2) {
            findViewById(R.id.rv_manager).setVisibility(View.GONE);
            findViewById(R.id.view_manager).setVisibility(View.GONE);
        }
        // A video room (type 1) fills rv_manager with the video tile set; every other type fills
        // it with the standard set and also builds the mode row.
        if (roomType == 1) {//视频房
            initVideoManagerList();
        } else {
            initManagerList();
            initModeList();
        }
        // The action row and the activity grid are built for every room type. The grid fills
        // asynchronously, after the server responds.
        initActionList();
        loadActivityList();

    }

    /**
     * Fetches the room's activity list and only builds the bottom grid inside the success
     * callback; a failed request leaves rv_bottom without an adapter.
     */
    public final void loadActivityList() {


        // Created outside the callback and captured by it, so each call of this method gets its
        // own list.
        List<MoreData> datas = new ArrayList<>();

        String roomId = chatRoomDetail.getRoomId();

        BizLayer.getInstance().getChatRoomModule().getChatRoomActivity(roomId, new AresSubscriber<ChatRoomActivityResponse>() {
            @Override
            public void onSuccess(ChatRoomActivityResponse response) {


                List<MoreActivity> activities = response.getMoreActivityList();

                // A null list returns before any adapter is set, so the grid stays empty; an empty
                // list still installs an adapter with no tiles.
                if (activities == null) return;
                for (MoreActivity moreActivity : activities) {
                    // Server activities are wrapped through the MoreActivity constructor; the
                    // click handler and convert treat a tile with an empty tag but a non-null
                    // activity as a server activity.
                    datas.add(new MoreData(moreActivity));
                }

                MoreActivity mSimpleGameActivity = new MoreActivity();
                mSimpleGameActivity.setActivityName("谁是卧底");
                mSimpleGameActivity.setImgUrl("https://alipic.lanhuapp.com/SketchPngb8f01fd80d865ded15ec77572bb586598bda034cb2721d7049c8a413a9fd606d");


                RecyclerView rvMore = (RecyclerView) findViewById(R.id.rv_bottom);
                // GridLayoutManager extends LinearLayoutManager, so it fits this variable. With 5
                // columns, 7 activities lay out as one row of 5 and a second row of 2.
                LinearLayoutManager manager = new GridLayoutManager(getContext(), 5);
                manager.setOrientation(GridLayoutManager.VERTICAL);
                rvMore.setLayoutManager(manager);


                MoreAdapter mAdapter = new MoreAdapter();
                rvMore.setAdapter(mAdapter);
                mAdapter.setList(datas);
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        // The sheet is dismissed, with state loss allowed, before any branch runs,
                        // so every click here closes it.
                        dismissAllowingStateLoss();
                        // Tagged tiles dispatch on the switch, and unknown tags fall to the empty
                        // default; untagged tiles go to the activity branch below.
                        if (!TextUtils.isEmpty(mAdapter.getItem(position).getTag())) {
                            switch (mAdapter.getItem(position).getTag()) {
                                case "smallgame":
                                    UserCache.openHall();
                                    break;
                                case "redPack":
                                    ChatRoomRedPackActivity.start(mActivity, chatRoomDetail.getRoomId());
                                    break;
                                case "dayTask":
                                    // The room id is appended as a query parameter to the task URL
                                    // resource; for room "123" the result is the resource text
                                    // followed by "?roomId=123".
                                    MainRouter.openTransWeb(getString(R.string.chat_room_task) + "?roomId=" + chatRoomDetail.getRoomId(), null);
                                    break;
                                case "fruitGame":
                                    BaseBottomDialog.show(mActivity, FruitGameDialog.class);
                                    break;
                                case "zhuanpan":
                                    MainRouter.openWeb(chatRoomDetail.getTurnUrl());
                                    break;
                                case "shaizi":
                                    // Posts a payload-free event; whoever subscribes on the room
                                    // screen performs the dice action.
                                    RxBus.getDefault().post(new EmoijMsgEvent());
                                    break;
                                case "mingyun":
                                    RxBus.getDefault().post(new ZhuanPanEvent());
                                    break;
                                case "furnace":
                                    MainRouter.openWeb(getString(R.string.user_furnace_url));
                                    break;
                                case "auction":
                                    MainRouter.openWeb(chatRoomDetail.getAuctionAdvUrl());
                                    break;
                                case "blessingbag":
                                    BaseBottomDialog.show(mActivity, BlessingBagDialog.class);
                                    break;


                                default:
                                    break;
                            }
                        } else if (mAdapter.getItem(position).getMoreActivity() != null) {
                            MoreActivity moreActivity = mAdapter.getItem(position).getMoreActivity();
                            handleMoreActivity(mActivity, moreActivity, chatRoomDetail.getRoomId(), isOnSeat);
                        }
                    }
                });
            }
        });
    }

    /**
     * Static so it can be called with any FragmentActivity. The branches are tried in order and
     * the first match wins. Some match the activity key and others match the display name against
     * localized string resources; anything unmatched opens the activity URL.
     */
    public static void handleMoreActivity(FragmentActivity activity, MoreActivity moreActivity, String roomId, boolean isOnSeat) {
        //盲盒
        if (moreActivity.getActivityAk() != null && moreActivity.getActivityAk().equals("a20201023luckyBag") || (moreActivity.getActivityName() != null && moreActivity.getActivityName().equals(activity.getString(R.string.blessing_bag)))) {
            BaseBottomDialog.show(activity, BlessingBagDialog.class);
        }
        //水果游戏
        else if (moreActivity.getActivityAk() != null && moreActivity.getActivityAk().equals("a202008184mythicalAnimal") || (moreActivity.getActivityName() != null && moreActivity.getActivityName().equals(activity.getString(R.string.game_fruit)))) {
            BaseBottomDialog.show(activity, FruitGameDialog.class);

        } else if (moreActivity.getActivityName() != null && moreActivity.getActivityName().equals(activity.getString(R.string.shai_zi))) {
            RxBus.getDefault().post(new EmoijMsgEvent());

            //红包
        } else if (moreActivity.getActivityName() != null && moreActivity.getActivityName().equals(activity.getString(R.string.hong_bao))) {
            ChatRoomRedPackActivity.start(activity, roomId);
            //每日任务
        } else if (moreActivity.getActivityName() != null && moreActivity.getActivityName().equals(activity.getString(R.string.every_task))) {
            MainRouter.openTransWeb(activity.getString(R.string.chat_room_task) + "?roomId=" + roomId, null);
            //游戏大厅
        } else if (moreActivity.getActivityName() != null && moreActivity.getActivityName().equals(activity.getString(R.string.room_game))) {
            // Opens the game hall, then reports a share of type 1; the response is ignored and
            // onErrorToast returns false.
            UserCache.openHall();
            BizLayer.getInstance().getChatRoomModule().chatRoomShare(1, new AresSubscriber() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public boolean onErrorToast() {
                    return false;
                }
            });
            //谁是卧底
        } else if (moreActivity.getActivityName() != null && moreActivity.getActivityName().equals("谁是卧底")) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomId);
            UndercoverGameDialog dialog = BaseDialogFragment.showDialog
                    (activity, UndercoverGameDialog.class, bundle);
            // The dialog shown above is registered as the manager's loading dialog, the room is
            // marked inactive, and the game-ready flag is set from the seat state; registration
            // needs the dialog instance returned by showDialog.
            ChatRoomManager.getInstance().setLoadingDialog(dialog);
            ChatRoomManager.getInstance().updateActiveState(false, roomId);
            ChatRoomManager.getInstance().setGameReady(isOnSeat);
            //每日奖励
        } else if (moreActivity.getActivityAk() != null && moreActivity.getActivityAk().equals("a2023041061c1dailyReward")) {
            BaseBottomDialog.show(activity, RobotAtDialog.class);

        }
        else {
            // Fallback for every activity matched by neither key nor name: its URL opens in the
            // transparent web page as-is.
            MainRouter.openTransWeb(moreActivity.getActivityUrl(), null);
        }

    }

    /**
     * Builds five fixed mode tiles into rv_mode. It uses a child-click listener on ll_main, which
     * convert registers, instead of an item click, and the sheet is not dismissed here.
     */
    public final void initModeList() {
        List<MoreData> data = new ArrayList<MoreData>();
        data.add(new MoreData("morePeoplePK", R.string.duo_ren_pk, R.mipmap.icon_chat_room_many_pk));
        data.add(new MoreData("twoPeoplePK", R.string.shuang_ren_pk, R.mipmap.icon_chat_room_pk_two));
        data.add(new MoreData("roomCP", R.string.cp_make_frind, R.mipmap.icon_chat_room_cp));
        data.add(new MoreData("roomModel", R.string.ji_ji_moshi, R.mipmap.icon_chat_room_jinji));
        data.add(new MoreData("radioModel", R.string.dian_tai_moshi, R.mipmap.icon_chat_room_diantai));

        RecyclerView rvMore = (RecyclerView) findViewById(R.id.rv_mode);
        rvMore.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMore.setLayoutManager(manager);

        BaseQuickAdapter adapter = new MoreAdapter();
        rvMore.setAdapter(adapter);
        adapter.addData(data);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.ll_main) {
                    ToastUtil.showMessage("todo");
                }
            }
        });
    }

    /**
     * Tiles are added in display order, so the order of the add calls below is the order on
     * screen.
     */
    public final void initActionList() {
        List<MoreData> data = new ArrayList<MoreData>();


        // The vote tile needs user type 2 and must not be a type-7 room with game type 3; for
        // example, room type 7 with game type 1 and user type 2 still gets it.
        if (!(chatRoomDetail.getRoomType() == 7 && chatRoomDetail.getGameType() == 3)) {
            if (chatRoomDetail.getUserType() == 2) {
                data.add(new MoreData("roomCounting", R.string.open_ji_piao, R.mipmap.icon_chat_room_vote));
            }
        }


        // All five conditions must hold: local room type 0, the current account equal to the room
        // host uid, the host flag, exactly 3 seats, and pkStatus of 0 or 1. TextUtils.equals
        // treats two nulls as equal.
        if (roomType == 0 &&
                android.text.TextUtils.equals(chatRoomDetail.getRoomHostUid(), UserCache.getAccid()) && isHoster
                && chatRoomDetail.getSeatNum() == 3 && pkStatus < 2) {
            //主播pk
            data.add(new MoreData("pk", R.string.chat_room_pk, R.mipmap.icon_chat_room_pk));
        }

        // Room type 0, or a video room opened by the host, gets both tuning and music, unless the
        // detail says room type 2 with play mode 3. In that excluded case the else-if also fails
        // unless the local type is 2, so no music tile is added; a non-host video room gets
        // neither.
        if ((roomType == 0 || (roomType == 1 && isHoster)) && !(chatRoomDetail.getRoomType() == 2 && chatRoomDetail.getPlayModeType() == 3)) {
            data.add(new MoreData("musicSetting", R.string.tiao_yin_tai, R.mipmap.icon_chat_room__tones));
            data.add(new MoreData("music", R.string.yinyue, R.mipmap.icon_chat_room_music));
        } else if (roomType == 2) {
            data.add(new MoreData("musicSetting", R.string.tiao_yin_tai, R.mipmap.icon_chat_room__tones));
        }
        // These tiles are added for every room and role.
        data.add(new MoreData("zhaungban", R.string.gexing_zhuangban, R.mipmap.icon_chat_room_zhuangbei));
        // Only video rooms get the share tile.
        if (roomType == 1) {
            data.add(new MoreData("share", R.string.share, R.mipmap.icon_chat_room_share));
        }


        data.add(new MoreData("apromotion", R.string.room_zhiding, R.mipmap.icon_chat_room_home_apromotion));

        data.add(new MoreData("clearScreen", R.string.clear_screen, R.mipmap.icon_clear_screen));

        if (hasMagicAuthority) {
            data.add(new MoreData("magic", R.string.room_magic, R.mipmap.icon_magic));
        }
        if (hasHallucinationAuthority) {
            data.add(new MoreData("hallucination", R.string.room_doppelganger, R.mipmap.icon_doppelganger));
        }
        data.add(new MoreData("juewei", R.string.open_juewei, R.mipmap.icon_chat_room_juewei_kaitong));
        data.add(new MoreData("feedback", R.string.kadun_feedback, R.mipmap.icon_chat_room_feedback));


        // Uses the same role test as the manager row in bindView.
        if (isHoster || chatRoomDetail.getUserType() == 1 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            data.add(new MoreData("fans", R.string.inform_fensi, R.mipmap.icon_chat_room_fans_new));
        }

        RecyclerView rvMore = (RecyclerView) findViewById(R.id.rv_action);
        rvMore.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMore.setLayoutManager(manager);

        MoreAdapter adapter = new MoreAdapter();
        rvMore.setAdapter(adapter);
        adapter.addData(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                dismissAllowingStateLoss();
                // Every tile in this list is built with a tag, which matters because a switch on a
                // null String throws.
                switch (((MoreData) adapter.getItem(position)).getTag()) {
                    case "share"://分享
                        dismiss();
                        ChatRoomDialogs.getInstance().showMagicAuthorityDialog(mActivity, chatRoomDetail, isHoster,
                                chatRoomDetail.getHasMagicAuthority(), chatRoomDetail.isHasHallucinationAuthority(), chatRoomDetail.getRoomId(), 3);

                        break;
                    case "apromotion"://置顶
                        AnalyticsTracker.getInstance().logClick(chatRoomDetail, "房间置顶", roomType);
                        // The progress indicator is closed in onFinallyEnd, which covers both
                        // success and failure; on success the room-top dialog opens with the
                        // fetched info.
                        showMProgress();
                        BizLayer.getInstance().getChatRoomModule().getRoomTopInfo(chatRoomDetail.getRoomId(), new AresSubscriber<GetRoomTopInfo>() {
                            @Override
                            public void onSuccess(GetRoomTopInfo roomTopInfo) {
                                dismissAllowingStateLoss();
                                ChatRoomDialogs.getInstance().showRoomTopDialog(mActivity, chatRoomDetail.getRoomId(), roomTopInfo);
                            }

                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                closeProgress();
                            }
                        });
                        break;
                    case "hallucination"://幻影
                        Bundle bundle = new Bundle();
                        bundle.putString("room_id", chatRoomDetail.getRoomId());
                        bundle.putInt("type", 1);
                        BaseDialogFragment.showDialog(mActivity, RelieveMagicDialog.class, bundle);
                        break;
                    case "magic"://魔法
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("room_id", chatRoomDetail.getRoomId());
                        BaseDialogFragment.showDialog(mActivity, RelieveMagicDialog.class, bundle1);
                        break;
                    case "zhaungban"://装扮中心
                        // The analytics slot logs 3 for video rooms and 2 for all others, whereas
                        // the top tile above logs the raw room type.
                        AnalyticsTracker.getInstance().logClick(chatRoomDetail, "个性装扮", roomType == 1 ? 3 : 2);
                        MainRouter.openWeb(chatRoomDetail.getPropMallUrl());
                        break;
                    case "juewei"://开通爵位
                        MainRouter.openWeb(chatRoomDetail.getNobleAdvUrl());
                        break;
                    case "music"://音乐
                        AnalyticsTracker.getInstance().logClick(chatRoomDetail, "音乐", roomType == 1 ? 3 : 2);
                        // Returning here only leaves the handler; the sheet was already dismissed
                        // at the start of the click.
                        if (!canPlayMusic) {
                            ToastUtil.showMessage("暂无音乐权限");
                            return;
                        }
                        ChatRoomDialogs.getInstance().showRoomPanelDialog(mActivity, chatRoomDetail.getRoomId());
                        break;
                    case "musicSetting"://调音
                        AnalyticsTracker.getInstance().logClick(chatRoomDetail, "调音台", roomType == 1 ? 3 : 2);
                        ChatRoomDialogs.getInstance().showDefaultDialog(mActivity);
                        break;
                    case "clearScreen"://清屏
                        // Clearing is done by the host through the listener; with no listener the
                        // tap only closes the sheet.
                        if (listener != null)
                            listener.onClearScreenRequested();
                        break;
                    case "roomInfo"://聊天室信息
                        AnalyticsTracker.getInstance().logClick(chatRoomDetail, "查看房间信息", roomType);
                        ChatRoomRouter.openChatRoomInfo(chatRoomDetail);
                        break;
                    case "roomCounting"://开票
                        ChatRoomDialogs.getInstance().showRoomOptionsDialog(getActivity(),
                                chatRoomDetail.getRoomId());
                        break;
                    case "edit"://编辑房间
                        ChatRoomRouter.openChatRoomEdit(chatRoomDetail.getRoomId());
                        break;
                    case "fans"://通知粉丝
                        // The event is logged only for hosts in room type 3, but the dialog opens
                        // for everyone who has the tile.
                        if (roomType == 3 && isHoster) {
                            AnalyticsTracker.getInstance().logEvent(chatRoomDetail.getRoomId(), chatRoomDetail.getRoomName(), "通知粉丝");
                        }
                        ChatRoomDialogs.getInstance().showRoomInfoDialog(mActivity, chatRoomDetail.getRoomId());
                        break;
                    case "feedback"://反馈
                        MainRouter.openWeb(getString(R.string.suggest));
                        break;
                    case "pk"://pk
                        // The invite dialog gets the room id plus isChatRoom set to true.
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("roomId", chatRoomDetail.getRoomId());
                        bundle3.putBoolean("isChatRoom", true);
                        BaseDialogFragment.showDialog(mActivity, InvitePkDialog.class, bundle3);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only the edit tile is gated by role here; bindView already hides the whole row for users
     * outside the manager roles.
     */
    public final void initManagerList() {
        List<MoreData> data = new ArrayList<>();
        if (isHoster || chatRoomDetail.getUserType() == 1 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            data.add(new MoreData("edit", R.string.room_edit, R.mipmap.icon_chat_room_home_editor));
        }

        data.add(new MoreData("manager", R.string.house_manager, R.mipmap.icon_chat_room_administrator));

        // The inner pk tile needs detail room type 0 or 2, play mode 0 and exactly 8 seats. Its
        // "new" badge comes from a cached flag that defaults to true and is cleared in
        // checkInnerPkVote.
        if (chatRoomDetail.getRoomType() == 2 || chatRoomDetail.getRoomType() == 0) {
            if (chatRoomDetail.getPlayModeType() == 0 && chatRoomDetail.getSeatNum() == 8) {
                data.add(new MoreData("innerpk", R.string.inner_pk, R.mipmap.icon_chat_room_inner_pk, CacheStore.getInstance().getBoolean("chat_room_inner_pk_new", true)));
            }
        }

        data.add(new MoreData("roomSwitch", R.string.house_switch, R.mipmap.icon_chat_room_close_status));
        // Type-7 rooms get no background tile.
        if (chatRoomDetail.getRoomType()!=7) {
            data.add(new MoreData("roomBg", R.string.house_bg, R.mipmap.icon_chat_room_bg));
        }
        // Uses the same room and game type exclusion as the action row, but without that row's
        // user-type check.
        if (!(chatRoomDetail.getRoomType() == 7 && chatRoomDetail.getGameType() == 3)) {
            data.add(new MoreData("roomCounting", R.string.open_ji_piao, R.mipmap.icon_chat_room_vote));
        }

        data.add(new MoreData("statistical", R.string.house_tongji, R.mipmap.icon_chat_room_tongji));
        data.add(new MoreData("blackList", R.string.house_black_list_simple, R.mipmap.icon_chat_room_blacklist));


        RecyclerView rvMore = (RecyclerView) findViewById(R.id.rv_manager);
        rvMore.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMore.setLayoutManager(manager);

        MoreAdapter adapter = new MoreAdapter();
        rvMore.setAdapter(adapter);
        adapter.addData(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                dismissAllowingStateLoss();
                switch (((MoreData) adapter.getItem(position)).getTag()) {
                    case "manager": //管理员
                        ChatRoomDialogs.getInstance().showRoomManageDialog(getActivity(), chatRoomDetail.getRoomId());
                        break;
                    case "edit": //编辑房间
                        ChatRoomRouter.openChatRoomEdit(chatRoomDetail.getRoomId());
                        break;
                    case "innerpk": //分组PK
                        checkInnerPkVote();
                        break;
                    case "roomSwitch": //房间上锁
                        ChatRoomRouter.openChatRoomLock(chatRoomDetail.getRoomId(), chatRoomDetail.getNobleAdvUrl());
                        break;
                    case "roomCounting"://开票
                        ChatRoomDialogs.getInstance().showRoomOptionsDialog(getActivity(),
                                chatRoomDetail.getRoomId());
                        break;
                    case "statistical": //房间统计
                        // The room id is appended directly to the statistics URL resource; for
                        // room "88" the URL ends in "88".
                        MainRouter.openWeb(String.format(getString(R.string.chat_room_total_data)) + chatRoomDetail.getRoomId());
                        break;
                    case "blackList": //黑名单
                        ChatRoomDialogs.getInstance().showRoomGameDialog(getActivity(), chatRoomDetail.getRoomId());
                        break;
                    case "roomBg"://房间背景
                        ChatRoomDialogs.getInstance().showRoomBackgroundDialog(getActivity(), chatRoomDetail.getRoomId());
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Six fixed tiles for video rooms with no role gating; it targets the same rv_manager as
     * initManagerList, and bindView calls only one of the two.
     */
    public final void initVideoManagerList() {
        List<MoreData> data = new ArrayList<>();
        data.add(new MoreData("manager", R.string.house_manager, R.mipmap.icon_chat_room_administrator));
        data.add(new MoreData("setting", R.string.video_room_setting, R.mipmap.icon_video_room_setting));
        data.add(new MoreData("data", R.string.video_room_data, R.mipmap.icon_video_room_data));
        data.add(new MoreData("reverse", R.string.video_room_reverse, R.mipmap.icon_video_room_reverse));
        data.add(new MoreData("roomSwitch", R.string.house_switch, R.mipmap.icon_chat_room_close_status));
        data.add(new MoreData("blackList", R.string.house_black_list_simple, R.mipmap.icon_chat_room_blacklist));


        RecyclerView rvMore = (RecyclerView) findViewById(R.id.rv_manager);
        rvMore.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMore.setLayoutManager(manager);

        MoreAdapter adapter = new MoreAdapter();
        rvMore.setAdapter(adapter);
        adapter.addData(data);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                dismissAllowingStateLoss();
                switch (((MoreData) adapter.getItem(position)).getTag()) {
                    case "manager": //管理员
                        ChatRoomDialogs.getInstance().showRoomManageDialog(getActivity(), chatRoomDetail.getRoomId());
                        break;
                    case "roomSwitch": //房间上锁
                        // Unlike the standard manager row, the video lock page also receives the
                        // room name.
                        ChatRoomRouter.openChatRoomLockWithName(chatRoomDetail.getRoomId(), chatRoomDetail.getRoomName(),chatRoomDetail.getNobleAdvUrl());
                        break;
                    case "data": //房间统计
                        MainRouter.openWeb(String.format(getString(R.string.chat_room_live_data)) + chatRoomDetail.getRoomId());
                        break;
                    case "blackList": //黑名单
                        ChatRoomDialogs.getInstance().showRoomGameDialog(getActivity(), chatRoomDetail.getRoomId());
                        break;
                    case "setting": //设置
                        // While in pk the setting is refused with a toast; the sheet has already
                        // been dismissed by this point.
                        if (isPk) {
                            ToastUtil.showMessage("pk中不可更改设置");
                            return;
                        }
                        AnalyticsTracker.getInstance().logEvent(chatRoomDetail.getRoomId(), chatRoomDetail.getRoomName(), "调整分辨率");
                        BaseDialogFragment.showDialog(mActivity, LiveModeDialog.class);
                        break;
                    case "reverse"://镜像
                        // Mirroring the view is handled by the host through the listener.
                        if (listener != null)
                            listener.onReverseRequested();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clears the "new" badge flag first, so the badge is gone the next time the sheet is built,
     * whatever the user chooses afterwards.
     */
    public final void checkInnerPkVote() {
        CacheStore.getInstance().put("chat_room_inner_pk_new", false);
        // Vote status 1 means a confirmation is shown before the pk time picker, and the early
        // return below keeps the picker from opening right away; any other status goes straight to
        // the picker.
        if (chatRoomDetail.getVoteStatus() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "取消");
            bundle.putString("intent_submit", "确定");

            String mPkTip = ConfigManager.getInstance().getAppTextMap().getPkTipContent();

            // Uses the configured tip text when present and falls back to the built-in warning
            // when it is empty or null.
            if (TextUtils.isEmpty(mPkTip)) {
                bundle.putString("intent_content", "开启团战PK将自动结束当前计票");
            } else {
                bundle.putString("intent_content", mPkTip);
            }

            CommonConfirmDialog commonDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, bundle);
            commonDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                @Override
                public void selectCancel() {
                    commonDialog.dismiss();
                }

                @Override
                public void selectSubmit() {
                    // Submit continues to the time picker, while cancel only closes the
                    // confirmation.
                    showInnerPkTimeDialog();
                }
            });
            return;
        }
        showInnerPkTimeDialog();
    }

    public final void showInnerPkTimeDialog() {
        // Shown on the host activity's fragment manager under a fixed tag, so it does not depend
        // on this sheet, which is already dismissed.
        new PkTimeDialog().show(mActivity.getSupportFragmentManager(), "ChatRoomInnerPkSelectTimeDialog");
    }

    public void setListener(ChatRoomMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGravity() {
        // Read in onStart to pin the window to the bottom edge.
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_control;
    }

    /**
     * 设置弹框窗口的位置、宽高和背景灰度。
     */
    @Override
    public void onStart() {
        // The window only exists after super.onStart, so the layout params are adjusted here;
        // getDialog is assumed non-null.
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams dialogParams = window.getAttributes();
            //灰度深浅
            dialogParams.dimAmount = 0.5f;
            window.setAttributes(dialogParams);
            //设置dialog在屏幕底部
            dialogParams.gravity = getGravity();
            // Full screen width with wrapped height makes the sheet span the bottom edge and size
            // to its rows.
            dialogParams.width = DisplayUtils.getScreenWidth();
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(dialogParams);

        }
        // Tapping outside the sheet cancels it.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // After the base dismissal, a gift refresh event is posted and the listener is notified,
        // if one is set.
        super.dismiss();
        RxBus.getDefault().post(new RefreshGiftEvent());
        if (listener != null) {
            listener.dismiss();
        }
    }


    /**
     * An inner class, so it can reach the dialog's mActivity; every row and the grid share this
     * one item layout.
     */
    public class MoreAdapter extends BaseQuickAdapter<MoreData, BaseViewHolder> {

        public MoreAdapter() {
            super(R.layout.item_chat_room_more_or_share);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, MoreData item) {
            ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_photo);
            TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content);
            // Tagged tiles use local drawable and string resources and are centred inside the
            // image view, while server activities load their image URL stretched to fit and show
            // the server name.
            if (!TextUtils.isEmpty(item.getTag())) {


                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(item.getmDrawableId());
                tvContent.setText(mActivity.getString(item.getmStringId()));
            } else if (item.getMoreActivity() != null) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoadUtil.loadImageBasic(mActivity, item.getMoreActivity().getImgUrl(), imageView);
                tvContent.setText(item.getMoreActivity().getActivityName());
            }
            // The "new" badge shows only when the item's show-new flag is true.
            viewHolder.setGone(R.id.iv_new, !item.isShowNew());
            // ll_main is registered for child clicks on each bind; only the mode row installs a
            // child-click listener to receive them.
            addChildClickViewIds(R.id.ll_main);
        }
    }

    /**
     * Implemented by the host screen: clear-screen comes from the action row, reverse from the
     * video manager row, and dismiss from this dialog's dismiss override.
     */
    public interface ChatRoomMoreListener {
        void onClearScreenRequested();

        void onReverseRequested();

        void dismiss();
    }
}
