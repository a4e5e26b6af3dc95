/*
 * Makes a woman's and a man's account with signInAs values "2" and "1", then, as a third
 * IM-signed-in user, receives an RX:AssistantMsg from conversation 23 naming the woman. It opens
 * the find-goddess screen, expects one notice row with the notice's title and taps it. The
 * GoddessListActivity it opens must list only the woman, with the price text 20/分钟. laidOut forces
 * a 1080x1920 layout so each list's rows exist as children before they are counted or read.
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

import app.route.MessageRouter;
import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Find goddess: the "goddesses" notice (conversation 23) is listed; tapping it opens the quality video goddess list,
 * which the backend builds from its users: the woman with her video price per minute, not the man.
 */
@RunWith(RobolectricTestRunner.class)
public class GoddessListActivityTest {

    @Test
    public void goddessNoticeOpensTheListOfWomen() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String woman = AppHost.signInAs("13800000052", "2").getUserInfo().getUserName();
        String man = AppHost.signInAs("13800000053", "1").getUserInfo().getUserName();
        AppHost.signInWithIm("13800000051");

        // The payload nests JSON as strings: the entry goes into the notice's blistArray, and the
        // notice is serialized into data's message field. data is serialized into body's data
        // field, and body is sent as UTF-8 bytes.
        JSONObject entry = new JSONObject();
        entry.put("name", woman);
        entry.put("avatar", "");
        JSONObject notice = new JSONObject();
        notice.put("msgType", "2");
        notice.put("title", "优质的视频女神");
        notice.put("blistArray", new JSONArray().fluentAdd(entry));
        JSONObject data = new JSONObject();
        data.put("message", notice.toJSONString());
        data.put("times", 1700000000);
        JSONObject body = new JSONObject();
        body.put("type", 1);
        body.put("data", data.toJSONString());
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "23", "23", "RX:AssistantMsg",
                body.toJSONString().getBytes(StandardCharsets.UTF_8));
        AppHost.settle();

        Application app = RuntimeEnvironment.getApplication();
        MessageRouter.openFindGoddess();
        // MessageRouter only starts an intent, so the activity is launched from the application's
        // next started intent.
        Activity find = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        RecyclerView notices = laidOut((RecyclerView) AppHost.find(find, "system_msg_list"));
        // The failure message carries the screen's description, so a wrong count shows what the
        // screen held.
        assertEquals(AppHost.describe(find), 1, notices.getChildCount());
        assertTrue(AppHost.texts(notices).contains("优质的视频女神"));
        notices.getChildAt(0).performClick();

        Activity list = AppHost.next(find);
        assertEquals(GoddessListActivity.class, list.getClass());
        AppHost.settle();
        // Both screens use the same system_msg_list id, and each is laid out again before reading.
        RecyclerView goddesses = laidOut((RecyclerView) AppHost.find(list, "system_msg_list"));
        String shown = AppHost.texts(goddesses).toString();
        assertEquals(shown, 1, goddesses.getChildCount());
        assertTrue(shown, AppHost.texts(goddesses).contains(woman));
        // The notice entry carries only a name and an empty avatar, so this price text comes from
        // the list screen's own load, not from the message.
        assertTrue(shown, AppHost.texts(goddesses).contains("20/分钟"));
        // The man's name is checked as a substring of all shown texts joined together, so it must
        // appear in none of them.
        assertFalse(shown, shown.contains(man));
    }

    /**
     * Measures and lays out the list at an exact 1080x1920 and returns the same list for chaining.
     */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }
}
