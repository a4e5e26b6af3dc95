/*
 * Signs in two accounts against the test backend, the first as a plain sign-in kept for its name
 * and the second with IM, then opens the main screen through the router. It switches the screen's
 * tab strip to the nearby tab by matching each title against the str_near_city string. It waits
 * for delayed work and then checks that the user list has a height above zero and that its texts
 * include the first account's user name.
 */
package com.eltalin.sayu.chat.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.main.MainActivity;
import com.eltalin.sayu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * The main screen's 1对1 tab: its nearby list shows another user's row (name and say-hi button) on
 * the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SayuNearListFragmentTest {

    @Test
    public void nearbyListShowsAnotherUsersRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Only this account's UserLoginInfo is kept, because its user name is what the list must
        // show at the end.
        UserLoginInfo other = AppHost.signIn("13800003511");
        AppHost.signInWithIm("13800003512");
        // Empties the started-activity queue, so the next intent read after navigation is the main
        // screen's and not one queued during sign-in.
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // the 1对1 tab opens first; the user taps its nearby tab
        SlidingTabLayout tabs = (SlidingTabLayout) AppHost.find(main, "tablayout");
        // There is no break, so every tab whose title matches is clicked; with a single match,
        // only that tab is clicked.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (main.getString(R.string.str_near_city).contentEquals(tabs.getTitleView(i).getText())) {
                tabs.getTitleView(i).performClick();
            }
        }
        // Runs main-looper tasks posted with delays of up to one second before the settle, so
        // delayed loading of the page has happened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        RecyclerView list = (RecyclerView) AppHost.find(main, "user_list_rv");
        assertTrue("the list has room: " + list.getHeight(), list.getHeight() > 0);
        List<String> shown = AppHost.texts(list);
        assertTrue(shown.toString(), shown.contains(other.getUserInfo().getUserName()));
    }
}
