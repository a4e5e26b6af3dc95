/*
 * Shows a side panel over a chat room, with a row of menu actions and a vertical list of other
 * rooms to jump to. ARouter fills the room fields from the route extras. setupMenuList reads them
 * to choose which actions appear, and handleMenuItemClick reads them again to choose what each
 * action does. The panel closes on a tap of the fading mask, on choosing a room, or on any menu
 * action. Three of the five actions reach the rest of the app only through events posted on RxBus.
 */
package com.eltalin.room.activity;

import app.chatroom.adapter.TopMenuAdapter;
import app.chatroom.adapter.TopMenuRoomAdapter;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomBasicInfo;
import com.eltalin.base.network.entity.chatroom.GetChatRoomListRequest;
import com.eltalin.base.network.entity.chatroom.MoreData;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.chatroom.ShowShareDialogEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;

import app.chatroom3.ChatRoomUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import app.route.LoginRouter;

@Route(path = "/activity/ChatRoomRightMoreActivity")
public class ChatRoomRightMoreActivity extends BaseActivity {

    /**
     * Dimmed overlay outside the panel. It starts fully transparent and fades in, and a tap on it
     * closes the screen.
     */
    public View maskView;

    /**
     * Filled by ARouter injection from the route extras. None of these routed fields is written
     * anywhere in this class.
     */
    @Autowired
    public String roomId;
    @Autowired
    public boolean isHost;
    @Autowired
    public int roomType;
    @Autowired
    public boolean hasMagicAuthority;
    @Autowired
    public boolean hasHallucinationAuthority;
    /**
     * Compared with 2 before a room-type switch: at 2 or above the switch is refused with a toast.
     */
    @Autowired
    public int pkStatus;
    /**
     * Compared with the logged-in account id to decide whether the switch-type item replaces the
     * report item. It is also the target passed to the report page.
     */
    @Autowired
    public String roomHostUid;

    /**
     * Adapter for the list of other rooms. loadMoreRooms fills it, and onMoreRoomItemClick reads
     * its data by position.
     */
    public TopMenuRoomAdapter moreAdapter;

