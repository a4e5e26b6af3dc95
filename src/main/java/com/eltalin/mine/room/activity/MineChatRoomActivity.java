/*
 * Shows the user's single chat room and a button to create or edit it. installViews wires the
 * list, hides the button and shows a progress indicator. onResume calls loadMyRoom, which fetches
 * the room info into myRoomInfo, fills the list with zero or one row, and sets the button's label
 * and icon before making it visible. onCreateRoomClick reads myRoomInfo: certified users go to
 * edit or create, and everyone else gets the authentication dialog.
 */
package com.eltalin.mine.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.MyChatRoomInfo;
import com.eltalin.mine.R;

import app.util4.DialogUtils;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import roomadapter.MyRoomAdapter;
import app.route.ChatRoomRouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/MineChatRoomActivity")
public class MineChatRoomActivity extends BaseActivity {
    public MyRoomAdapter roomAdapter;
    public TextView noDataTv;

    public LinearLayout createRoomButton;

    public ImageView createNameIcon;

    public TextView createNameTv;
    /**
     * Last successful response; null until the first success. Read by onCreateRoomClick.
     */
    public MyChatRoomInfo myRoomInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_room;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.str_mine_room);
        createRoomButton = findViewById(R.id.create_room_btn);
        // Stays hidden until loadMyRoom succeeds, so a click never acts before room info has
        // arrived.
        createRoomButton.setVisibility(View.GONE);

        createNameIcon = findViewById(R.id.create_name_iv);
        createNameTv = findViewById(R.id.create_name_tv);
        RecyclerView recyclerView = findViewById(R.id.chat_room_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        roomAdapter = new MyRoomAdapter(this);
        recyclerView.setAdapter(roomAdapter);
        roomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Enters the tapped room through the chat room service found by ARouter.
                MyChatRoomInfo.MyRoomBean item = (MyChatRoomInfo.MyRoomBean) adapter.getItem(position);
                ARouter.getInstance().navigation(IChatRoomService.class).enterRoom(item.getRoomId());
            }
        });
        noDataTv = findViewById(R.id.nodate_tv);

        createRoomButton.setOnClickListener(this::onCreateRoomClick);
        // Closed in loadMyRoom's onFinallyEnd, which runs once onResume triggers the first fetch.
        showMProgress();
    }

    /**
     * Certified with a room opens edit for that room id; certified without one opens creation;
     * uncertified or no data shows the dialog.
     */
    private void onCreateRoomClick(View view) {
        if (myRoomInfo != null && myRoomInfo.isIfCertified()) {
            if (myRoomInfo.getMyRoom() != null) {
                ChatRoomRouter.openChatRoomEdit(String.valueOf(myRoomInfo.getMyRoom().getRoomId()));
            } else {
                ChatRoomRouter.openCreateRoom();
            }
        } else {
            DialogUtils.showTitledDialog(mActivity, mActivity.getString(R.string.str_authentication)
                    , getString(R.string.room_authentication_label), mActivity.getString(R.string.cancel), mActivity.getString(R.string.str_go_auth),
                    new AuthDialogCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so returning from create or edit shows current data.
        loadMyRoom();
    }

    public final void loadMyRoom() {
        BizLayer.getInstance().getChatRoomModule().getMyRoom(new AresSubscriber<MyChatRoomInfo>() {
            @Override
            public void onSuccess(MyChatRoomInfo myChatRoomInfo) {
                // Holds at most one entry, since the response carries a single room.
                List<MyChatRoomInfo.MyRoomBean> myRoomList = new ArrayList<>();
                myRoomInfo = myChatRoomInfo;
                if (myChatRoomInfo == null || myChatRoomInfo.getMyRoom() == null) {
                    createNameTv.setText(R.string.room_create);
                    createNameIcon.setImageResource(R.mipmap.img_create_room_icon);
                    noDataTv.setText(R.string.room_not_label);
                    noDataTv.setVisibility(View.VISIBLE);
                    // Setting the empty list clears any row left from an earlier load.
                    roomAdapter.setList(myRoomList);
                } else {
                    myRoomList.add(myChatRoomInfo.getMyRoom());
                    roomAdapter.setList(myRoomList);
                    noDataTv.setVisibility(View.GONE);
                    createNameTv.setText(R.string.str_edit);
                    createNameIcon.setImageResource(R.mipmap.img_edit_room_icon);
                }
                createRoomButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                noDataTv.setText(msg);
                // Earlier rows stay on error; the message shows only when the list is empty.
                noDataTv.setVisibility(roomAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

                // For code 110 this screen is replaced by room creation.
                if (code == 110) {
                    ChatRoomRouter.openCreateRoom();
                    finish();
                }

            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Runs after success or error, so the progress started in installViews always
                // closes.
                MineChatRoomActivity.this.closeProgress();
            }
        });
    }

}
