/*
 * Shows a chat room's name, system message and icon from the detail object passed in by the
 * router, and lets the user follow or unfollow the room. One button both shows the follow state
 * and calls toggleFavorite. That method sends action 1 or 2 and, on success, flips the stored
 * flag, relabels the button and posts a ChatRoomCollectEvent on RxBus.
 */
package com.eltalin.room.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;

@Route(path = "/activity/ChatRoomInfoActivity")
public class ChatRoomInfoActivity extends BaseActivity {
    /**
     * Injected from the route; initView reads it directly, so it must be present by the time
     * installViews runs.
     */
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public TextView followButton;
    public TextView roomNameText;
    public TextView systemMsgText;
    public RoundImageView avatarView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_edit_info;
    }

    /**
     * Copies the injected details into the views and labels the button from the current follow
     * flag.
     */
    public final void initView() {
        systemMsgText.setText(mChatRoomDetailInfo.getSystempMsg());
        roomNameText.setText(mChatRoomDetailInfo.getRoomName());
        ImageLoadUtil.loadImageSimple(avatarView.getContext(),mChatRoomDetailInfo.getIcon(),avatarView);
        if (mChatRoomDetailInfo.isFavorited()) {
            followButton.setText("取消关注");
        } else {
            followButton.setText("关注");
        }
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.room_info);
        avatarView = (RoundImageView) findViewById(R.id.room_avatar_riv);
        roomNameText = (TextView) findViewById(R.id.tv_room_title);
        systemMsgText = (TextView) findViewById(R.id.tv_room_info);
        followButton = (TextView) findViewById(R.id.tv_complete);
        findViewById(R.id.tv_complete).setOnClickListener(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_complete) {
            toggleFavorite();
        }
    }

    /**
     * The action is picked from the current flag, so a followed room sends the unfollow code. The
     * flag and label change only after the request succeeds, set to collectAction == 1, and the
     * same action code travels in the posted event. closeProgress in onFinallyEnd hides the
     * indicator shown before the request.
     */
    public final void toggleFavorite() {
        // 2-取消关注，1-关注
        int collectAction = mChatRoomDetailInfo.isFavorited() ? 2 : 1;
        showMProgress();
        BizLayer.getInstance().getChatRoomModule().postCollectMyRoom(collectAction, mChatRoomDetailInfo.getRoomId(), new AresSubscriber<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                mChatRoomDetailInfo.setFavorited(collectAction == 1);

                if (mChatRoomDetailInfo.isFavorited()) {
                    followButton.setText("取消关注");
                } else {
                    followButton.setText("关注");
                }

                RxBus.getDefault().post(new ChatRoomCollectEvent(collectAction));
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }
}
