/*
 * Checks that a big emoji sent from the chat input's emoji panel reaches the room's chat list as a
 * picture row. The host signs in, creates and enters a room, and takes the first seat through the
 * seat dialog. The host then opens the chat input and its emoji panel, finds the grid inside the
 * first EmojiPageFragment, and taps the first cell. Before the tap the chat must show no image,
 * and after it, one must. RecyclerView only binds rows once it has a size, so lay measures and
 * lays out each list before rows are looked up; its joined texts double as assertion messages.
 */
package com.eltalin.room.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.emoji.EmojiPageFragment;
import host.AppHost;

/**
 * The host on a seat opens the input's emoji panel (iv_emoij) and taps the first big emoji: the room's
 * chat shows a line with its picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomEmojiTest {

    @Test
    public void bigEmojiFromPanelShowsInRoom() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000358"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        // Granted before the room is entered, since taking a seat opens the mic.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.MODIFY_AUDIO_SETTINGS);
        Activity room = AppHost.enterRoom(AppHost.createRoom("Emoji corner", "1").getRoomId());
        RecyclerView seats = (RecyclerView) AppHost.find(room, "rv_seat");
        // Without a measure and layout, findViewHolderForAdapterPosition returns null and the
        // click below would throw.
        lay(seats);
        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        // Seat 0 is the first grid cell; the seat dialog's up/down action seats the host on it.
        AppHost.find(room, "tv_action_set_to_up_down_mai").performClick();
        AppHost.settle();

        AppHost.find(room, "ll_chatroom_chat").performClick();
        AppHost.settle();
        AppHost.find(room, "iv_emoij").performClick();
        // the panel is built 300 ms after it shows
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        AppHost.settle();
        RecyclerView grid = null;
        // Uses the first EmojiPageFragment found; if none exists, grid stays null and lay(grid)
        // throws.
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof EmojiPageFragment && grid == null) {
                grid = f.getView().findViewById(idOf(room, "emoji_rv"));
            }
        }
        lay(grid);
        RecyclerView chat = (RecyclerView) AppHost.find(room, "rv_chat_room_msg");
        // Lets any batched chat lines from entering land first, so an image found later can only
        // come from the tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(lay(chat), showsImage(chat));
        // The click goes to the cell's select_layout, not to its item view.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(idOf(room, "select_layout")).performClick();
        AppHost.settle();
        // the room shows new chat lines in batches, a moment later
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(lay(chat), showsImage(chat));
    }

    /** Whether a line of the room's chat shows an image (riv_photo: the emoji line's picture). */
    private static boolean showsImage(RecyclerView chat) {
        // Lays out first so the rows inside the 720 by 1000 area are bound.
        lay(chat);
        for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
            // Rows outside the laid-out area have no holder and are skipped.
            RecyclerView.ViewHolder row = chat.findViewHolderForAdapterPosition(i);
            ImageView photo = row == null ? null : row.itemView.findViewById(idOf(chat.getContext(), "riv_photo"));
            // isShown needs every ancestor to be visible; a null drawable means the picture was
            // never set.
            if (photo != null && photo.isShown() && photo.getDrawable() != null) {
                return true;
            }
        }
        return false;
    }

    private static int idOf(android.content.Context a, String name) {
        // Resources.getIdentifier returns 0 when the app has no id by that name.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /** The view's texts, the view given a size (the rebuilt flat room layout leaves it none). */
    private static String lay(View list) {
        // The exact 720 by 1000 size makes RecyclerView bind the rows that fit in that area.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return String.join("\n", AppHost.texts(list));
    }
}
