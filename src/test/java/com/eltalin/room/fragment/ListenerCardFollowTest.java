/*
 * Checks that following a listener from her card persists across closing and reopening the card.
 * Three accounts are used: the room's creator, the listener who enters the room through enterAs,
 * and an IM-signed user whose cached login opens the room screen. openCard finds the listener's
 * row in the member strip, lays the strip out, taps it and lets the card load; follow and text
 * read the card's views by id name. Both helpers look views up in the activity, so they read
 * whichever card is currently shown.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * A listener's card, opened from the room's member strip: for a user with no gift books yet both gift books read
 * 0 of 0; 关注 tapped, the card closed and opened again reads 已关注.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerCardFollowTest {

    @Test
    public void reopenedCardKeepsTheFollow() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13852000001"));
        String roomId = AppHost.createRoom("Follow hall", "1").getRoomId();
        UserLoginInfo her = AppHost.signIn("13852000002");
        AppHost.enterAs(her, roomId);
        AppHost.signInWithIm("13852000003");
        Activity room = AppHost.enterRoom(roomId);

        openCard(room, her.getUserInfo().getAccid());
        // Each pair of views is a lit count and a total, so their joined text reads 0/0 when both
        // are zero.
        assertEquals("0/0", text(room, "tv_gift_collection_guide_light") + text(room, "tv_gift_collection_guide_total"));
        assertEquals("0/0", text(room, "tv_gift_guide_light") + text(room, "tv_gift_guide_total"));
        assertEquals("关注", follow(room).getText().toString());
        AppHost.find(room, "follow_layout").performClick();
        AppHost.settle();
        // Dismissing the card makes the second openCard build a fresh card, so its label comes
        // from reloaded data and not from the tapped view.
        AppHost.fragment(room, ChatRoomPersonalDialog.class).dismissAllowingStateLoss();
        AppHost.settle();
        openCard(room, her.getUserInfo().getAccid());
        assertEquals("已关注", follow(room).getText().toString());
    }

    /** The member strip scrolled to the user, their avatar tapped; the card's info loads a moment later. */
    static void openCard(Activity room, String uid) throws InterruptedException {
        Thread.sleep(550); // the app drops a second dialog opened within 500 ms (ClickUtils)
        RecyclerView members = (RecyclerView) AppHost.find(room, "rl_member_list");
        int at = 0;
        // The loop keeps the last index whose uid matches; if no row matches, the index stays 0
        // and the first member is tapped.
        for (int i = 0; i < members.getAdapter().getItemCount(); i++) {
            Object row = ((BaseQuickAdapter<?, ?>) members.getAdapter()).getData().get(i);
            at = uid.equals(((ChatRoomMemberOnlineNumber.UserListDTO) row).getUid()) ? i : at;
        }
        // The scroll only takes effect at the next layout pass, so the strip is measured and laid
        // out at a fixed 1080 by 96 right after it, and the tap goes to the first child that
        // layout produces.
        members.scrollToPosition(at);
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 1080, 96);
        members.getChildAt(0).performClick();
        AppHost.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
    }

    private static TextView follow(Activity room) {
        return (TextView) AppHost.find(room, "follow_tv");
    }

    private static String text(Activity room, String id) {
        return ((TextView) AppHost.find(room, id)).getText().toString();
    }
}
