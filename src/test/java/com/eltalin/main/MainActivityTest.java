package com.eltalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.message.MessageFatherFragment;
import com.eltalin.mine.MineFragment;
import com.eltalin.room.ChatRoomFragment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.config.ConfigManager;
import app.pager2.TitledFragmentAdapter;
import host.AppHost;

/**
 * The main screen of a signed-in user: the party tab shows the rooms hall with a room created
 * through the backend in its hot list, and the message and mine tabs show their own pages; a link
 * that starts the main screen opens no web page of another site.
 */
// The cases share the app's statics (one JVM per class): the first-start case runs first (the router
// keeps its start, so only that case sees the screens the app opens by route).
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainActivityTest {

    @Test
    public void roomsHallListsCreatedRoomAndTabsSwitchPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        ConfigManager.getInstance().refresh();
        AppHost.settle();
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

    @Test
    public void linkWithOutsideWebUrlOpensNoWebPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000132"));
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity().setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("gtpushscheme://com.getui.push/msg?webUrl=https://outside.example/page")));
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals("https://outside.example/page", started.getStringExtra("mUrl"));
        }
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