    @Override
    public void finish() {
        // Applies the same animation pair on close as onCreate does on open. The override has to
        // come right after super.finish() to replace the transition that finish starts.
        super.finish();
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_from_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so it is in place before the
        // base class setup runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Replaces the default opening transition. After that, the parent of the base layout gets
        // a transparent background instead of its own.
        overridePendingTransition(R.anim.activity_in_from_right,
                R.anim.activity_out_from_right);
        ((View) mNormalLayout.getParent())
                .setBackgroundResource(com.eltalin.base.R.color.transparent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_room_right_more;
    }

    @Override
    public void installViews() {
        setFullScreen(true);
        maskView = findViewById(R.id.menu_transparent);
        maskView.setAlpha(0);

        maskView.setOnClickListener(this::onMaskClicked);

        // Fades in the mask: it waits 100 ms, then animates alpha from 0 to 1 over 300 ms. The
        // mask is therefore fully opaque about 400 ms after the views are installed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(300);
                animator.addUpdateListener(animation -> updateAlpha(animation));
                animator.start();
            }

            private void updateAlpha(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                maskView.setAlpha(value);
            }
        }, 100);

        // Vertical list of other rooms. Tapping an item joins that room and closes the panel.
        RecyclerView rvMoreRoom = findViewById(R.id.rv_more_room);
        moreAdapter = new TopMenuRoomAdapter();
        rvMoreRoom.setAdapter(moreAdapter);
        rvMoreRoom.setLayoutManager(new LinearLayoutManager(mActivity));
        moreAdapter.setOnItemClickListener(this::onMoreRoomItemClick);
        // The menu is built before the room request is sent, and the room list stays empty until
        // the callback in loadMoreRooms fills it.
        setupMenuList();
        loadMoreRooms();
    }

    private void onMaskClicked(View view) {
        finish();
    }

    private void onMoreRoomItemClick(BaseQuickAdapter adapter,
                                     View view, int position) {
        // The item is taken from the adapter's current data by position, so it is the room shown
        // in the tapped row.
        ChatRoomBasicInfo item = moreAdapter.getData().get(position);
        ChatRoomUtil.joinRoom(item.getRoomid());
        finish();
    }

    /**
     * Builds the menu from the routed fields. If the account matches roomHostUid, or the user is
     * host or super admin, they get switch-type; everyone else gets report. Share always follows,
     * backstage appears only for roomType 2, and quit is always last. For example, a plain
     * listener in a roomType 2 room sees report, share, backstage, quit, while the host of a
     * roomType 1 room sees switch type, share, quit.
     */
    public final void setupMenuList() {
        List<MoreData> menuDatas = new ArrayList<>();
        // 举报
        if (TextUtils.equals(roomHostUid, UserCache.getAccid())
                || isHost
                || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            menuDatas.add(new MoreData(TAG_SWITCH_TYPE, R.string.room_switch_type, R.drawable.icon_chat_room_more_menu_switch_type));
        } else {
            menuDatas.add(new MoreData(TAG_REPORT, R.string.room_jubao, R.drawable.icon_chat_room_more_menu_report));

        }
        // 分享
        menuDatas.add(new MoreData(TAG_SHARE, R.string.room_share, R.drawable.icon_chat_room_more_menu_share));

        if (roomType == 2) {
            // 后台
            menuDatas.add(new MoreData(TAG_BACKSTAGE, R.string.room_backstage, R.drawable.icon_chat_room_more_menu_backstage));
        }
        // 退出
        menuDatas.add(new MoreData(TAG_QUIT, R.string.room_quit, R.drawable.icon_chat_room_more_menu_quit));

        // The menu runs horizontally in its own list, separate from the room list.
        RecyclerView rv_setting_user = (RecyclerView) findViewById(R.id.rv_setting_user);
        rv_setting_user.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_setting_user.setLayoutManager(manager);

        TopMenuAdapter adapterMenu = new TopMenuAdapter();
        rv_setting_user.setAdapter(adapterMenu);
        adapterMenu.addData(menuDatas);
        adapterMenu.setOnItemClickListener((adapter, view, position) -> handleMenuItemClick(adapterMenu, adapter, view, position));
    }

    private void handleMenuItemClick(TopMenuAdapter adapterMenu, BaseQuickAdapter adapter, View view, int position) {
        // The panel is closed first for every item, so each branch below runs after finish() has
        // been called. The tag stored in the MoreData picks the branch.
        finish();
        MoreData item = adapterMenu.getItem(position);
        String tag = item.getTag();
        switch (tag) {
            case TAG_REPORT: {// 举报
                LoginRouter.openReport(roomHostUid);
                break;
            }
            case TAG_SWITCH_TYPE: {// 房间切换
                // A pkStatus of 2 or higher stops the switch. Values 0 and 1 let it through to the
                // type-change screen with roomId.
                if (pkStatus >= 2) {
                    ToastUtil.showMessage("pk中无法切换房型");
                    break;
                }
                ChatRoomTypeChangeActivity.start(this, roomId);

                break;

            }
            case TAG_SHARE: {// 分享
                RxBus.getDefault().post(new ShowShareDialogEvent());
                break;
            }
            case TAG_BACKSTAGE: {// 后台
                // Posts a join event with -1, while quit posts 0 or 1, so listeners can tell the
                // two actions apart by that number.
                RxBus.getDefault().post(new ChatRoomJoinEvent(-1));
                break;
            }
            case TAG_QUIT: {// 退出
                // The rooms close on 1 (a chat room, roomType 2) and 0 (the game room).
                RxBus.getDefault().post(new ChatRoomJoinEvent(roomType == 2 ? 1 : 0));
                break;
            }
        }
    }

    /**
     * Keys stored in each MoreData and matched in handleMenuItemClick. A new menu item needs a key
     * here, an entry in setupMenuList and a case in the switch.
     */
    private static final String TAG_REPORT = "report";
    private static final String TAG_SWITCH_TYPE = "switchType";
    private static final String TAG_SHARE = "share";
    private static final String TAG_BACKSTAGE = "backstage";
    private static final String TAG_QUIT = "quit";

    /**
     * Requests page 1 with size 10 and type -4, and shows at most 10 rooms. A reply of 15 rooms is
     * cut to its first 10 through subList, while a reply of 10 or fewer, or null, goes to the
     * adapter unchanged.
     */
    public final void loadMoreRooms() {
        GetChatRoomListRequest request = new GetChatRoomListRequest();
        request.setPage(1);
        request.setSize(10);
        request.setType(-4);
        BizLayer.getInstance().getChatRoomModule().getChatRoomList(request, new AresSubscriber<ArrayList<ChatRoomBasicInfo>>() {
            @Override
            public boolean onErrorToast() {
                return true;
            }

            @Override
            public void onSuccess(ArrayList<ChatRoomBasicInfo> chatRoomBasicInfos) {
                if (chatRoomBasicInfos != null
                        && chatRoomBasicInfos.size() > 10) {
                    moreAdapter.setList(chatRoomBasicInfos.subList(0, 10));
                } else {
                    moreAdapter.setList(chatRoomBasicInfos);
                }
            }

        });
    }
}
