package com.eltalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** The first top card of the party tab's rooms hall tapped: it opens that room's screen, through the room process's start. */
@RunWith(RobolectricTestRunner.class)
public class RoomCardEnterTest {

    @Test
    public void roomCardOpensThatRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserCache.saveLoginInfo(AppHost.signIn("13800000132"));
        AppHost.createRoom("Card tap lounge", "1");
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            if ("派对".contentEquals(main.tabLayout.getTitleView(i).getText())) {
                ((View) main.tabLayout.getTitleView(i).getParent()).performClick();
            }
        }
        // the hot list loads on its pull-to-refresh, which starts after a short animation
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();

        // the first of the hot list's top cards shows the room; its picture is what a tap opens
        assertEquals("Card tap lounge", ((TextView) AppHost.find(main, "ellipsizeTextView")).getText().toString());
        AppHost.find(main, "riv_1").performClick();
        Activity room = AppHost.next(main);
        assertNotNull("a room screen was opened", room);
        String screen = AppHost.describe(room);
        assertTrue(screen, screen.contains("Card tap lounge"));
    }
}
