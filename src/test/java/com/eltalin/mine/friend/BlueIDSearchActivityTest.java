package com.eltalin.mine.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.mine.R;
import com.eltalin.mine.setting.activity.PrivacyActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.route.UserNavigator;
import host.AppHost;

/**
 * Privacy's blue-bar row opens the search by ID; another user found by their ID and picked there
 * becomes my blue-bar user, shown on the row and again when privacy is opened anew.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(shadows = BlueIDSearchActivityTest.TypingInput.class)
public class BlueIDSearchActivityTest {

    /** The keyboard is up while the user types (Robolectric's input method is never active). */
    @Implements(InputMethodManager.class)
    public static class TypingInput extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive() {
            return true;
        }
    }

    @Test
    public void userFoundByIdBecomesMyBlueBarUser() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo other = AppHost.signIn("13800000035");
        String peer = other.getUserInfo().getAccid();
        String peerName = other.getUserInfo().getUserName();
        UserCache.saveLoginInfo(AppHost.signIn("13800000034"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        // my detail, as the mine tab opens it, keeps my profile for the settings screens
        UserNavigator.openPersonalDetail(UserCache.getAccid());
        AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        Activity privacy = AppHost.launch(new Intent(app, PrivacyActivity.class));
        blueRow(privacy).findViewById(R.id.item_setting).performClick();
        Activity search = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(BlueIDSearchActivity.class, search.getClass());
        RecyclerView found = searchFor(search, peer);
        assertEquals(1, found.getChildCount());
        assertTrue(AppHost.texts(found.getChildAt(0)).toString(), AppHost.texts(found.getChildAt(0)).contains(peerName));
        found.getChildAt(0).findViewById(R.id.tv_status).performClick();
        AppHost.settle();
        assertTrue("the search closes once the backend kept the pick", search.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppHost.texts(blueRow(privacy)).toString(), AppHost.texts(blueRow(privacy)).contains(peerName + " " + peer));

        Activity again = AppHost.launch(new Intent(app, PrivacyActivity.class));
        assertTrue(AppHost.texts(blueRow(again)).toString(), AppHost.texts(blueRow(again)).contains(peerName + " " + peer));
    }

    @Test
    public void withoutMyProfileLoadedTheSearchStillOpens() throws Exception {
        AppHost.pointAtBackend();
        UserLoginInfo other = AppHost.signIn("13800000037");
        String peer = other.getUserInfo().getAccid();
        UserCache.saveLoginInfo(AppHost.signIn("13800000036"));
        Application app = RuntimeEnvironment.getApplication();
        // my profile has not loaded yet (the mine tab's call has not answered)
        UserCache.savePersonalDetail(null);

        // as privacy's blue-bar row opens it, with no blue-bar user set yet
        Activity search = AppHost.launch(new Intent(app, BlueIDSearchActivity.class).putExtra("blueId", UserCache.getAccid()));
        RecyclerView found = searchFor(search, peer);
        assertEquals(1, found.getChildCount());
        found.getChildAt(0).findViewById(R.id.tv_status).performClick();
        AppHost.settle();
        assertTrue("the search closes once the backend kept the pick", search.isFinishing());
    }

    /** The user types the id into the search box and presses enter; the list of what was found, laid out. */
    private static RecyclerView searchFor(Activity search, String peer) {
        EditText box = (EditText) AppHost.find(search, "search_ev");
        box.requestFocus();
        box.setText(peer);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppHost.settle();
        RecyclerView found = (RecyclerView) AppHost.find(search, "list_rv");
        found.measure(1080, 2000);
        found.layout(0, 0, 1080, 2000);
        return found;
    }

    private static View blueRow(Activity privacy) {
        RecyclerView rows = (RecyclerView) AppHost.find(privacy, "privacy_rv");
        rows.measure(1080, 8000);
        rows.layout(0, 0, 1080, 8000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.texts(rows.getChildAt(i)).contains(privacy.getString(R.string.setting_modify_blue_id))) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(AppHost.describe(privacy));
    }
}
