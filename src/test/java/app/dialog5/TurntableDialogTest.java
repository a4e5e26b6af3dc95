/*
 * Runs the main screen against AppHost's backend. It signs in, opens the rooms hall and hands
 * WithdrawSubscriber a status-2 response whose config_3 holds the operator's back and button
 * images. Then it taps the wheel, advances the main looper's fake clock and looks for an added
 * WithdrawSubordinateDialog, whose button must have a background.
 */
package app.dialog5;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.country.WithdrawResponse;
import com.eltalin.main.MainActivity;
import com.eltalin.main.WithdrawSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import host.AppHost;

/**
 * The withdraw pop-up's wheel (the server's status 2) on the main screen: tapped, it turns and
 * stops, and the withdraw dialog opens after it with the operator's images.
 */
@RunWith(RobolectricTestRunner.class)
public class TurntableDialogTest {

    @Test
    public void spunWheelStopsAndTheWithdrawDialogOpens() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800004322"));
        MainActivity main = AppHost.openRoomsHall();
        WithdrawResponse pop = new WithdrawResponse();
        pop.setStatus(2);
        // the operator's images for the withdraw dialog that follows the wheel
        WithdrawResponse.Config images = new WithdrawResponse.Config();
        images.setBackImage(AppHost.backend().url() + "media/withdraw-back.png");
        images.setButtonImage(AppHost.backend().url() + "media/withdraw-button.png");
        pop.setConfigJs(new WithdrawResponse.ConfigJs());
        pop.getConfigJs().setConfig_3(images);
        // Calling onSuccess directly skips a network request, so the pop-up is built from exactly
        // this response.
        new WithdrawSubscriber(main).onSuccess(pop);
        AppHost.settle();

        AppHost.tap(AppHost.find(main, "iv_turntable"));
        // the turn, then the stopped wheel's 2 s
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AppHost.settle();
        WithdrawSubordinateDialog withdraw = withdrawDialog(main);
        assertNotNull("the withdraw dialog opened after the spin", withdraw);
        ImageView button = withdraw.getView().findViewById(R.id.btn_subordinate);
        // A non-null background means the button image from the backend URL was applied to the
        // view.
        assertNotNull("the operator's button image shows", button.getBackground());
    }

    /**
     * Searches only the activity's own fragment manager, not fragments nested inside other
     * fragments. It returns the first added WithdrawSubordinateDialog, or null if there is none.
     */
    private static WithdrawSubordinateDialog withdrawDialog(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WithdrawSubordinateDialog && f.isAdded()) {
                return (WithdrawSubordinateDialog) f;
            }
        }
        return null;
    }
}
