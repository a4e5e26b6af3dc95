/*
 * Follows another user from their profile, then unfollows them. Clicking the follow button must
 * hide it, and the friend list opened with 2 must then name that user. After going back, the
 * profile's more screen is started for a result. Its last row must be the cancel-follow entry, and
 * clicking it finishes that screen and brings the follow button back. A new friend list opened
 * with 2 must then no longer name the user. refreshed waits for each list's load before it is
 * read.
 */
package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.mine.friend.FriendListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.UserNavigator;
import host.AppHost;

/**
 * Another user's detail: following them puts them on my follow list; unfollowing from the detail's
 * "more" screen brings the follow button back.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailActivityTest {

    @Test
    public void followShowsOnMyFollowListAndUnfollowFromMoreUndoesIt() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo other = AppHost.signIn("13800000022");
        String peer = other.getUserInfo().getAccid();
        String peerName = other.getUserInfo().getUserName();
        // The second sign-in is saved as the current user, so the profile is viewed as that
        // account.
        UserCache.saveLoginInfo(AppHost.signIn("13800000021"));
        Application app = RuntimeEnvironment.getApplication();

        UserNavigator.openPersonalDetail(peer);
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(PersonalDetailActivity.class, detail.getClass());
        View follow = AppHost.find(detail, "personal_follow_tv");
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        AppHost.settle();
        // follow stays bound to the same view, which is checked again after the unfollow.
        assertEquals("followed: the follow button goes", View.GONE, follow.getVisibility());

        UserNavigator.openFriendList(2);
        Activity friends = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(FriendListActivity.class, friends.getClass());
        refreshed();
        assertTrue(AppHost.describe(friends), AppHost.describe(friends).contains(peerName));
        // The back key returns to the detail screen, which stays in use below.
        friends.onBackPressed(); // the back key, back to the profile
        AppHost.settle();

        AppHost.find(detail, "title_more_iv").performClick();
        // The more screen is started for a result, so it is taken from the detail's own shadow
        // rather than the application's.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        Activity more = AppHost.launch(asked.intent);
        assertEquals(PersonalDetailMoreActivity.class, more.getClass());
        RecyclerView rows = (RecyclerView) AppHost.find(more, "more_layout_rv");
        // The raw sizes carry no MeasureSpec mode bits, so they measure as UNSPECIFIED with those
        // sizes.
        rows.measure(1080, 4000);
        rows.layout(0, 0, 1080, 4000);
        // The last laid-out row is taken as the unfollow entry, and its text is checked against
        // str_cancel_follow.
        View unfollow = rows.getChildAt(rows.getChildCount() - 1);
        assertTrue(AppHost.texts(unfollow).contains(more.getString(com.eltalin.mine.R.string.str_cancel_follow)));
        unfollow.performClick();
        AppHost.settle();
        assertTrue(more.isFinishing());
        // The button kept from the detail must be visible again once the more screen finishes.
        assertEquals(View.VISIBLE, follow.getVisibility());

        UserNavigator.openFriendList(2);
        Activity after = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        refreshed();
        assertFalse(AppHost.describe(after).contains(peerName));
    }

    /** Lets the list's pull-to-refresh animation (started by the screen) run to its load. */
    private static void refreshed() {
        // Two seconds of main looper time let the animation run, and settle follows so the load's
        // result is applied before names are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppHost.settle();
    }
}
