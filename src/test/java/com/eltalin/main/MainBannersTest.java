/*
 * Drives the main screen end to end against a test backend. It seeds one banner and one navigation
 * icon whose JSON names a route, signs a user in, opens MainActivity through ARouter, and checks
 * what each tap starts. The application's queue of started activities is shared by every check.
 * Each check therefore clears that queue just before the tap it measures and reads the next
 * started intent right after, so an earlier launch is never taken for the tap's result.
 */
package com.eltalin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.sayu.rank.RoomRankingActivity;
import com.zhouwei.mzbanner.MZBannerView;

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
 * What the operator puts on the main screen: the video entry of the first tab's top menu takes the
 * route set for it, and the rooms hall's banner shows and opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBannersTest {

    @Test
    public void operatorEntryAndBannerOpenWhatTheyPointAt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000231"));
        String link = AppHost.backend().url() + "pages/summer-party.html";
        AppHost.backend().addBanner("10", AppHost.backend().url() + "media/banner.png", link);
        // The icon's third argument is a JSON route path, and tapping iv_video must resolve it to
        // RoomRankingActivity.
        AppHost.backend().addNavIcon("video", AppHost.backend().url() + "media/video.png", "{\"path\":\"/sayu/RoomRankingActivity\"}");
        // Drops anything started during sign-in, so that the next started intent read below is the
        // one the MainActivity navigation produced.
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // Advances the main looper by three seconds so delayed start-up posts run; settle then
        // drains the remaining work before the menu is tapped.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();
        Shadows.shadowOf(app).clearNextStartedActivities();
        AppHost.find(main, "iv_video").performClick();
        ShadowLooper.idleMainLooper();
        Intent entry = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the video entry opened a screen", entry);
        assertEquals(RoomRankingActivity.class.getName(), entry.getComponent().getClassName());

        Fragment hall = null;
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            // Matches the tab by its shown title, not by position. If no title matches, hall stays
            // null and the assertion below fails.
            if ("派对".contentEquals(main.tabLayout.getTitleView(i).getText())) {
                ((View) main.tabLayout.getTitleView(i).getParent()).performClick();
                // The adapter's item at the matched index is the hall fragment whose view holds
                // the banner.
                hall = ((TitledFragmentAdapter) main.viewPager.getAdapter()).getItem(i);
            }
        }
        assertNotNull("a party tab", hall);
        // the hall loads on its pull-to-refresh, which starts after a short animation
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();
        MZBannerView<?> banner = hall.getView().findViewById(R.id.banner_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Exactly one page, because exactly one banner was seeded above.
        assertEquals(1, banner.getPages().size());
        Shadows.shadowOf(app).clearNextStartedActivities();
        // The first child of the banner's inner pager is the seeded banner's page.
        banner.getViewPager().getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent page = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the banner opened a page", page);
        // The opened screen receives the banner's link in the mUrl extra.
        assertEquals(link, page.getStringExtra("mUrl"));
    }
}
