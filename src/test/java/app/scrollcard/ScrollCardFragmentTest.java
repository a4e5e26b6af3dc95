/*
 * Checks the scroll-card panel: its top card is the most recently created other user. Liking that
 * card shows a greeting toast and brings up the next user, while skipping shows none. Three users
 * are signed in, and the third sets its gender through editUserInfo and signs in again. The
 * fragment from CardRouter is hosted in a plain FragmentActivity. topName reads the panel's last
 * child, which is the card on top.
 */
package app.scrollcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.scrollcard.R;
import com.stone.card.library.CardSlidePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.route.CardRouter;
import host.AppHost;

/**
 * The make-friends cards: one card per other user the server knows; liking a card (right) greets its
 * user and brings up the next one, skipping (left) greets no one.
 */
@RunWith(RobolectricTestRunner.class)
public class ScrollCardFragmentTest {

    @Test
    public void likeGreetsTheCardsUserAndSkipDoesNot() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo first = AppHost.signIn("13800000371");
        UserLoginInfo second = AppHost.signIn("13800000372");
        UserCache.saveLoginInfo(AppHost.signIn("13800000373"));
        // a woman: the greeting's answer is shown to her
        JSONObject gender = new JSONObject();
        gender.put("gender", 2);
        BizLayer.getInstance().getAccountModule().editUserInfo(gender, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
        // Signing in again after the edit replaces the login that was cached before the change.
        UserCache.saveLoginInfo(AppHost.signIn("13800000373"));

        // the main screen's card tab page, by its route
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment cards = CardRouter.getScrollCardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cards).commitNow();
        AppHost.settle();
        CardSlidePanel panel = cards.getView().findViewById(R.id.image_slide_panel);
        // the newest user first (no locations known)
        assertEquals(second.getUserInfo().getUserName(), topName(panel));

        // The panel's last child is the top card, so its right button likes the visible user;
        // idling a second lets delayed work after the click run.
        panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.iv_card_right).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        assertTrue(ShadowToast.showedToast("已向" + second.getUserInfo().getUserName() + "打招呼"));
        assertEquals(first.getUserInfo().getUserName(), topName(panel));

        panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.iv_card_left).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        // showedToast looks through every toast shown, so the earlier greeting for the other user
        // cannot make this check pass or fail.
        assertFalse(ShadowToast.showedToast("已向" + first.getUserInfo().getUserName() + "打招呼"));
    }

    private static String topName(CardSlidePanel panel) {
        return ((TextView) panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.tv_card_name)).getText().toString();
    }
}
