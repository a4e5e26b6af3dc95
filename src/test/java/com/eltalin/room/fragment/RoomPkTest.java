package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Room-to-room PK from the invited host's side: another host invites them (from their own device);
 * the invite shows in the invited host's room, they accept, the running PK view shows both hosts and
 * the PK's time counting down; a fan's gift in the room raises its score and makes the fan its top
 * contributor; the host leaves the PK early and the room shows the loss's penalty counting down.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPkTest {

    @Test
    public void invitedHostAcceptsPkSeesItRunAndLosesByLeaving() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo rival = AppHost.signIn("13800000331");
        UserCache.saveLoginInfo(rival);
        String rivalRoom = AppHost.createRoom("Rival hall", "1").getRoomId();

        int rose = AppHost.backend().addGift("热门", "玫瑰", 30);
        UserLoginInfo fan = AppHost.signIn("13800000333");
        AppHost.backend().credit(fan.getUserInfo().getAccid(), 100);
        UserLoginInfo host = AppHost.signIn("13800000332");
        UserCache.saveLoginInfo(host);
        ARouter.getInstance().navigation(IMessageService.class).clearUnread(); // the IM connect after sign-in
        AppHost.settle();
        String roomId = AppHost.createRoom("Home hall", "1").getRoomId();
        BizLayer.getInstance().getChatRoomModule().setOpenStatus(roomId, 1, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        Activity room = AppHost.enterRoom(roomId);

        // the rival host invites from their own device
        JSONObject invite = new JSONObject();
        invite.put("roomId", rivalRoom);
        invite.put("inviteUid", UserCache.getAccid());
        assertEquals(200, otherDevice(rival, "api/broadcast/invitePk", invite).getIntValue("status"));
        AppHost.settle();
        View accept = AppHost.find(room, "btn_submit");
        assertNotNull(AppHost.describe(room), accept);
        assertEquals(rival.getUserInfo().getUserName(), ((TextView) AppHost.find(room, "tv_name")).getText().toString());
        accept.performClick();
        AppHost.settle();

        assertEquals(View.VISIBLE, AppHost.find(room, "layout_pk").getVisibility());
        assertEquals(host.getUserInfo().getUserName(), text(room, "tv_name_left"));
        assertEquals(rival.getUserInfo().getUserName(), text(room, "tv_name_right"));
        String time = text(room, "tv_pk_time");
        assertTrue(time, time.matches("0[45]:[0-5][0-9]")); // the room's default 5 minutes, running

        // a fan gives the host a rose from their device: the score and the contributors change
        JSONObject gift = new JSONObject();
        gift.put("roomId", roomId);
        gift.put("uidList", UserCache.getAccid());
        gift.put("giftId", rose);
        gift.put("giftNum", 1);
        assertEquals(200, otherDevice(fan, "api/mychatRoom/sendGift", gift).getIntValue("status"));
        AppHost.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View progress = AppHost.find(room, "view_pk_progress");
        assertEquals("30", ((TextView) progress.findViewById(id(room, "tv_left"))).getText().toString());
        assertEquals("0", ((TextView) progress.findViewById(id(room, "tv_right"))).getText().toString());
        RecyclerView contributors = AppHost.find(room, "pk_seat_left").findViewById(id(room, "rv_pk_seat"));
        contributors.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        contributors.layout(0, 0, 600, 200);
        // the MVP seat is the fan's: tapping it opens the fan's card
        View mvp = contributors.getChildAt(0);
        assertTrue(AppHost.texts(mvp).contains("MVP"));
        assertEquals(View.VISIBLE, mvp.findViewById(id(room, "iv_pk_seat_avatar")).getVisibility());
        mvp.performClick();
        AppHost.settle();
        ChatRoomPersonalDialog card = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            card = f instanceof ChatRoomPersonalDialog ? (ChatRoomPersonalDialog) f : card;
        }
        assertNotNull("a contributor's card opened", card);
        assertEquals(fan.getUserInfo().getAccid(), card.getArguments().getString("targetUid"));
        card.dismissAllowingStateLoss();
        AppHost.settle();

        // leaving early: confirmed, the other room wins; the result plays, then the penalty counts down
        AppHost.find(room, "exit_pk").performClick();
        AppHost.settle();
        AppHost.find(room, "cancel_tv").performClick();
        AppHost.settle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AppHost.settle();
        String after = text(room, "tv_pk_time");
        assertTrue(after, after.startsWith("惩罚 0"));
    }

    private static int id(Activity room, String name) {
        return room.getResources().getIdentifier(name, "id", room.getPackageName());
    }

    private static String text(Activity room, String id) {
        return ((TextView) AppHost.find(room, id)).getText().toString();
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
