package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.message.custom.ChatRoomMessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * A PK's result is out and its rooms chat on (闲聊中): the host's 结束PK ends the two rooms' link, both rooms
 * leave the PK, and the host invites the same rival again from the room's PK icon: a second PK runs. The
 * host leaves that one early and ends the link during the penalty: after the penalty's time, a third runs.
 * While a PK runs, the 3-seat room's wish banner lies beside the seats' row, leaving the messages their place.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPkEndLinkTest {

    @Test
    public void hostEndsPkLinkAfterResultAndRunsSecondPk() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        int trio = AppHost.backend().addRoomTheme("Stage", "Trio", AppHost.backend().url() + "media/trio.png", 3);
        UserLoginInfo rival = AppHost.signIn("13851000001");
        UserCache.saveLoginInfo(rival);
        String rivalRoom = AppHost.createRoom("Rival trio", "1").getRoomId();
        BizLayer.getInstance().getChatRoomModule().setOpenStatus(rivalRoom, 1, ignored());
        UserLoginInfo host = AppHost.signInWithIm("13851000002");
        String roomId = AppHost.createRoom("Home trio", "1").getRoomId();
        // the type change screen's call: the operator's 3-seat theme
        BizLayer.getInstance().getChatRoomModule().changeRoomType(roomId, String.valueOf(trio), ignored());
        AppHost.settle();
        Activity room = AppHost.enterRoom(roomId);
        AppHost.takeSeat(roomId, 8); // the host seat

        // the first PK runs its 5 minutes out with no gifts: a draw, no penalty, then the chat phase
        invite(room, rival, host, rivalRoom);
        // the wish banner lies beside the seats' row, above the messages, not in their place
        Rect wish = TrioSeatTapTest.rect(AppHost.find(room, "fl_wish_gift")), seats = TrioSeatTapTest.rect(AppHost.find(room, "layout_seat"));
        assertTrue(wish + " " + seats, wish.bottom <= seats.bottom && !Rect.intersects(wish, seats));
        AppHost.backend().passTime(5 * 60_000L);
        AppHost.settle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AppHost.settle();
        assertEquals("闲聊中", text(room, "tv_pk_time"));

        // 结束PK, confirmed (确认退出): this room and the rival's (its device in it) leave the PK
        RongIMClient.getInstance().joinChatRoom(rivalRoom, 0, null);
        AppHost.tap(AppHost.find(room, "exit_pk"));
        AppHost.tap(AppHost.find(room, "cancel_tv"));
        ChatRoomMessageContent told = lastMessage(rivalRoom);
        RongIMClient.getInstance().quitChatRoom(rivalRoom, null);
        assertEquals(36, told.getType());
        assertEquals(3, JSON.parseObject(told.getData()).getIntValue("type"));
        assertEquals(0, AppHost.fragment(room, ChatRoomContentFragment.class).getPkStatus());
        assertEquals(View.GONE, AppHost.find(room, "layout_pk").getVisibility());

        invite(room, rival, host, rivalRoom);
        assertEquals(View.VISIBLE, AppHost.find(room, "layout_pk").getVisibility());
        String time = text(room, "tv_pk_time");
        assertTrue(time, time.matches("0[45]:[0-5][0-9]")); // the second PK running

        // the host leaves it early (the rival wins) and ends the link during this room's penalty;
        // once the penalty's time has passed, the PK icon invites again: a third PK runs
        AppHost.tap(AppHost.find(room, "exit_pk"));
        AppHost.tap(AppHost.find(room, "cancel_tv"));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AppHost.settle();
        assertTrue(text(room, "tv_pk_time").startsWith("惩罚 0"));
        AppHost.tap(AppHost.find(room, "exit_pk"));
        AppHost.tap(AppHost.find(room, "cancel_tv"));
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        AppHost.settle();
        invite(room, rival, host, rivalRoom);
        assertEquals(View.VISIBLE, AppHost.find(room, "layout_pk").getVisibility());
    }

    /** The host taps the PK icon and invites the rival from the list's row; the rival accepts on their device. */
    private static void invite(Activity room, UserLoginInfo rival, UserLoginInfo host, String rivalRoom) {
        AppHost.tap(AppHost.find(room, "iv_pk_icon"));
        AppHost.find(room, "ll_title_invitation").performClick();
        AppHost.settle();
        RecyclerView rows = (RecyclerView) AppHost.find(room, "rv_invite");
        View row = rows.getChildAt(0); // the only other room: the rival's
        assertTrue(AppHost.describe(room), AppHost.texts(row).contains(rival.getUserInfo().getUserName()));
        RongIMClient.getInstance().joinChatRoom(rivalRoom, 0, null); // the rival's device, in their room
        row.findViewById(room.getResources().getIdentifier("btn_pk", "id", room.getPackageName())).performClick();
        AppHost.settle();
        String pkOid = JSON.parseObject(lastMessage(rivalRoom).getData()).getString("pkOid");
        RongIMClient.getInstance().quitChatRoom(rivalRoom, null);
        UserCache.saveLoginInfo(rival);
        BizLayer.getInstance().getChatRoomModule().agreeRejectInvitePk(pkOid, 0, ignored());
        AppHost.awaitBackground();
        UserCache.saveLoginInfo(host);
        AppHost.settle();
    }

    private static AresSubscriber<Object> ignored() {
        return new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        };
    }

    private static ChatRoomMessageContent lastMessage(String roomId) {
        return (ChatRoomMessageContent) RongIMClient.getInstance()
                .getHistoryMessages(Conversation.ConversationType.CHATROOM, roomId, -1, 1).get(0).getContent();
    }

    private static String text(Activity room, String id) {
        return ((TextView) AppHost.find(room, id)).getText().toString();
    }
}
