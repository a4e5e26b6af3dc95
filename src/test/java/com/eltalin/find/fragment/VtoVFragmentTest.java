/*
 * Checks the video chat page of the main screen. One user is only registered, and a second is
 * saved as the current login and so acts as the viewer. The main screen opens by route, and the
 * tab at index 2 is clicked. The page's list must then hold exactly one entry, with the first
 * user's nickname. Tapping that row's avatar must start a screen whose mUserId extra is that
 * user's accid.
 */
package com.eltalin.find.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.commonwidget.tablayout.SlidingTabLayout;
import com.eltalin.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** The video chat page of the main screen's first tab lists the other users; a tap on one opens their profile. */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner.class)
public class VtoVFragmentTest {

    @Test
    public void videoChatPageListsUsersAndOpensProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // This user is the one the viewer should see listed; the user signed in on the next line
        // becomes the cached login.
        UserLoginInfo other = AppHost.signIn("13800000251");
        UserCache.saveLoginInfo(AppHost.signIn("13800000252"));
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        SlidingTabLayout tabs = (SlidingTabLayout) AppHost.find(main, "tablayout");
        // Index 2 of the sliding tab strip is the page that holds rcvVideo, so this index follows
        // the tab order the main screen builds.
        tabs.getTitleView(2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();

        RecyclerView list = (RecyclerView) AppHost.find(main, "rcvVideo");
        // the other user only (the signed-in one is not offered to themselves)
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // With a single entry in the adapter, the first laid-out child is the other user's row.
        View row = list.getChildAt(0);
        String name = ((TextView) row.findViewById(com.eltalin.sayu.R.id.tv_nickname)).getText().toString();
        assertEquals(other.getUserInfo().getUserName(), name);
        // Cleared again so that the intent read after the tap is the profile start, not anything
        // queued while the main screen loaded.
        Shadows.shadowOf(app).clearNextStartedActivities();
        row.findViewById(com.eltalin.sayu.R.id.riv_head).performClick();
        // Runs the click's posted work so the profile start gets recorded.
        ShadowLooper.idleMainLooper();
        Intent profile = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("a profile opened", profile);
        // The profile screen is keyed by the tapped user's accid in the mUserId extra.
        assertEquals(other.getUserInfo().getAccid(), profile.getStringExtra("mUserId"));
    }
}
