package app.gift2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.gift.Gift;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.UserGetOnSeatRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.mine.detail.PersonalDetailActivity;
import app.route.UserNavigator;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * A listener with no diamonds owns two gifts in the bag (an operator's reward). In a room the gift
 * panel's bag tab shows them with their count; one is sent to the host from the bag, for free; the
 * bag then holds one, and the host's profile gift wall shows the gift lit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class GiftBagSendTest {

    @Test
    public void listenerSendsGiftFromBagAndHostsWallShowsIt() throws Exception {
        // Kept for the shadow that records started activities, used in the profile step at the
        // end.
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Priced at 50, which the listener never holds, so the send can only succeed from the bag.
        int lollipop = AppHost.backend().addGift("热门", "棒棒糖", 50);

        UserLoginInfo host = AppHost.signIn("13800000311");
        UserCache.saveLoginInfo(host);
        String roomId = AppHost.createRoom("Bag lounge", "1").getRoomId();
        UserGetOnSeatRequest seat = new UserGetOnSeatRequest();
        seat.setRoomId(roomId);
        seat.setSeatNo(0);
        seat.setTargetUid(UserCache.getAccid());
        seat.setType(1);
        BizLayer.getInstance().getChatRoomModule().postUpAndDownSeat(seat, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        // Read now, while UserCache still holds the host's login; the listener's sign-in below
        // replaces it.
        String hostUid = UserCache.getAccid();

        UserCache.saveLoginInfo(AppHost.signIn("13800000312"));
        // The listener is never credited, and the bag holds two of the gift, the count the tab
        // must show.
        AppHost.backend().giveBagGift(UserCache.getAccid(), lollipop, 2);
        Activity room = AppHost.enterRoom(roomId);

        AppHost.find(room, "iv_gift").performClick();
        AppHost.settle();
        View bagTab = byText(dialogView(room), "背包");
        assertNotNull(AppHost.describe(room), bagTab);
        bagTab.performClick();
        AppHost.settle();
        View gift = byText(bagView(room), "棒棒糖");
        assertNotNull("the bag lists the gift", gift);
        // The label's parent is the cell that holds both the count text and the clickable
        // gift_item.
        View item = (View) gift.getParent();
        assertEquals("2", ((TextView) item.findViewById(id(room, "gift_num"))).getText().toString());
        item.findViewById(id(room, "gift_item")).performClick();
        RecyclerView persons = (RecyclerView) AppHost.find(room, "rv_in_seat_persons");
        // The first seated row is taken as the host on seat 0.
        persons.getChildAt(0).findViewById(id(room, "rl_chat_room_gift_user")).performClick();
        AppHost.find(room, "gift_footer_send").performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the combo burst ends: the gift goes out
        AppHost.settle();
        // The balance started at 0, so any charge for the send would show here.
        assertEquals("a bag gift costs no diamonds", 0f, UserCache.getRemainDiamond(), 0.01);

        // opened again, the bag holds one
        ((DialogFragment) giftDialog(room)).dismissAllowingStateLoss();
        AppHost.settle();
        AppHost.find(room, "iv_gift").performClick();
        AppHost.settle();
        byText(dialogView(room), "背包").performClick();
        AppHost.settle();
        item = (View) byText(bagView(room), "棒棒糖").getParent();
        // Two in the bag minus the one sent leaves 1.
        assertEquals("1", ((TextView) item.findViewById(id(room, "gift_num"))).getText().toString());

        // the host's profile: the gift wall shows the gift received
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserNavigator.openPersonalDetail(hostUid);
        // The started-activity queue was cleared just before, so the next one is the profile
        // opened by openPersonalDetail.
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(PersonalDetailActivity.class, detail.getClass());
        RecyclerView wall = (RecyclerView) AppHost.find(detail, "personal_gift_rv");
        // Laid out so the wall's rows exist before getChildAt(0) is read.
        laidOut(wall);
        // Only the 1/ prefix is checked, so the total after the slash is not compared.
        assertTrue("lit: 1 of the catalog's 1", AppHost.describe(detail).contains("1/"));
        java.util.List<String> first = AppHost.texts(wall.getChildAt(0));
        assertTrue(first.toString(), first.contains("棒棒糖"));
        assertTrue(first.toString(), first.contains("x1"));
    }

    /** A bag page the system re-creates (the phone turned) still lists its gifts for the same target. */
    @Test
    public void recreatedBagPageKeepsItsGifts() {
        Gift lollipop = new Gift();
        lollipop.setName("棒棒糖");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the page at once, so it exists before the recreate. The list of one gift
        // and the target 42 are what must survive.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                GiftBagFragment.newInstance(2, 1, 1, new ArrayList<>(Collections.singletonList(lollipop)), "42", 3), "bag").commitNow();
        // Destroys and rebuilds the activity, so the page found by its tag afterwards is the
        // instance the fragment manager restored.
        screen.recreate();
        GiftBagFragment bag = (GiftBagFragment) screen.get().getSupportFragmentManager().findFragmentByTag("bag");
        // The restored adapter still holds the one gift, and the target id is still 42.
        assertEquals(1, bag.giftAdapter.getItemCount());
        assertEquals("42", bag.targetId);
    }

    /**
     * Public so other tests can resolve ids by name; an unknown name gives 0.
     */
    public static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Returns the first GiftDialog without checking that its dialog exists. With none, the test
     * fails with this message.
     */
    private static Fragment giftDialog(Activity room) {
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftDialog) {
                return f;
            }
        }
        throw new AssertionError("the gift panel is open");
    }

    /** The gift panel's view, after a layout pass (its pages and grids fill while laid out). */
    public static View dialogView(Activity room) {
        // Lays out the panel's decor view before it is searched, since its pages fill during
        // layout.
        return laidOut(((DialogFragment) giftDialog(room)).getDialog().getWindow().getDecorView());
    }

    /** The panel's bag page (the gift type page of type 2), laid out. */
    public static View bagView(Activity room) {
        // The panel is laid out first and its result dropped, then the type-2 page's own view is
        // laid out and returned.
        for (Fragment f : giftDialog(room).getChildFragmentManager().getFragments()) {
            if (f instanceof GiftTypeFragment && ((GiftTypeFragment) f).giftType == 2) {
                dialogView(room);
                return laidOut(f.getView());
            }
        }
        throw new AssertionError("the bag page is there");
    }

    private static View laidOut(View view) {
        // Three exact 1080x1920 passes, each followed by a settle, so items posted during one pass
        // are measured by the next. It returns the same view it was given.
        for (int i = 0; i < 3; i++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            AppHost.settle();
        }
        return view;
    }

    public static View byText(View root, String text) {
        // Only a visible TextView with equal text matches, and only that view's own visibility is
        // tested.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth-first in child order: returns the first match, or null if the tree has none.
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
