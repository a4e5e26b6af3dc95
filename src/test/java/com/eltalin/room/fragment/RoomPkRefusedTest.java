/*
 * Runs a refused PK invite against the backend from the inviter's side. The rival signs in,
 * creates a room and sets its open status; then the saved login switches to the inviter, who
 * creates and enters a room of their own. The invite goes out through the chat room module, and
 * the pkOid in its answer feeds a refusal that otherDevice posts with the rival's own token. The
 * room must then show the refusal dialog, reopen the PK list from it and still offer 邀请PK on the
 * rival's row.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

import java.util.concurrent.atomic.AtomicReference;

import app.room.dialog.InvitePkDialog;
import host.AppHost;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A PK invite refused: the other host refuses from their device; the inviter's room tells them so and
 * offers the PK list again, where the other host can be invited anew.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPkRefusedTest {

    @Test
    public void refusedInviteIsToldAndTheRivalCanBeInvitedAgain() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo rival = AppHost.signIn("13800000341");
        UserCache.saveLoginInfo(rival);
        String rivalRoom = AppHost.createRoom("Busy hall", "1").getRoomId();
        BizLayer.getInstance().getChatRoomModule().setOpenStatus(rivalRoom, 1, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();

        // From here the saved login is the inviter's, so the rival acts only through otherDevice,
        // which sends the rival's token.
        UserCache.saveLoginInfo(AppHost.signIn("13800000342"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread(); // the IM connect after sign-in
        AppHost.settle();
        String roomId = AppHost.createRoom("Eager hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        // the invite, as the PK list's row sends it (its answer: the service's raw envelope)
        AtomicReference<Object> sent = new AtomicReference<>();
        // The raw answer is kept so the refusal can name this invite by its pkOid.
        BizLayer.getInstance().getChatRoomModule().inviteChatRoomPk(roomId, rival.getUserInfo().getAccid(), new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                sent.set(o);
            }
        });
        AppHost.settle();
        assertNotNull("the invite was sent", sent.get());
        JSONObject refuse = new JSONObject();
        // JSON.toJSON turns whatever object the subscriber received into a JSONObject, so
        // data.pkOid can be read whatever the answer's class.
        refuse.put("pkOid", ((JSONObject) JSON.toJSON(sent.get())).getJSONObject("data").getString("pkOid"));
        // Status 1 refuses; the accepting tests send 0 to the same endpoint.
        refuse.put("status", 1);
        assertEquals(200, otherDevice(rival, "api/broadcast/agreeRejectInvitePk", refuse).getIntValue("status"));
        AppHost.settle();

        // describe collects the room's visible text, so finding the message there shows the
        // refusal reached the inviter's screen.
        String told = AppHost.describe(room);
        assertTrue(told, told.contains("对方拒绝了您的pk邀请，是否再次打开pk列表寻找用户pk？"));
        AppHost.find(room, "submint_tv").performClick(); // 找人pk
        AppHost.settle();
        InvitePkDialog list = null;
        // Keeps the last InvitePkDialog among the activity's fragments, or null when none is
        // attached.
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            list = f instanceof InvitePkDialog ? (InvitePkDialog) f : list;
        }
        assertNotNull("the PK list opened again", list);
        AppHost.find(room, "ll_title_invitation").performClick();
        RecyclerView rows = (RecyclerView) AppHost.find(room, "rv_invite");
        // The list is measured and laid out by hand so that it creates its row views; before a
        // layout pass getChildCount is 0.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1200);
        View row = null;
        // Each row whose texts hold the rival's name replaces the last one found, so the last
        // match wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            row = AppHost.texts(rows.getChildAt(i)).contains(rival.getUserInfo().getUserName()) ? rows.getChildAt(i) : row;
        }
        assertNotNull(AppHost.describe(room), row);
        int btn = room.getResources().getIdentifier("btn_pk", "id", room.getPackageName());
        assertEquals("邀请PK", ((TextView) row.findViewById(btn)).getText().toString());
    }

    /** A call the given user's own app makes, from another device (its own token). */
    private static JSONObject otherDevice(UserLoginInfo user, String path, JSONObject body) throws Exception {
        // The apiToken header is the given user's, not the saved login's, so the backend takes the
        // call as that user's.
        Request request = new Request.Builder().url(AppHost.backend().url() + path)
                .header("apiToken", user.getUserInfo().getApiToken())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        // try-with-resources closes the response once its body has been read; the caller checks
        // the parsed envelope's status.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }
}
