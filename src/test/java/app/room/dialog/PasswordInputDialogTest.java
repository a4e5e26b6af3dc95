package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.commonwidget.codeview.SecurityCodeView;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.services.ChatRoomProcessPrepareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.chatroom3.ChatRoomUtil;
import host.AppHost;

/**
 * A room locked with a password (the lock screen's call): a visitor entering it is asked for the
 * password; a wrong one is refused ("密码错误") and the room stays closed; the right one opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordInputDialogTest {

    @Test
    public void lockedRoomRefusesWrongPasswordAndOpensWithRightOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();

        UserCache.saveLoginInfo(AppHost.signIn("13800000035"));
        String roomId = AppHost.createRoom("Locked den", "1").getRoomId();
        // ChatRoomLockActivity's call for the password mode (2)
        BizLayer.getInstance().getChatRoomModule().setRoomSetting(roomId, "1357", 2, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();

        // a visitor, on the "my room" screen, enters the room as a room list's tap does
        UserCache.saveLoginInfo(AppHost.signIn("13800000036"));
        ARouter.getInstance().build("/mine/MineChatRoomActivity").navigation();
        Activity from = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ChatRoomUtil.joinRoom(roomId);
        AppHost.settle();
        SecurityCodeView code = (SecurityCodeView) AppHost.find(from, "edit_security_code");
        assertNotNull("the password is asked for", code);
        // the four slots side by side; a finger on one reaches the field (its keyboard shows)
        View slot1 = AppHost.find(from, "item_code_iv1"), slot2 = AppHost.find(from, "item_code_iv2");
        assertTrue(slot1.getTop() == slot2.getTop() && slot1.getRight() <= slot2.getLeft());
        AppHost.tap(slot2);
        assertTrue(Shadows.shadowOf(app.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        code.getEditText().setText("9999");
        AppHost.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("密码错误"));
        assertEquals("the dialog's error line reads", "[密码错误]", AppHost.texts(AppHost.find(from, "tv_error")).toString());
        assertNull("no room opened", Shadows.shadowOf(app).getNextStartedService());

        Thread.sleep(600); // the app ignores a second entry within 500 ms (ClickUtils)
        code = (SecurityCodeView) AppHost.find(from, "edit_security_code");
        code.getEditText().setText("1357");
        AppHost.settle();
        Intent prepare = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull("the room process is prepared", prepare);
        Robolectric.buildService(ChatRoomProcessPrepareService.class, prepare).create().startCommand(0, 1);
        AppHost.settle();
        Intent enter = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("a room screen was opened", enter);
        Activity room = AppHost.launch(enter);
        assertEquals(ChatRoomActivity.class, room.getClass());
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("Locked den"));
    }
}
