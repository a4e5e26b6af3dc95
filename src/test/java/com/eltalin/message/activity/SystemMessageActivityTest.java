/*
 * Feeds system assistant notices into the IM client as raw "RX:AssistantMsg" payloads and checks
 * how the app shows them. The first case sends one notice built from nested JSON from id "2". It
 * opens the message list, taps that notice's row, and expects SystemMessageActivity to show the
 * notice's title and content and the conversation to have no unread messages left. The second case
 * sends two plain-text notices from id "5" and launches the screen directly with the route's
 * extras. Tapping each of its rows must leave the screen open. NAME_ASCENDING runs the case
 * starting with "a" before the one starting with "p".
 */
package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/** A notice from the system assistant is listed; tapping it opens the system messages screen showing it. */
// The cases share the app's statics (one JVM per class): the first-start case runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Test
    public void assistantNoticeOpensInSystemMessages() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.signInWithIm("13800000031");

        // The payload nests JSON inside strings: detail is serialised into data's "message", and
        // data is serialised into body's "data". Reaching the title therefore takes two parses.
        JSONObject detail = new JSONObject();
        detail.put("title", "审核通知");
        detail.put("content", "Your post passed the review");
        detail.put("contentWord", "passed");
        JSONObject data = new JSONObject();
        data.put("message", detail.toJSONString());
        data.put("times", 1700000000);
        JSONObject body = new JSONObject();
        body.put("type", 1);
        body.put("data", data.toJSONString());
        // Sender and target are both "2", the same id whose conversation is checked below, and the
        // payload is sent as UTF-8 JSON bytes.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "2", "2", "RX:AssistantMsg",
                body.toJSONString().getBytes(StandardCharsets.UTF_8));

        Activity list = AppHost.openMessageList();
        // One second of main looper time lets updates posted after the message arrived run before
        // the list is laid out.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();
        RecyclerView rows = (RecyclerView) AppHost.find(list, "rc_conversation_list");
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The row is chosen by having a text exactly equal to "2", the same string as the
            // notice's sender id. If several rows match, the last one wins.
            if (AppHost.texts(rows.getChildAt(i)).contains("2")) {
                row = rows.getChildAt(i);
            }
        }
        assertTrue(row != null);
        row.performClick();

        // next(list) is expected to give the screen the row click started.
        Activity notices = AppHost.next(list);
        assertEquals(SystemMessageActivity.class, notices.getClass());
        RecyclerView shown = (RecyclerView) AppHost.find(notices, "system_msg_list");
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1080, 1920);
        String texts = AppHost.texts(shown).toString();
        assertTrue(texts, texts.contains("Your post passed the review"));
        assertTrue(texts, texts.contains("审核通知"));
        // Opening the notices must leave the private conversation with "2" at zero unread.
        assertEquals(0, RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, "2").getUnreadMessageCount());
    }

    @Test
    public void plainTextNoticeTapKeepsTheScreen() throws Exception {
        AppHost.pointAtBackend();
        // There is no agreeOnFirstStart here, because the fixed order has already run it in the
        // other case.
        AppHost.signInWithIm("13800000034");

        String[] notices = {"Your account is ready", "Your profile is complete"};
        // Each notice gets its own times value, 1700000000 for the first and 1700000001 for the
        // second.
        for (int i = 0; i < notices.length; i++) {
            JSONObject data = new JSONObject();
            // Here "message" holds plain text rather than a nested JSON object, which is the other
            // payload form the screen is given.
            data.put("message", notices[i]);
            data.put("times", 1700000000 + i);
            JSONObject body = new JSONObject();
            body.put("type", 1);
            body.put("data", data.toJSONString());
            RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, "5", "5", "RX:AssistantMsg",
                    body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }

        // the extras MessageRouter.openSystemMessage puts on its route
        Activity screen = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class)
                .putExtra("mType", "5").putExtra("conversationType", 1).putExtra("mTitleName", "小助手"));
        assertEquals(SystemMessageActivity.class, screen.getClass());
        RecyclerView shown = (RecyclerView) AppHost.find(screen, "system_msg_list");
        shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        shown.layout(0, 0, 1080, 1920);
        // Two rows are expected, one for each notice sent from "5".
        assertEquals(2, shown.getChildCount());
        for (int i = 0; i < shown.getChildCount(); i++) {
            // The id of item_layout is looked up by name at run time, and that view is clicked in
            // each row.
            shown.getChildAt(i).findViewById(screen.getResources().getIdentifier("item_layout", "id", screen.getPackageName())).performClick();
        }
        AppHost.settle();
        // None of the row taps may finish the screen.
        assertFalse(screen.isFinishing());
    }
}
