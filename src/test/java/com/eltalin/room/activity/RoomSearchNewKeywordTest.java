/*
 * Seeds 21 rooms named Moon 1 to Moon 21 and one named Sun deck, then opens the search results for
 * "Moon". It scrolls to the list's end so that a second page loads, until the adapter holds all 21
 * rooms. A new keyword is then typed in the same screen and sent with the search action. The list
 * must show that keyword's room in place of the paged Moon results, not appended to them.
 */
package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** On the room search results, a second page was loaded; a new keyword's search lists that keyword's rooms. */
@RunWith(RobolectricTestRunner.class)
public class RoomSearchNewKeywordTest {

    @Test
    public void newKeywordAfterASecondPageListsItsOwnRooms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Each pass signs in a new user, the base number plus i, and creates one room for that
        // user, giving Moon 1 to Moon 21.
        for (int i = 1; i <= 21; i++) {
            UserCache.saveLoginInfo(AppHost.signIn(String.valueOf(13800009760L + i)));
            AppHost.createRoom("Moon " + i, "1");
        }
        UserCache.saveLoginInfo(AppHost.signIn("13800009760"));
        AppHost.createRoom("Sun deck", "1");
        Activity results = AppHost.launch(new Intent(app, ChatRoomSearchResultActivity.class).putExtra("intent_content", "Moon"));
        // Moves the main looper's clock on three seconds so that work delayed after launch runs
        // before the settle.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();
        RecyclerView list = (RecyclerView) AppHost.find(results, "list_rv");
        list.scrollToPosition(20); // the list's end asks for the second page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        AppHost.settle();
        // All 21 Moon rooms in the adapter shows that the second page was added to the first.
        assertEquals(21, ((ChatRoomSearchResultActivity) results).searchFragment.searchAdapter.getData().size());

        TextView input = (TextView) AppHost.find(results, "input_data_et");
        input.setText("Sun");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        String shown = AppHost.describe(results);
        assertTrue(shown, shown.contains("Sun deck"));
        // "Moon 1" also matches Moon 10 to Moon 19, so its absence shows that eleven of the old
        // rows are gone, though not Moon 2 to Moon 9 or Moon 20 and Moon 21.
        assertFalse(shown, shown.contains("Moon 1"));
    }
}
