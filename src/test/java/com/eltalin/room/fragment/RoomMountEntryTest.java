package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.message.custom.RXChatRoomMountsContent;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.file.Files;
import java.nio.file.Paths;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * A user given a mount (as the shop sells one) enters a room from their phone, whose app sends the entry's mount to
 * the room (RX:ChatRoomMounts): this phone's open room screen plays the mount's entry with the rider and mount named.
 * An entry whose mount has no movie does not hold up the entries queued after it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class RoomMountEntryTest {

    @Test
    public void mountOfAnEnteringUserPlaysOnAnotherPhone() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo rider = AppHost.signIn("13800000591");
        AppHost.backend().giveMount(rider.getUserInfo().getAccid(), "Red Racer", Files.readAllBytes(Paths.get("src/main/assets/normal.svga")));
        UserLoginInfo owner = AppHost.signInWithIm("13800000592");
        String roomId = AppHost.createRoom("Mount hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        // the rider's phone: the enter call, whose mount the app sends to the room as ChatRoomMessageServiceImpl does
        ChatRoomDetailInfo entered = AppHost.enterAs(rider, roomId);
        UserCache.saveLoginInfo(owner);
        RXChatRoomMountsContent content = new RXChatRoomMountsContent();
        content.setContent(JSON.toJSONString(entered.getMounts()));
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.CHATROOM, roomId, rider.getUserInfo().getAccid(), content);

        // read while its movie plays: fetched and parsed, the movie is handed to the screen (its tasks run one by one till then)
        View entry = AppHost.find(room, "fl_enter_room_mounts");
        assertEquals("the mount's movie view", 1, ((ViewGroup) entry).getChildCount());
        SVGAImageView movie = (SVGAImageView) ((ViewGroup) entry).getChildAt(0);
        AppHost.awaitBackground();
        for (int i = 0; i < 100 && movie.getDrawable() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        }
        View decor = room.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        View screen = room.findViewById(android.R.id.content);
        assertTrue(entry.getWidth() + "x" + entry.getHeight() + " over the screen", entry.isShown()
                && entry.getWidth() == screen.getWidth() && entry.getHeight() == screen.getHeight());
        String words = ((SVGADrawable) movie.getDrawable()).getDynamicItem().getDynamicText().values().toString();
        assertTrue(words, words.contains(rider.getUserInfo().getUserName()) && words.contains("Red Racer"));
    }

    /** An entry whose mount has no movie address ends at once, so the room's next queued entry can play. */
    @Test
    public void noMovieEntryEndsSoTheNextCanPlay() {
        Activity room = Robolectric.setupActivity(Activity.class);
        EnterRoomFullScreenAnimView entry = new EnterRoomFullScreenAnimView(room, null);
        room.setContentView(entry);
        int[] ends = {0};
        entry.setAnimEndListener(() -> ends[0]++);
        entry.play("", "Old Cart");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ends[0]);
        assertFalse(entry.isPlaying());
    }
}
