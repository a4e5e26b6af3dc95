package com.eltalin.room.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** In a room, the operator's quick replies show above the input; tapping one sends it to the room's chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomQuickReplyTest {

    @Test
    public void tappedQuickReplyShowsInRoomChat() throws Exception {
        AppHost.backend().addQuickPhrase("Welcome aboard");
        AppHost.backend().addQuickPhrase("Nice song");
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000353"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        Activity room = AppHost.enterRoom(AppHost.createRoom("Phrase corner", "1").getRoomId());

        RecyclerView replies = (RecyclerView) AppHost.find(room, "rv_quick_reply");
        String offered = shown(replies);
        assertTrue(offered, offered.contains("Welcome aboard") && offered.contains("Nice song"));
        RecyclerView chat = (RecyclerView) AppHost.find(room, "rv_chat_room_msg");
        assertFalse(shown(chat), shown(chat).contains("Nice song"));

        replies.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.settle();
        // the room shows new chat lines in batches, a moment later
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        String said = shown(chat);
        assertTrue(said, said.contains("Nice song"));
        assertFalse(said, said.contains("Welcome aboard"));
    }

    /** The list's texts, the list given a size (the rebuilt flat room layout leaves it none). */
    private static String shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return String.join("\n", AppHost.texts(list));
    }
}
