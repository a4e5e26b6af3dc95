package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.AppHost;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Greeting reasons: two reasons written through the chat's greeting list; the operator adopts one; the other shows as
 * under review and a tap on it sends nothing; a tap on the adopted one sends it to the peer and closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingReasonTest {

    @Test
    public void onlyAdoptedReasonsAreSent() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000062").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000061");

        Activity chat = AppHost.openConversation(peer);
        AppHost.find(chat, "chat_page_more_menu2").performClick();
        AppHost.settle();
        write(chat, "Nice voice!");
        AppHost.backend().adoptGreetingReason("Nice voice!");
        write(chat, "Hi there");

        RecyclerView reasons = (RecyclerView) AppHost.find(chat, "list_rv");
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 1920);
        assertEquals(AppHost.texts(reasons).toString(), List.of("Hi there（审核中）", "Nice voice!"), AppHost.texts(reasons).subList(0, 2));
        reasons.getChildAt(0).performClick();
        AppHost.settle();
        assertSame("not adopted: the list stays", reasons, AppHost.find(chat, "list_rv"));
        assertEquals(0, AppHost.messagesWith(peer).size());
        reasons.getChildAt(1).performClick();
        AppHost.settle();
        List<Message> sent = AppHost.messagesWith(peer);
        assertEquals(1, sent.size());
        assertEquals("Nice voice!", ((TextMessage) sent.get(0).getContent()).getContent());
        assertNotSame("the list closed", reasons, AppHost.find(chat, "list_rv"));
    }

    /** The list's "write a reason" screen: the text typed and submitted. */
    private static void write(Activity chat, String reason) throws Exception {
        AppHost.find(chat, "submit_tv").performClick();
        Activity edit = AppHost.next(chat);
        ((EditText) AppHost.find(edit, "reason_et")).setText(reason);
        AppHost.find(edit, "reason_btn").performClick();
        AppHost.settle();
        assertEquals(true, edit.isFinishing());
    }
}
