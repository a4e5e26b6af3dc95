package app.gift2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * In a room's gift panel, one gift sent to the host with one tap, and once more with one tap after
 * its burst ended: each send is one gift, charged once (200 diamonds less twice 66).
 */
@RunWith(RobolectricTestRunner.class)
public class GiftResendTest {

    @Test
    public void giftSentAgainAfterItsBurstIsChargedOnce() throws Exception {
        Activity room = GiftDialogTest.panelOnGiftForHost("1380000016", 66, 200);
        for (int send = 0; send < 2; send++) {
            AppHost.find(room, "gift_footer_send").performClick();
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS); // the burst ends: the gift goes out
            AppHost.settle();
        }
        assertEquals(68f, UserCache.getRemainDiamond(), 0.01);
    }
}
