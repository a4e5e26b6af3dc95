package app.gift2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * The gift panel's count: 其他 in the count list opens the count popup, and the number typed there
 * with its 发送 is the count of the next send (100 diamonds less three gifts of 30).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCountPopupTest {

    @Test
    public void countTypedInThePopupSendsThatMany() throws Exception {
        Activity room = GiftDialogTest.panelOnGiftForHost("1380000017", 30, 100);
        View panel = AppHost.find(room, "ll_send_num").getRootView();
        panel.requestLayout(); // the phone's screen again, after the panel's search laid it out larger
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        AppHost.tap(AppHost.find(room, "ll_send_num"));
        AppHost.tap(AppHost.find(room, "tv_gift_other_num"));
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(id(room, "input_msg_et"))).setText("3");
        AppHost.tap(popup.getContentView().findViewById(id(room, "send_msg_btn")));
        assertEquals("3", ((TextView) AppHost.find(room, "send_input_num")).getText().toString());
        AppHost.find(room, "gift_footer_send").performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the combo burst ends: the gifts go out
        AppHost.settle();
        assertEquals(10f, UserCache.getRemainDiamond(), 0.01);
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
