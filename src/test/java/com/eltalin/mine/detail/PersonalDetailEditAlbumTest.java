package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.mine.R;
import com.eltalin.mine.skill.CustomPhotoAlbumActivityTest;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.config.ConfigManager;
import app.route.UserNavigator;
import host.AppHost;
import image.PhotoPickActivity;

/**
 * My edit screen's picture grid: a picture added through its add cell (添加) and the picker offers
 * its menu at a finger's tap, my profile's banner shows a page dot a picture, and deleting one takes it
 * off the grid and the server. An avatar picked where the server asks for a square one goes to the crop.
 */
// The cases share the app's statics (one JVM per class): the first-start case runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailEditAlbumTest {

    @Test
    public void ownPictureIsAddedAndDeletedInTheGrid() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000033"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();

        Activity edit = PersonalDetailEditRowsTest.openEditScreen(app);
        RecyclerView grid = (RecyclerView) AppHost.find(edit, "photo_rv");
        assertEquals("[添加]", AppHost.texts(grid).toString());
        AlbumActivity.sResult = null; // a picker another test started
        AppHost.tap(grid.getChildAt(0));
        assertNotNull("the add cell opens the picker", AlbumActivity.sResult);
        CustomPhotoAlbumActivityTest.pickPhoto("album");
        assertEquals(2, grid.getChildCount());
        AppHost.tap(grid.getChildAt(1));
        CustomPhotoAlbumActivityTest.pickPhoto("album");
        assertEquals(3, grid.getChildCount());

        // My profile's picture banner: a page dot for each picture, seen with a size (issue 90).
        UserNavigator.openPersonalDetail(UserCache.getAccid());
        Activity profile = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ViewGroup banner = (ViewGroup) AppHost.find(profile, "banner_view");
        ViewGroup dots = (ViewGroup) banner.getChildAt(banner.getChildCount() - 1);
        assertEquals(2, dots.getChildCount());
        for (int i = 0; i < dots.getChildCount(); i++) {
            Rect dot = new Rect();
            assertTrue("page dot " + i, dots.getChildAt(i).getGlobalVisibleRect(dot) && dot.width() > 1 && dot.height() > 1);
        }
        profile.finish();

        AppHost.tap(grid.getChildAt(0));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue("a tap on my picture offers its menu", menu != null && menu.isShowing());
        AppHost.tap(PersonalDetailEditRowsTest.textView(menu.getWindow().getDecorView(), edit.getString(R.string.delete)));
        AppHost.tap(AppHost.find(edit, "submint_tv"));
        assertEquals("the other picture and the add cell", 2, grid.getChildCount());
        edit.finish();
        AppHost.settle();

        Activity again = PersonalDetailEditRowsTest.openEditScreen(app);
        assertEquals("the server holds it no more", 2, ((RecyclerView) AppHost.find(again, "photo_rv")).getChildCount());
    }

    @Test
    public void pickedAvatarGoesToTheCrop() throws Exception {
        AppHost.pointAtBackend();
        ConfigManager.getInstance().refresh();
        AppHost.settle();
        UserCache.saveLoginInfo(AppHost.signIn("13800000034"));
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        ConfigManager.getInstance().getAppTextMap().setAvatarCrop(true); // the server asks for a square avatar

        Activity edit = AppHost.launch(new Intent(app, PersonalDetailEditActivity.class).putExtra("mUserId", UserCache.getAccid()));
        while (Shadows.shadowOf(edit).getNextStartedActivityForResult() != null) {
            // the screen's own start is on the same record as the starts for a result
        }
        ((PersonalDetailEditActivity) edit).photoImageView.performClick();
        AppHost.settle();
        Dialog guide = ShadowDialog.getLatestDialog();
        AlbumActivity.sResult = null;
        AppHost.tap(guide.findViewById(R.id.btn_sure));
        assertNotNull("the guide opens the picker", AlbumActivity.sResult);
        CustomPhotoAlbumActivityTest.pickPhoto("avatar");
        Intent crop = Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickActivity.class.getName(), crop.getComponent().getClassName());
    }
}
