/*
 * Drives one air-drop send end to end under Robolectric. The backend gets a drop gift and its
 * reward, and a host signs in, opens a room and takes seat 0. A listener then signs in, is
 * credited and sends the drop to the host from the room's gift panel. The test polls until the
 * reward sheet appears, checks its first row and the balance, then reopens the panel on its bag
 * tab to read the reward count.
 */
package app.gift2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.UserGetOnSeatRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * An air drop: the operator makes "普通空投" (20 diamonds) drop 3 棒棒糖 per one sent. A listener with 100
 * diamonds sends one to the host from the gift panel: the drop's animation plays, then the "空投奖励" sheet
 * lists "棒棒糖x3", and the panel's bag holds 3 of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AirDropGiftTest {

    @Test
    public void sentAirDropShowsItsRewardsAndFillsTheBag() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        int drop = AppHost.backend().addGift("热门", "普通空投", 20);
        int lollipop = AppHost.backend().addGift("热门", "棒棒糖", 5);
        // Each drop sent must yield 3 of the reward, which the sheet shows as x3 and the bag as 3.
        AppHost.backend().addAirDrop(drop, lollipop, 3, 7);

        // The host signs in first, so UserCache reads give the host's account until the listener's
        // sign-in below replaces it.
        UserCache.saveLoginInfo(AppHost.signIn("13800000393"));
        String roomId = AppHost.createRoom("Drop zone", "1").getRoomId();
        UserGetOnSeatRequest seat = new UserGetOnSeatRequest();
        seat.setRoomId(roomId);
        seat.setSeatNo(0);
        seat.setTargetUid(UserCache.getAccid());
        seat.setType(1);
        // The subscriber ignores the answer, and the settle that follows runs before the listener
        // joins.
        BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(seat, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();

        UserCache.saveLoginInfo(AppHost.signIn("13800000394"));
        AppHost.backend().credit(UserCache.getAccid(), 100);
        Activity room = AppHost.enterRoom(roomId);
        AppHost.find(room, "iv_gift").performClick();
        AppHost.settle();
        View gift = byText(dialogView(room), "普通空投");
        assertNotNull(AppHost.describe(room), gift);
        ((View) gift.getParent()).findViewById(id(room, "gift_item")).performClick();
        RecyclerView persons = (RecyclerView) AppHost.find(room, "rv_in_seat_persons");
        // The first seated row is taken as the host on seat 0 and chosen as the target.
        persons.getChildAt(0).findViewById(id(room, "rl_chat_room_gift_user")).performClick();
        AppHost.find(room, "gift_footer_send").performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the combo burst ends: the gift goes out
        AppHost.settle();
        // Polls at most 10 times, each with one second of main-looper time, and stops once the
        // sheet's list exists. If it never does, the assertion below fails with the room's
        // description.
        for (int i = 0; i < 10 && rewards(room) == null; i++) { // the drop's animation (about 1 s), then the sheet
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            AppHost.settle();
        }
        RecyclerView list = rewards(room);
        assertNotNull("the air-drop sheet shows: " + AppHost.describe(room), list);
        // The list is laid out first so that its first row exists to be read.
        List<String> row = AppHost.texts(laidOut(list).getChildAt(0));
        assertTrue(row.toString(), row.contains("棒棒糖x3"));
        // 100 credited minus one drop of 20 leaves 80.
        assertEquals(80f, UserCache.getRemainDiamond(), 0.01);

        ((DialogFragment) sheet(room)).dismissAllowingStateLoss();
        AppHost.settle();
        AppHost.find(room, "iv_gift").performClick();
        AppHost.settle();
        byText(dialogView(room), "背包").performClick();
        AppHost.settle();
        View item = (View) byText(bagView(room), "棒棒糖").getParent();
        assertEquals("3", ((TextView) item.findViewById(id(room, "gift_num"))).getText().toString());
    }

    /**
     * Resolves a view id by name in the app's package; getIdentifier returns 0 for an unknown
     * name.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Returns the first ChatRoomTargetActivity among the room's fragments, or null while none is
     * added, which is what the polling loop waits on.
     */
    private static Fragment sheet(Activity room) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatRoomTargetActivity) {
                return f;
            }
        }
        return null;
    }

    /**
     * Null until the sheet exists, otherwise the sheet's giftList field.
     */
    private static RecyclerView rewards(Activity room) {
        Fragment f = sheet(room);
        return f == null ? null : ((ChatRoomTargetActivity) f).giftList;
    }

    /**
     * Only a GiftDialog whose dialog has been created counts. With none, the test fails with this
     * message rather than a null pointer.
     */
    private static Fragment giftDialog(Activity room) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftDialog && ((DialogFragment) f).getDialog() != null) {
                return f;
            }
        }
        throw new AssertionError("the gift panel is open");
    }

    private static View dialogView(Activity room) {
        return laidOut(((DialogFragment) giftDialog(room)).getDialog().getWindow().getDecorView());
    }

    /** The panel's bag page (the gift type page of type 2), laid out. */
    private static View bagView(Activity room) {
        // Looks among the panel's child fragments for the type-2 page. The whole panel is laid out
        // first and its result dropped, then the page's own view is laid out.
        for (Fragment f : giftDialog(room).getChildFragmentManager().getFragments()) {
            if (f instanceof GiftTypeFragment && ((GiftTypeFragment) f).giftType == 2) {
                dialogView(room);
                return laidOut(f.getView());
            }
        }
        throw new AssertionError("the bag page is there");
    }

    private static <V extends View> V laidOut(V view) {
        // Three measure-and-layout passes at an exact 1080x1920, with a settle after each, so
        // content added during one pass is laid out by the next.
        for (int i = 0; i < 3; i++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            AppHost.settle();
        }
        return view;
    }

    private static View byText(View root, String text) {
        // Only a visible TextView whose text equals the string matches. The visibility check
        // covers that view alone, not its parents.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first in child order: the first match wins, and null means no match in the tree.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = byText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
