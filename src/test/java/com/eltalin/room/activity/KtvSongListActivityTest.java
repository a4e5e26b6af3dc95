/*
 * Drives one song order end to end in a Robolectric-run app pointed at the backend. Two songs are
 * seeded, a user signs in and creates a room, and the song list is launched by hand from the
 * intent the router starts. A search for a keyword must list only the matching song. Tapping that
 * song's order button downloads its audio and then tells the room, and a loop waits out both
 * steps. The row is then laid out again to read its new label, and the room's ordered songs are
 * fetched straight through the business layer to check the song and who ordered it.
 */
package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.route.ChatRoomRouter;
import host.AppHost;

/**
 * In a KTV room's song list the user searches the catalog by name, orders the song found (its audio
 * is downloaded, then the room is told): the row reads "已点" and the room's ordered songs answer it
 * with who ordered it.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvSongListActivityTest {

    @Test
    public void searchAndOrderASong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Cleared so that the next started activity read below is the song list, not one left over
        // from the first-start steps.
        Shadows.shadowOf(app).clearNextStartedActivities();
        // Only the second song's name holds the keyword searched for below, so the search must
        // list it alone.
        AppHost.backend().addSong("月亮代表我的心", "邓丽君", 1, "经典", new byte[]{1, 2, 3, 4});
        AppHost.backend().addSong("小幸运", "田馥甄", 2, "流行", new byte[]{5, 6, 7});

        UserLoginInfo me = AppHost.signIn("13800000181");
        UserCache.saveLoginInfo(me);
        String roomId = AppHost.createRoom("Song lounge", "1").getRoomId();

        // The router only records a start request here; the intent is fetched next and launched by
        // hand.
        ChatRoomRouter.openKtvSongListForRoom(roomId);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the song list was opened", intent);
        Activity songs = AppHost.launch(intent);
        ((EditText) AppHost.find(songs, "search_ev")).setText("幸运");
        AppHost.settle();
        RecyclerView found = (RecyclerView) AppHost.find(songs, "rv_search_song");
        // Without a measure and layout pass the RecyclerView has no child views, so neither texts
        // nor getChildAt(0) would find any rows.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 1920);
        List<String> shown = AppHost.texts(found);
        assertTrue(shown.toString(), shown.contains("小幸运") && !shown.contains("月亮代表我的心"));

        TextView order = found.getChildAt(0).findViewById(songs.getResources().getIdentifier("btn_song", "id", songs.getPackageName()));
        assertEquals("点歌", order.getText().toString());
        order.performClick();
        // At most five settle rounds, stopping early once the success toast shows: one round may
        // only finish the download, and a later one the order call.
        for (int i = 0; i < 5 && !"点歌成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppHost.settle(); // the download, then the order
        }
        assertEquals("点歌成功", ShadowToast.getTextOfLatestToast());
        // Laid out again so the bound row shows its updated label.
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 1920);
        assertTrue(AppHost.texts(found).toString(), AppHost.texts(found).contains("已点"));

        AtomicReference<List<SongInfo>> ordered = new AtomicReference<>();
        // The ordered songs are read from the backend rather than the screen; the subscriber only
        // fills the reference on success.
        BizLayer.getInstance().getChatRoomModule().getRoomSportedSongList(roomId, new AresSubscriber<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> list) {
                ordered.set(list);
            }
        });
        AppHost.settle();
        assertEquals(1, ordered.get().size());
        assertEquals("小幸运", ordered.get().get(0).getName());
        // The signed-in user who ordered the song must come back as its orderer.
        assertEquals(me.getUserInfo().getUserName(), ordered.get().get(0).getUserName());
    }
}
