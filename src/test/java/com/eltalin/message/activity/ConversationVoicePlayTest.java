package com.eltalin.message.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import host.AppHost;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;

/**
 * A voice held down in a private chat reaches the peer's phone, which shows it with its length and plays the file
 * it fetched on a tap, the row playing until the sound ends (issue 82) and its unread dot, seen till then (issue 90),
 * hidden for good (issue 87).
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationVoicePlayTest {

    @Test
    public void recordedVoicePlaysOnThePeersPhone() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000022").getUserInfo().getAccid();
        String me = AppHost.signInWithIm("13800000021").getUserInfo().getAccid();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity chat = AppHost.openConversation(peer);
        AppHost.tap(AppHost.find(chat, "aurora_framelayout_menuitem_voice"));
        File recorded = ConversationMediaMessageTest.holdToTalk(chat);
        Message sent = AppHost.messagesWith(peer).get(0);
        recorded.delete(); // the peer's phone lacks the sender's file

        // The peer's phone: the voice as the IM delivers it, listed with its length and the file it fetched.
        AppHost.signInWithIm("13800000022");
        Activity theirs = AppHost.openConversation(me);
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, me, me, "RC:HQVCMsg", sent.getContent().encode());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();
        RecyclerView rows = (RecyclerView) AppHost.find(theirs, "rc_message_list");
        View row = AppHost.rowWith(rows, "3\"");
        assertNotNull(AppHost.describe(theirs), row);
        View unread = row.findViewById(theirs.getResources().getIdentifier("rc_voice_unread", "id", theirs.getPackageName()));
        assertTrue("unread dot seen before the play", unread.isShown() && unread.getGlobalVisibleRect(new Rect()));
        File fetched = new File(((HQVoiceMessage) AppHost.messagesWith(me).get(0).getContent()).getLocalPath().getPath());
        assertTrue(fetched + " fetched", fetched.isFile());
        // The phone's decoder: the fetched file sounds 3 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fetched.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        AppHost.tap(row.findViewById(theirs.getResources().getIdentifier("to_voice_layout", "id", theirs.getPackageName())));
        UiMessage shown = ((BaseAdapter<UiMessage>) rows.getAdapter()).getData().get(0);
        assertTrue("playing", shown.isPlaying());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHost.settle();
        assertFalse("played to the end", shown.isPlaying());

        // Played: stored listened, so the reopened chat's row shows no unread dot.
        assertTrue("stored listened", AppHost.messagesWith(me).get(0).getReceivedStatus().isListened());
        theirs.finish();
        Activity again = AppHost.openConversation(me);
        View dot = AppHost.rowWith((RecyclerView) AppHost.find(again, "rc_message_list"), "3\"")
                .findViewById(again.getResources().getIdentifier("rc_voice_unread", "id", again.getPackageName()));
        assertFalse("unread dot after a redraw", dot.isShown());
    }
}
