package app.gift2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.gift.widget.GiftBannerActivityView;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.gift.GiftBanner;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.user.PersonalDetailGifts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * In a room, a listener opens the gift panel, picks a gift of the catalog, chooses the host on the
 * host seat and sends: the backend keeps the gift, takes its worth from the sender's diamonds and the
 * host's gift record answers it; the open panel shows the balance left. A second send beyond the
 * balance is refused by the panel.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    /** The host of the room panelOnGiftForHost made last. */
    static String hostUid;

    @Test
    public void listenerSendsGiftToHostAndPaysForIt() throws Exception {
        Activity room = panelOnGiftForHost("1380000015", 30, 50);
        AppHost.find(room, "gift_footer_send").performClick();
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS); // the combo burst ends: the gift goes out
        AppHost.settle();

        assertEquals(20f, UserCache.getRemainDiamond(), 0.01);
        assertEquals("the open panel shows the balance left", "20.0",
                ((TextView) AppHost.find(room, "gift_footer_diamond")).getText().toString());
        // a second rose costs more than the 20 diamonds left: the panel refuses it, nothing is paid
        AppHost.find(room, "gift_footer_send").performClick();
        AppHost.settle();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        AppHost.settle();
        assertEquals(20f, UserCache.getRemainDiamond(), 0.01);

        // the host's gift record, as the backend keeps it
        AtomicReference<List<PersonalDetailGifts>> received = new AtomicReference<>();
        BizLayer.getInstance().getAccountModule().myGift(hostUid, 1, 20, new AresSubscriber<List<PersonalDetailGifts>>() {
            @Override
            public void onSuccess(List<PersonalDetailGifts> gifts) {
                received.set(gifts);
            }
        });
        AppHost.settle();
        assertEquals(1, received.get().size());
        assertEquals("玫瑰30", received.get().get(0).getName());
        assertEquals(1, received.get().get(0).getNum());
    }

    /**
     * The host (phone prefix + 1) creates a room and takes the host seat; a listener (prefix + 2) with
     * the diamonds given (a recharge: the test's own call) enters it, opens the gift panel, picks the
     * catalog's gift of the worth given and chooses the host.
     */
    static Activity panelOnGiftForHost(String phones, int worth, int diamonds) throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String name = "玫瑰" + worth;
        AppHost.backend().addGift("热门", name, worth);
        UserLoginInfo host = AppHost.signIn(phones + "1");
        UserCache.saveLoginInfo(host);
        String roomId = AppHost.createRoom("Gift lounge", "1").getRoomId();
        AppHost.takeSeat(roomId, 0);
        hostUid = UserCache.getAccid();

        UserCache.saveLoginInfo(AppHost.signIn(phones + "2"));
        AppHost.backend().credit(UserCache.getAccid(), diamonds);
        Activity room = AppHost.enterRoom(roomId);
        AppHost.find(room, "iv_gift").performClick();
        AppHost.settle();
        View gift = byText(room, name);
        assertNotNull(AppHost.describe(room), gift);
        ((View) gift.getParent()).findViewById(id(room, "gift_item")).performClick();
        RecyclerView persons = (RecyclerView) AppHost.find(room, "rv_in_seat_persons");
        persons.getChildAt(0).findViewById(id(room, "rl_chat_room_gift_user")).performClick();
        return room;
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The text on a shown dialog, after a layout pass (the gift pages and grids fill while laid out). */
    private static View byText(Activity activity, String text) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                View decor = ((androidx.fragment.app.DialogFragment) f).getDialog().getWindow().getDecorView();
                for (int i = 0; i < 3; i++) {
                    decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                    decor.layout(0, 0, 1080, 1920);
                    AppHost.settle();
                }
                View v = byText(decor, text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The panel's activity banner came without jump parameters: a tap on it goes nowhere and the app stays up. */
    @Test
    public void activityBannerWithoutJumpIsTappedSafely() {
        GiftBanner banner = new GiftBanner();
        banner.setType(3);
        banner.setShowData(new GiftBanner.GiftBannerShowData());
        GiftBannerActivityView view = new GiftBannerActivityView(RuntimeEnvironment.getApplication(), null);
        view.bindData(banner);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
    }

    private static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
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
