/*
 * Walks the whole union creation path as one signed-in user. From the my-union screen the test
 * opens the create screen and picks a logo by feeding a result straight back to the picker
 * request. It fills in the name and notice, commits and confirms. It then reopens my union, counts
 * the name's appearances, and searches for the union to open its details. Screens are read from
 * the application's started-activity queue or with AppHost.next, so each click is followed by
 * reading the screen it started.
 */
package com.eltalin.mine.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.wildma.pictureselector.PictureBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.route.MineNavigator;
import host.AppHost;

/**
 * A union created from the my-union tab (logo, name, notice, confirmed) shows in my union and in
 * all unions, and the union search finds it and opens its details.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateUnionActivityTest {

    @Test
    public void createdUnionShowsInMineAndAllAndSearchFindsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000061"));
        // Clearing the queue drops activities started during sign-in, so the next read returns the
        // screen that openMineUnion starts.
        Shadows.shadowOf(app).clearNextStartedActivities();

        MineNavigator.openMineUnion();
        Activity unions = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.find(unions, "ll_create_union").performClick();
        Activity create = AppHost.next(unions);
        assertEquals(CreateUnionActivity.class, create.getClass());
        unions.finish();

        AppHost.find(create, "img_header").performClick();
        ShadowActivity shadow = Shadows.shadowOf(create);
        // The header tap starts an activity for a result. Its intent is answered with RESULT_OK
        // and a PictureBean under "picture_result" that points at a three-byte temp file.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("union", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("picture_result", new PictureBean(picture.getPath(), Uri.fromFile(picture), true)));
        AppHost.settle();
        ((EditText) AppHost.find(create, "et_union_name")).setText("Robo Union");
        ((EditText) AppHost.find(create, "et_union_slogan")).setText("we sing all night long");
        // Commit is expected to be enabled once the picture result and both fields are in.
        assertTrue(AppHost.find(create, "tv_commit").isEnabled());
        AppHost.find(create, "tv_commit").performClick();
        AppHost.settle();
        // The commit opens a confirmation, and submint_tv on it sends the create request; the
        // create screen finishing afterwards shows the request returned.
        AppHost.find(create, "submint_tv").performClick();
        AppHost.settle();
        assertTrue(create.isFinishing());

        MineNavigator.openMineUnion();
        Activity mine = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // Advancing the main looper by 200 ms runs posts delayed up to that long, and settle then
        // completes the requests they start.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        AppHost.settle();
        // Occurrences are counted by splitting on the name with limit -1, which keeps trailing
        // empty pieces. For example, "x Robo Union y Robo Union" splits into 3 pieces, and 3 minus
        // 1 gives 2 occurrences.
        String both = AppHost.describe(mine);
        // the all-unions list and the my-union header
        assertEquals(both, 2, both.split("Robo Union", -1).length - 1);

        AppHost.find(mine, "img_search").performClick();
        Activity search = AppHost.next(mine);
        assertEquals(UnionSearchActivity.class, search.getClass());
        EditText input = (EditText) AppHost.find(search, "input_data_et");
        input.setText("Robo");
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing search on the keyboard,
        // so the screen's search runs on "Robo".
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        RecyclerView found = (RecyclerView) AppHost.find(search, "recyclerView");
        assertTrue(AppHost.describe(search), AppHost.texts(found).contains("Robo Union"));
        // The first hit is clicked, and the details it opens must carry the notice entered at
        // creation.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = AppHost.next(search);
        assertEquals(UnionDetailsActivity.class, details.getClass());
        assertTrue(AppHost.describe(details), AppHost.describe(details).contains("we sing all night long"));
    }
}
