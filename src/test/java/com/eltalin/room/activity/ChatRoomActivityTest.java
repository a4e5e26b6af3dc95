package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;
import com.eltalin.base.network.entity.login.LoginOrRegisterRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

import app.chatroom3.ChatRoomUtil;
import host.AppHost;

/** A signed-in user creates a room, enters it as the app does, and the room screen shows its name. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    @Test
    public void signedInUserEntersCreatedRoomAndSeesItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // first start: agree to the privacy terms (the app then starts its SDKs), refuse the device-id question
        Activity splash = AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppHost.find(splash, "submit_tv").performClick();
        AppHost.settle();
        AppHost.find(splash, "cancel_tv").performClick();
        AppHost.settle();
        Shadows.shadowOf(app).clearNextStartedActivities();
        signIn("13800000017"); // as the login screens do: the SMS code, the login call, UserCache.saveLoginInfo

        // the create screen's own call (its avatar upload is skipped: the icon is a served URL)
        AtomicReference<ChatRoomDetailInfo> created = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().crateChatRoom(AppHost.backend().url() + "media/r.png",
                "Robolectric lounge", "1", new AresSubscriber<ChatRoomDetailInfo>() {
                    @Override
                    public void onSuccess(ChatRoomDetailInfo info) {
                        created.set(info);
                    }
                });
        AppHost.settle();
        assertNotNull("the room was created", created.get());

        // Entering as the app does (ChatRoomUtil.postEnterChatRoom2): the enter call, then the screen
        // by room type (what openRoomPage does once the room process is ready).
        AtomicReference<ChatRoomDetailInfo> entered = new AtomicReference<>();
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(created.get().getRoomId(), null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                entered.set(info);
                ChatRoomUtil.enterRoomByInfo(info);
            }
        });
        AppHost.settle();
        assertNotNull("the enter call answered", entered.get());

        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("a room screen was opened", intent);
        Activity room = AppHost.launch(intent);
        assertEquals(ChatRoomActivity.class, room.getClass());
        String shown = AppHost.describe(room);
        assertTrue(shown, shown.contains("Robolectric lounge"));
    }

    private static void signIn(String phone) {
        GetSMSCodeRequest code = new GetSMSCodeRequest();
        code.setPhone(phone);
        code.setRegionCode("86");
        code.setSmsType(1);
        code.setType(1);
        BizLayer.getInstance().getAccountModule().getVerifyCode(code, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object sent) {
            }
        });
        AppHost.settle();
        LoginOrRegisterRequest login = new LoginOrRegisterRequest();
        login.setMobile(phone);
        login.setPassWord("");
        login.setNationCode(86);
        login.setVerifyCode(AppHost.backend().smsCode(phone));
        AtomicReference<UserLoginInfo> info = new AtomicReference<>();
        BizLayer.getInstance().getAccountModule().postLogin(login, new AresSubscriber<UserLoginInfo>() {
            @Override
            public void onSuccess(UserLoginInfo result) {
                // what the login screens do on success
                UserCache.saveLoginInfo(result);
                info.set(result);
            }
        });
        AppHost.settle();
        assertNotNull("signed in", info.get());
        assertTrue(UserCache.isLoggedIn());
    }
}
