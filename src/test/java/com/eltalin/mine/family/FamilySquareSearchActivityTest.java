/*
 * Checks that the family square's search finds a family by part of its name. Two users each create
 * one family through createFamily, which calls the union module directly rather than using the
 * screens. The test then opens the square with MineNavigator, taps the search icon and types
 * "Moon" into the search screen. The search is started by the keyboard's search action. The test
 * asserts that the adapter holds exactly one family, that Moonlight Clan is shown and that Sunrise
 * Clan is not.
 */
package com.eltalin.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.family.FamilyDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.recyclerview.widget.RecyclerView;

import app.mine.adapter.FamilySquareAdapter;

import app.route.MineNavigator;
import host.AppHost;

/** The family square's search screen finds a created family by a part of its name, and only that one. */
@RunWith(RobolectricTestRunner.class)
public class FamilySquareSearchActivityTest {

    @Test
    public void searchByNameFindsOnlyThatFamily() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Each call saves a different signed-in user before creating, so the two families have
        // separate owners; the second owner stays signed in for the search below.
        createFamily(AppHost.signIn("13800000111"), "Moonlight Clan");
        createFamily(AppHost.signIn("13800000112"), "Sunrise Clan");

        Shadows.shadowOf(app).clearNextStartedActivities();
        MineNavigator.openFamilySquare();
        Activity square = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.find(square, "img_search").performClick();
        // AppHost.next gives the activity the square started from the search icon's click.
        Activity search = AppHost.next(square);
        assertEquals(FamilySquareSearchActivity.class, search.getClass());

        EditText input = (EditText) AppHost.find(search, "input_data_et");
        input.setText("Moon");
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, reaching the
        // field's editor-action handling without any key event.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        // a frame, so the list lays out the rows it was given
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        RecyclerView list = (RecyclerView) AppHost.find(search, "list_rv");
        List<String> shown = AppHost.texts(list);
        // The count comes from the adapter's data rather than from child views, so it holds even
        // if fewer rows were laid out. "Moon" matches "Moonlight Clan" but not "Sunrise Clan",
        // which gives 1. The failure message adds the shown texts and getItemCount.
        assertEquals(shown.toString() + " " + list.getAdapter().getItemCount(), 1, ((FamilySquareAdapter) list.getAdapter()).getData().size());
        assertTrue(shown.toString(), shown.contains("Moonlight Clan"));
        assertFalse(shown.toString(), shown.contains("Sunrise Clan"));
    }

    private static void createFamily(com.eltalin.base.network.entity.login.UserLoginInfo owner, String name) {
        UserCache.saveLoginInfo(owner);
        JSONObject create = new JSONObject();
        create.put("nickname", name);
        // The avatar URL is built from the test backend's base URL, so the request points at the
        // same server the app uses.
        create.put("avatar", AppHost.backend().url() + "media/f.png");
        // onSuccess is empty, so the created bean is not used; the family is only looked up later
        // by name through the search.
        BizLayer.getInstance().getUnionModule().createFamily(create, new AresSubscriber<FamilyDetailBean>() {
            @Override
            public void onSuccess(FamilyDetailBean bean) {
            }
        });
        // settle lets the create request complete before the caller saves the next user or opens
        // screens.
        AppHost.settle();
    }
}
