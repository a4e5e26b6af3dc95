/*
 * Creates two accounts, caches the visitor's login and opens my profile through the navigator,
 * then caches my login and opens the visitor list, which must name the visitor. The cached login
 * decides both who the profile is opened as and whose list is loaded, so the two saveLoginInfo
 * calls must keep this order. The navigator only starts intents, so each screen is launched from
 * the application's next started intent.
 */
package com.eltalin.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.mine.detail.PersonalDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.UserNavigator;
import host.AppHost;

/** Another user opens my profile: my visitor list then shows them. */
@RunWith(RobolectricTestRunner.class)
public class VisibleListActivityTest {

    @Test
    public void visitorListShowsWhoOpenedMyProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo me = AppHost.signIn("13800000361");
        UserLoginInfo visitor = AppHost.signIn("13800000362");
        // Swapping the cached login to the visitor makes the profile visit come from them.
        UserCache.saveLoginInfo(visitor);
        UserNavigator.openPersonalDetail(me.getUserInfo().getAccid());
        Activity profile = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // This confirms that the navigator routed to the profile screen and not somewhere else.
        assertEquals(PersonalDetailActivity.class, profile.getClass());

        UserCache.saveLoginInfo(me);
        // Clearing the queue makes the next read return the visitor list's intent, not one left
        // over from the profile.
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserNavigator.openVisibleList();
        Activity visitors = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // the list loads on its pull-to-refresh, which starts after a short animation
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Idling the looper only starts the refresh, and settle lets the loaded page reach the
        // screen.
        AppHost.settle();
        // The whole screen's text serves as both the search target and the failure message.
        String shown = AppHost.describe(visitors);
        assertTrue(shown, shown.contains(visitor.getUserInfo().getUserName()));
    }
}
