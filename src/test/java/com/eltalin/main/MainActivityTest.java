package com.eltalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.message.MessageFatherFragment;
import com.eltalin.mine.MineFragment;
import com.eltalin.room.ChatRoomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.pager2.TitledFragmentAdapter;
import host.AppHost;

/**
 * The main screen of a signed-in user: the party tab shows the rooms hall with a room created
 * through the backend in its hot list, and the message and mine tabs show their own pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void roomsHallListsCreatedRoomAndTabsSwitchPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserCache.saveLoginInfo(AppHost.signIn("13800000131"));
        // the create screen's own call
        AppHost.createRoom("Hall test lounge", "1");

        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        Fragment hall = tab(main, "派对");
        assertEquals(ChatRoomFragment.class, hall.getClass());
        // the hot list loads on its pull-to-refresh, which starts after a short animation
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();
        String shown = AppHost.texts(hall.getView()).toString();
        assertTrue(shown, shown.contains("Hall test lounge"));

        assertEquals(MessageFatherFragment.class, tab(main, main.getString(R.string.message)).getClass());
        assertEquals(MineFragment.class, tab(main, main.getString(R.string.mine)).getClass());
    }

    /** Taps the tab with this title and returns the page the main screen then shows. */
    private static Fragment tab(MainActivity main, String title) {
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            if (title.contentEquals(main.tabLayout.getTitleView(i).getText())) {
                ((View) main.tabLayout.getTitleView(i).getParent()).performClick();
                AppHost.settle();
                assertEquals(i, main.viewPager.getCurrentItem());
                Fragment page = ((TitledFragmentAdapter) main.viewPager.getAdapter()).getItem(i);
                assertTrue(page.isVisible());
                return page;
            }
        }
        throw new AssertionError("no tab " + title);
    }
}
