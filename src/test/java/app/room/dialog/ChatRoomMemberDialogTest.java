package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * The host opens the room's online users: the guest in the room is listed; tapping the guest and
 * "设为管理" puts them in the managers list (more panel, its managers entry); tapping them again and "踢出房间"
 * → "永久" puts them in the black list (more panel, its black list entry) and out of the online users; the
 * black list's remove takes them off it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMemberDialogTest {

    @Test
    public void hostMakesOnlineGuestManagerThenKicksThemToBlackList() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo host = AppHost.signInWithIm("13800000351");
        String roomId = AppHost.createRoom("Member hall", "1").getRoomId();

        UserLoginInfo guest = AppHost.signIn("13800000352");
        AppHost.enterAs(guest, roomId);
        String guestName = guest.getUserInfo().getUserName();

        UserCache.saveLoginInfo(host);
        Activity room = AppHost.enterRoom(roomId);
        RecyclerView online = openOnlineUsers(room);
        assertTrue(shown(online), shown(online).contains(guestName));
        tapRow(online, guestName);
        AppHost.find(room, "tv_action_set_to_manager").performClick();
        AppHost.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        RecyclerView managers = openMoreEntry(room, "house_manager");
        assertTrue(shown(managers), shown(managers).contains(guestName));
        dismissDialogs(room);

        online = openOnlineUsers(room);
        tapRow(online, guestName);
        AppHost.find(room, "tv_action_set_to_leave_room").performClick();
        AppHost.settle();
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "tv_kill_forever").performClick();
        AppHost.settle();
        dismissDialogs(room);

        RecyclerView black = openMoreEntry(room, "house_black_list_simple");
        assertTrue(shown(black), shown(black).contains(guestName));
        black.findViewHolderForAdapterPosition(0).itemView.findViewById(idOf(room, "tv_remove")).performClick();
        AppHost.settle();
        assertFalse(shown(black), shown(black).contains(guestName));
        dismissDialogs(room);
        online = openOnlineUsers(room);
        assertFalse(shown(online), shown(online).contains(guestName));
    }

    private static RecyclerView openOnlineUsers(Activity room) {
        sleep();
        AppHost.find(room, "layout_people_number_game").performClick();
        AppHost.settle();
        // the online page asks for its list 100 ms after it shows
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AppHost.settle();
        return (RecyclerView) AppHost.find(room, "user_list_rv");
    }

    /** The room's more panel (iv_chatroom_more), then the manager row's entry with the given title (a string name). */
    private static RecyclerView openMoreEntry(Activity room, String titleName) {
        String title = room.getString(room.getResources().getIdentifier(titleName, "string", room.getPackageName()));
        sleep();
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        RecyclerView row = (RecyclerView) AppHost.find(room, "rv_manager");
        sleep();
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            row.scrollToPosition(i);
            shown(row);
            View item = row.findViewHolderForAdapterPosition(i).itemView;
            if (String.join("", AppHost.texts(item)).contains(title)) {
                item.performClick();
                AppHost.settle();
                return (RecyclerView) AppHost.find(room, "user_list_rv");
            }
        }
        throw new AssertionError("no " + title + " in " + AppHost.texts(row));
    }

    private static void tapRow(RecyclerView list, String text) {
        shown(list);
        sleep();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && String.join("", AppHost.texts(holder.itemView)).contains(text)) {
                holder.itemView.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + shown(list));
    }

    private static void dismissDialogs(Activity room) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        AppHost.settle();
    }

    private static int idOf(Activity a, String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /** The list's texts, the list given a size (the rebuilt flat layouts may leave it 0 high). */
    private static String shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        return String.join("\n", AppHost.texts(list));
    }

    /** The app drops a second dialog opened within 500 ms (ClickUtils.isDoubleClick). */
    private static void sleep() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
