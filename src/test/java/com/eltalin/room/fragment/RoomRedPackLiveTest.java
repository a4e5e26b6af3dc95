package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.room.activity.ChatRoomRedPackReceiveActivity;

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
 * A listener already sitting in a room when its host sends a red pack (from the host's own device, the
 * red pack screen's call): the public screen shows the pack's line under the host's name at once; tapping
 * it opens the pack, and opening it shows the grab result.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomRedPackLiveTest {

    @Test
    public void packSentWhileInRoomShowsOnPublicScreenAndOpens() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo host = AppHost.signIn("13800000391");
        UserCache.saveLoginInfo(host);
        String roomId = AppHost.createRoom("Red hall", "1").getRoomId();
        AppHost.backend().credit(host.getUserInfo().getAccid(), 100);

        UserLoginInfo listener = AppHost.signIn("13800000392");
        UserCache.saveLoginInfo(listener);
        ARouter.getInstance().navigation(IMessageService.class).clearUnread(); // the IM connect after sign-in
        AppHost.settle();
        Activity room = AppHost.enterRoom(roomId);
        assertTrue("no pack line before the send", AppHost.find(room, "redpack_layout") == null
                || AppHost.find(room, "redpack_layout").getVisibility() != View.VISIBLE);

        // the host's red pack screen sends 40 diamonds in 2 shares (ChatRoomModule.postSendChatRoomRedBag's body)
        JSONObject pack = new JSONObject();
        pack.put("num", 2);
        pack.put("money", 40);
        pack.put("type", 1);
        pack.put("extraAction", 0);
        pack.put("receiveUid", "");
        pack.put("roomId", roomId);
        pack.put("grabType", 0);
        assertEquals(200, otherDevice(host, "api/chatRoom/support/createRedBag", pack).getIntValue("status"));
        AppHost.settle();

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the public screen adds new lines every 500 ms
        AppHost.settle();
        View line = AppHost.find(room, "redpack_layout");
        assertNotNull(AppHost.describe(room), line);
        assertEquals(View.VISIBLE, line.getVisibility());
        View row = (View) line.getParent();
        while (row.findViewById(com.eltalin.room.R.id.nickname_tv) == null) {
            row = (View) row.getParent();
        }
        assertEquals(host.getUserInfo().getUserName(),
                ((TextView) row.findViewById(com.eltalin.room.R.id.nickname_tv)).getText().toString());

        line.performClick();
        AppHost.settle();
        AppHost.find(room, "red_pack_iv").performClick();
        AppHost.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the opening animation, then the result
        Activity result = AppHost.next(room);
        assertTrue("the grab result opened", result instanceof ChatRoomRedPackReceiveActivity);
        assertEquals("已领取1/2", ((TextView) AppHost.find(result, "record_num_tv")).getText().toString());
    }

    /** A call the given user's own app makes, from another device (its own token). */
    static JSONObject otherDevice(UserLoginInfo user, String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(AppHost.backend().url() + path)
                .header("apiToken", user.getUserInfo().getApiToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
