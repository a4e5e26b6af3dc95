/*
 * Checks that gifts to a seated guest whose vote is open add their worth to the seat's vote count.
 * The host is credited and creates the room, and a guest enters and takes seat 2. The host then
 * enters and opens the vote panel from the manager row. The host opens the first listed user's
 * vote and sends the gift through AppHost. laidOut and id are layout and resource-lookup helpers.
 */
package app.room.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The host opens the vote of a guest on seat 2 from the vote panel (more → 开票); the host then gives the guest
 * two roses (30 diamonds each) from the room: the guest's seat counts the gifts' worth, 60.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteGiftCountTest {

    @Test
    public void giftsToASeatWithAnOpenVoteAddToItsCount() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        int rose = AppHost.backend().addGift("热门", "玫瑰", 30);
        UserLoginInfo host = AppHost.signIn("13836000011");
        // 100 diamonds cover the two 30-diamond roses sent later.
        AppHost.backend().credit(host.getUserInfo().getAccid(), 100);
        UserCache.saveLoginInfo(host);
        String roomId = AppHost.createRoom("Ballot hall", "1").getRoomId();
        UserLoginInfo guest = AppHost.signIn("13836000012");
        AppHost.enterAs(guest, roomId);
        AppHost.takeSeat(roomId, 2);

        // The host's login is restored before entering, so the room opens for the host, with the
        // manager row.
        UserCache.saveLoginInfo(host);
        Activity room = AppHost.enterRoom(roomId);
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        String label = room.getString(room.getResources().getIdentifier("open_ji_piao", "string", room.getPackageName()));
        RecyclerView actions = laidOut((RecyclerView) AppHost.find(room, "rv_manager"));
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (AppHost.texts(actions.getChildAt(i)).contains(label)) {
                actions.getChildAt(i).performClick();
            }
        }
        AppHost.settle();
        RecyclerView users = laidOut((RecyclerView) AppHost.find(room, "user_list_rv"));
        // The first row of the panel's user list is taken to be the guest, and its toggle opens
        // that guest's vote.
        users.getChildAt(0).findViewById(id(room, "tv_open_or_remove")).performClick();
        AppHost.settle();

        AppHost.sendGift(rose, 2, guest.getUserInfo().getAccid(), roomId);
        // Adapter position 2 is the guest's seat, and findViewHolderForAdapterPosition needs the
        // layout that laidOut performs.
        View seat = laidOut((RecyclerView) AppHost.find(room, "rv_seat")).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, seat.findViewById(id(room, "ll_ticket")).getVisibility());
        // 2 roses x 30 = 60, so the count reflects the gifts' worth, not their number, which would
        // be 2.
        assertEquals("60", ((TextView) seat.findViewById(id(room, "tv_ticket_num"))).getText().toString());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
