package com.eltalin.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.message.custom.RXComboGiftContent;
import com.eltalin.room.activity.ChatRoomActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.util.JsonUtils;
import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Another user in the room sends a gift from their phone, which sends it to the room as RX:ComboGiftMsg: this
 * phone's open room screen shows its combo banner (sender, receiver, gift and count). More of a gift whose
 * row another gift took show that gift again, not the other one.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomComboGiftTest {

    @Test
    public void comboGiftFromAnotherPhoneShowsItsBanner() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo sender = AppHost.signIn("13800000581");
        UserLoginInfo owner = AppHost.signInWithIm("13800000582");
        String roomId = AppHost.createRoom("Combo hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        // the sender's phone: the gift's combo data as ChatMessageSender.sendGiftMessage fills it, sent as
        // ChatRoomMessageServiceImpl.sendComboGiftMessage sends it; the IM delivers it into the room
        ComboGiftMessageData gift = new ComboGiftMessageData();
        gift.setGiftId(7);
        gift.setGift("玫瑰");
        gift.setNum(3);
        gift.setUnit("个");
        gift.setFromNick(sender.getUserInfo().getUserName());
        gift.setToNick(owner.getUserInfo().getUserName());
        RXComboGiftContent content = new RXComboGiftContent();
        content.setComboData(JsonUtils.toJson(gift));
        content.setContent(gift.getFromNick() + " 送 3个玫瑰 给 " + gift.getToNick());
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.CHATROOM, roomId,
                sender.getUserInfo().getAccid(), "RX:ComboGiftMsg", content.encode());
        AppHost.settle();

        View banner = AppHost.find(room, "item_first");
        int[] at = new int[2];
        banner.getLocationOnScreen(at);
        List<String> shown = AppHost.texts(banner);
        assertTrue(shown.toString(), banner.isShown() && banner.getWidth() > 0 && banner.getHeight() > 0
                && at[1] + banner.getHeight() <= room.getResources().getDisplayMetrics().heightPixels);
        assertTrue(shown.toString(), shown.contains(sender.getUserInfo().getUserName())
                && shown.contains("打赏" + owner.getUserInfo().getUserName()) && shown.contains("玫瑰") && shown.contains("3"));
    }

    @Test
    public void moreOfAGiftWhoseRowWasTakenShowsThatGift() throws Exception {
        AppHost.pointAtBackend();
        UserLoginInfo sender = AppHost.signIn("13800000583");
        UserLoginInfo owner = AppHost.signInWithIm("13800000584");
        String roomId = AppHost.createRoom("Combo rows", "1").getRoomId();
        // the room screen as ChatRoomRouter.openChatRoom opens it (the router keeps the first test's start)
        AtomicReference<ChatRoomDetailInfo> entered = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                entered.set(info);
            }
        });
        AppHost.settle();
        Activity room = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("mChatRoomDetailInfo", entered.get()));

        // three gifts fill the three rows, a fourth takes the row of the one shown longest (the first);
        // then more of the first gift come
        String[] names = {"玫瑰", "棒棒糖", "啤酒", "钻戒", "玫瑰"};
        int[] ids = {7, 8, 9, 10, 7};
        int[] nums = {1, 2, 3, 4, 6};
        for (int i = 0; i < names.length; i++) {
            ComboGiftMessageData gift = new ComboGiftMessageData();
            gift.setGiftId(ids[i]);
            gift.setGift(names[i]);
            gift.setNum(nums[i]);
            gift.setUnit("个");
            gift.setFromNick(sender.getUserInfo().getUserName());
            gift.setToNick(owner.getUserInfo().getUserName());
            RXComboGiftContent content = new RXComboGiftContent();
            content.setComboData(JsonUtils.toJson(gift));
            content.setContent(gift.getFromNick() + " 送 " + nums[i] + "个" + names[i] + " 给 " + gift.getToNick());
            RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.CHATROOM, roomId,
                    sender.getUserInfo().getAccid(), "RX:ComboGiftMsg", content.encode());
            AppHost.settle();
        }

        boolean roseShown = false;
        StringBuilder rows = new StringBuilder();
        for (String row : new String[] {"item_first", "item_second", "item_third"}) {
            List<String> shown = AppHost.texts(AppHost.find(room, row));
            rows.append(shown);
            roseShown |= shown.contains("玫瑰") && shown.contains("6");
        }
        assertTrue("a row shows the rose with its new count: " + rows, roseShown);
    }
}
