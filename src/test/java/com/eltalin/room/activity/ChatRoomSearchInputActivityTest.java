/*
 * Creates two rooms owned by two users against the test backend, then goes through the room search
 * input screen, its result screen and the user search screen in turn. The second user signs in
 * last, so the entered-room list and the searches are seen from that user's side. The first user's
 * accid is kept for the ID search, and the profile intent it starts must carry that accid as its
 * mUserId extra.
 */
package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/**
 * Search: the room the user entered listed on the room search screen, a room found by a part of its name on the
 * room search screens (other rooms left out), and a user found by ID on the user search screen, which opens that
 * user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSearchInputActivityTest {

    @Test
    public void roomFoundByNameAndUserByIdThroughSearchScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo other = AppHost.signIn("13800000142");
        UserCache.saveLoginInfo(other);
        AppHost.createRoom("Other den", "1");
        // The switch to the second account comes only after the first room exists, so both rooms
        // are on the backend when the searches run.
        UserCache.saveLoginInfo(AppHost.signIn("13800000141"));
        AppHost.createRoom("Search me lounge", "1");
        // Clearing queued activity starts makes the next started activity read below the search
        // screen that ARouter opens, not a leftover from sign-in or room creation.
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/room/ChatRoomSearchInputActivity").navigation(app);
        Activity input = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.settle();
        RecyclerView entered = (RecyclerView) AppHost.find(input, "rv_enter_room_record_list");
        // An exact width with an unspecified height lets the list lay out every record as a child,
        // so the child count below reflects the whole list.
        entered.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        entered.layout(0, 0, 1080, entered.getMeasuredHeight());
        // Exactly one record is expected: the signed-in user's own room, without the other user's.
        assertEquals(1, entered.getChildCount());
        assertTrue(AppHost.texts(entered).toString(), AppHost.texts(entered).contains("Search me lounge"));
        ((TextView) AppHost.find(input, "input_data_et")).setText("Search me");
        AppHost.find(input, "search_tv").performClick();
        Activity results = AppHost.next(input);
        assertNotNull("searching opens the results", results);
        assertEquals(ChatRoomSearchResultActivity.class, results.getClass());
        // Idling the main looper for three seconds runs work the result screen has queued within
        // that span before its text is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();
        String shown = AppHost.describe(results);
        assertTrue(shown, shown.contains("Search me lounge"));
        // The partial name "Search me" must match only the one room, leaving out "Other den".
        assertFalse(shown, shown.contains("Other den"));

        String otherId = other.getUserInfo().getAccid();
        ARouter.getInstance().build("/search/SearchSayuActivity").navigation(app);
        Activity users = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ((TextView) AppHost.find(users, "et_id")).setText(otherId);
        // Tapping tv_cancel starts the ID search here; the assertions below then read the activity
        // it starts.
        AppHost.find(users, "tv_cancel").performClick();
        AppHost.settle();
        Intent profile = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the found user's profile opens", profile);
        // Only the profile intent's mUserId extra is checked; the profile screen itself is never
        // launched.
        assertEquals(otherId, profile.getStringExtra("mUserId"));
    }
}
