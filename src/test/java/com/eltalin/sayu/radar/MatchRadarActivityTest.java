/*
 * Registers two accounts and saves only the second as the cached login, so the first is the user
 * the match should return. It opens the main screen through the router, calls its love-bell fetch,
 * and uses started() to pull the radar's intent from the started-activity queue. The radar must
 * show the first account's name. Its chat button must start the conversation screen with that
 * account's accid and nickname as extras and finish the radar.
 */
package com.eltalin.sayu.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import host.AppHost;

/**
 * The love bell: the main screen asks the server for a match and opens the match radar on the user it
 * found; the radar's chat button claims that user and opens the private chat with them.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchRadarActivityTest {

    @Test
    public void radarShowsTheMatchedUserAndOpensChatWithThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo other = AppHost.signIn("13800000361");
        UserCache.saveLoginInfo(AppHost.signIn("13800000362"));
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // Drops intents queued while the main screen started, so started() begins with those that
        // follow the love-bell fetch.
        Shadows.shadowOf(app).clearNextStartedActivities();

        main.fetchLoveBell();
        AppHost.settle();
        Activity radar = AppHost.launch(started(app, MatchRadarActivity.class));
        String name = other.getUserInfo().getUserName();
        assertEquals(name, ((MatchRadarActivity) radar).otherNameView.getText().toString());

        AppHost.find(radar, "tv_chat").performClick();
        AppHost.settle();
        Intent chat = started(app, com.eltalin.message.activity.ConversationActivity.class);
        assertEquals(other.getUserInfo().getAccid(), chat.getStringExtra("mHisAccid"));
        assertEquals(name, chat.getStringExtra("mHisNickname"));
        // The chat tap must close the radar as well as open the chat.
        assertTrue(radar.isFinishing());
    }

    /** The next started activity of that class (the main screen's own start-up screens are passed over). */
    private static Intent started(Application app, Class<?> type) {
        // Makes at most 40 reads, each of which removes one intent from the queue. An intent of
        // another class is discarded and the next is read at once. On an empty queue it idles the
        // looper and settles so pending work can start more activities. If no match comes after 40
        // reads, the test fails.
        for (int i = 0; i < 40; i++) {
            Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
            if (intent != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            if (intent == null) {
                ShadowLooper.idleMainLooper();
                AppHost.settle();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " opened");
    }
}
