package com.eltalin.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.message.custom.RXComboGiftContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.JsonUtils;
import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Another user in the room sends a gift from their phone, which sends it to the room as RX:ComboGiftMsg: this
 * phone's open room screen shows its combo banner (sender, receiver, gift and count).
 */
@RunWith(RobolectricTestRunner.class)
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
}
