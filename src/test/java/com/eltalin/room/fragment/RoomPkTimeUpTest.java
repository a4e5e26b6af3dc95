package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.message.custom.ChatRoomMessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A host whose room took the operator's 3-seat theme starts a PK from the room's more panel, inviting another
 * host, who accepts on their own device; a fan's gift puts the room ahead, and once the PK's 5 minutes have passed
 * on the server the room shows its result: this side won, the other side's penalty counting down.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPkTimeUpTest {

    @Test
    public void pkFromTheMorePanelEndsWithItsResultWhenTheTimePasses() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        int solo = AppHost.backend().addRoomTheme("Stage", "Solo", AppHost.backend().url() + "media/solo.png", 3);
        int rose = AppHost.backend().addGift("热门", "玫瑰", 30);
        UserLoginInfo rival = AppHost.signIn("13836000001");
        UserCache.saveLoginInfo(rival);
        String rivalRoom = AppHost.createRoom("Rival stage", "1").getRoomId();
        BizLayer.getInstance().getChatRoomModule().setOpenStatus(rivalRoom, 1, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        UserLoginInfo fan = AppHost.signIn("13836000003");
        AppHost.backend().credit(fan.getUserInfo().getAccid(), 100);

        UserLoginInfo host = AppHost.signInWithIm("13836000002");
        String roomId = AppHost.createRoom("Solo stage", "1").getRoomId();
        BizLayer.getInstance().getChatRoomModule().changeRoomType(roomId, String.valueOf(solo), new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        }); // the type change screen's call: the 3-seat theme
        AppHost.settle();
        AppHost.takeSeat(roomId, 8); // the host seat (seat 8): the PK is the anchor's
        Activity room = AppHost.enterRoom(roomId);

        // the more panel's PK entry, then the invite tab's row of the other host
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        RecyclerView actions = laidOut((RecyclerView) AppHost.find(room, "rv_action"));
        String pk = room.getString(room.getResources().getIdentifier("chat_room_pk", "string", room.getPackageName()));
        View entry = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            entry = AppHost.texts(actions.getChildAt(i)).contains(pk) ? actions.getChildAt(i) : entry;
        }
        assertTrue(AppHost.texts(actions).toString(), entry != null);
        RongIMClient.getInstance().joinChatRoom(rivalRoom, 0, null); // the other host's device, in their room
        entry.performClick();
        AppHost.settle();
        AppHost.find(room, "ll_title_invitation").performClick();
        RecyclerView invites = laidOut((RecyclerView) AppHost.find(room, "rv_invite"));
        View row = null;
        for (int i = 0; i < invites.getChildCount(); i++) {
            row = AppHost.texts(invites.getChildAt(i)).contains(rival.getUserInfo().getUserName()) ? invites.getChildAt(i) : row;
        }
        row.findViewById(id(room, "btn_pk")).performClick();
        AppHost.settle();

        // the other host accepts the invite that reached their room
        ChatRoomMessageContent invite = (ChatRoomMessageContent) RongIMClient.getInstance()
                .getHistoryMessages(Conversation.ConversationType.CHATROOM, rivalRoom, -1, 1).get(0).getContent();
        RongIMClient.getInstance().quitChatRoom(rivalRoom, null);
        JSONObject accept = new JSONObject();
        accept.put("pkOid", JSON.parseObject(invite.getData()).getString("pkOid"));
        accept.put("status", 0);
        assertEquals(200, otherDevice(rival, "api/broadcast/agreeRejectInvitePk", accept).getIntValue("status"));
        AppHost.settle();
        assertEquals(View.VISIBLE, AppHost.find(room, "layout_pk").getVisibility());

        JSONObject gift = new JSONObject();
        gift.put("roomId", roomId);
        gift.put("uidList", host.getUserInfo().getAccid());
        gift.put("giftId", rose);
        gift.put("giftNum", 1);
        assertEquals(200, otherDevice(fan, "api/mychatRoom/sendGift", gift).getIntValue("status"));
        AppHost.settle();

        AppHost.backend().passTime(5 * 60_000L);
        AppHost.settle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the result plays, then the penalty counts down
        AppHost.settle();
        String time = ((TextView) AppHost.find(room, "tv_pk_time")).getText().toString();
        assertTrue(time, time.startsWith("惩罚 0"));
        ImageView left = (ImageView) AppHost.find(room, "iv_pk_result_left");
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(room.getResources().getIdentifier("pk_result_victory", "mipmap", room.getPackageName()),
                Shadows.shadowOf(left.getDrawable()).getCreatedFromResId());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 1200);
        return list;
    }

    private static int id(Activity room, String name) {
        return room.getResources().getIdentifier(name, "id", room.getPackageName());
    }

    /** A call the given user's own app makes, from another device (its own token). */
    private static JSONObject otherDevice(UserLoginInfo user, String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(AppHost.backend().url() + path)
                .header("apiToken", user.getUserInfo().getApiToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
