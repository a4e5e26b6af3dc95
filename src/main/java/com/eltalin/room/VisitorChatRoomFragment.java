/*
 * Shows a static room page to visitors and posts a login-tips event on the RxBus when the ll_1
 * view is tapped, with no network loading.
 */
package com.eltalin.room;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.ShowLoginTipsDialogEvent;
import com.eltalin.base.eventbus.base.RxBus;

/**
 * 游客模式：房间页只做展示，任何点击都提示登录
 */
@Keep
@Route(path = "/meet/VisitorChatRoomFragment")
public class VisitorChatRoomFragment extends BaseLazyFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_visitor_chat_room;
    }

    @Override
    public void installViews() {
        // Visitors cannot enter rooms: each tap only asks for a login.
        findViewById(R.id.ll_1).setOnClickListener(view -> RxBus.getDefault().post(new ShowLoginTipsDialogEvent()));
    }

    /**
     * Left empty because the visitor page shows only its layout and has no data to fetch.
     */
    @Override
    public void netWorkRequest() {

    }
}
