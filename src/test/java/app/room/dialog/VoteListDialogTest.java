/*
 * Checks that a vote opened on a seated guest is kept. The toggle in the vote panel switches from
 * open to close, and after the room is left and re-entered both the seat and the panel still show
 * the open vote. The guest is seated through postUpAndDownSeat, then the host's login is restored
 * before enterRoom. openVotes opens the more panel and the manager row's vote entry, and returns
 * the laid-out user list. Toggle texts are compared with the app's string resources, not with
 * literals.
 */
package app.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.UserGetOnSeatRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/**
 * The room game of votes: a guest sits on seat 2; the host opens the vote panel (more → 开票), which lists the
 * guest; the host opens the guest's vote (the row then offers to close it); on entering the room again the panel
 * still shows the guest's vote open and the guest's seat shows its vote count.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteListDialogTest {

    @Test
    public void hostOpensAVoteOnASeatedGuest() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo host = AppHost.signIn("13800000313");
        UserCache.saveLoginInfo(host);
        String roomId = AppHost.createRoom("Vote hall", "1").getRoomId();

        UserLoginInfo guest = AppHost.signIn("13800000314");
        AppHost.enterAs(guest, roomId);
        UserGetOnSeatRequest up = new UserGetOnSeatRequest();
        up.setSeatNo(2);
        up.setRoomId(roomId);
        up.setType(1);
        up.setTargetUid(UserCache.getAccid());
        // The empty onSuccess ignores the reply; settle lets the request finish, and the seat is
        // checked later on the re-entered room's seat list.
        BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(up, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        String guestName = guest.getUserInfo().getUserName();

        UserCache.saveLoginInfo(host);
        Activity room = AppHost.enterRoom(roomId);
        RecyclerView users = openVotes(room);
        assertEquals(guestName, AppHost.texts(users.getChildAt(0)).get(0));
        TextView toggle = users.getChildAt(0).findViewById(id(room, "tv_open_or_remove"));
        assertEquals(room.getString(id(room, "open", "string")), toggle.getText().toString());
        toggle.performClick();
        AppHost.settle();
        // The list is laid out again after the click so the toggle is read from the row as it is
        // now, not from the view found before.
        toggle = laidOut(users).getChildAt(0).findViewById(id(room, "tv_open_or_remove"));
        assertEquals(room.getString(id(room, "str_close", "string")), toggle.getText().toString());

        // Finishing the activity and entering again rebuilds the room's views, so what follows
        // must come from stored state rather than the old screen.
        room.finish();
        room = AppHost.enterRoom(roomId);
        RecyclerView seats = laidOut((RecyclerView) AppHost.find(room, "rv_seat"));
        View guestSeat = seats.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(AppHost.texts(guestSeat).toString(), AppHost.texts(guestSeat).contains(guestName));
        assertEquals(View.VISIBLE, guestSeat.findViewById(id(room, "ll_ticket")).getVisibility());
        // The seat shows a count of 0: the vote is open, but no gifts have been sent.
        assertEquals("0", ((TextView) guestSeat.findViewById(id(room, "tv_ticket_num"))).getText().toString());
        users = openVotes(room);
        toggle = users.getChildAt(0).findViewById(id(room, "tv_open_or_remove"));
        assertEquals(room.getString(id(room, "str_close", "string")), toggle.getText().toString());
    }

    /** The more button, then the vote entry of the manager row: the vote panel's user list. */
    private static RecyclerView openVotes(Activity room) throws InterruptedException {
        Thread.sleep(600); // the app ignores a second dialog within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        // A second pause keeps the vote-entry click out of the same 500 ms window as the
        // more-button click.
        Thread.sleep(600);
        String label = room.getString(id(room, "open_ji_piao", "string"));
        RecyclerView actions = laidOut((RecyclerView) AppHost.find(room, "rv_manager"));
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (AppHost.texts(actions.getChildAt(i)).contains(label)) {
                actions.getChildAt(i).performClick();
                AppHost.settle();
                return laidOut((RecyclerView) AppHost.find(room, "user_list_rv"));
            }
        }
        throw new AssertionError(label + " not in " + AppHost.texts(actions));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static int id(Activity activity, String name) {
        return id(activity, name, "id");
    }

    /**
     * getIdentifier returns 0 when no resource with that name and type exists in the package.
     */
    private static int id(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
