/*
 * A Robolectric test signs in and opens the family create screen. It feeds an avatar back as the
 * picker's result, types a name, and commits. It confirms the hint dialog, which finishes the
 * screen. It then opens the family square, reads the first listed family's id from the adapter,
 * and navigates to that family's main page by route, checking that the page shows the typed name.
 * Each step waits on AppHost.settle so backend answers arrive before the next assertion.
 */
package com.eltalin.mine.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.entity.mine.family.FamilyListBean;
import com.wildma.pictureselector.PictureBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import app.route.MineNavigator;
import host.AppHost;

/**
 * Creating a family on its create screen (an avatar picked and uploaded, a name typed, the hint
 * confirmed), then finding it on the family square and opening its main page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFamilyActivityTest {

    @Test
    public void createdFamilyShowsOnTheSquareAndItsMainPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000041"));
        Shadows.shadowOf(app).clearNextStartedActivities();

        MineNavigator.openCreateFamily();
        Activity create = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(CreateFamilyActivity.class, create.getClass());

        // The avatar: the picker's answer, as the photo screen hands it back.
        AppHost.find(create, "img_header").performClick();
        ShadowActivity shadow = Shadows.shadowOf(create);
        // The started picker intent is kept so that receiveResult can answer that same request.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // A small real file backs the picture, so the upload has a path and bytes to read.
        File picture = File.createTempFile("family", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Intent picked = new Intent().putExtra("picture_result", new PictureBean(picture.getPath(), Uri.fromFile(picture), true));
        // receiveResult hands the result to the screen's onActivityResult, as the photo screen
        // would on RESULT_OK.
        shadow.receiveResult(pick, Activity.RESULT_OK, picked);
        AppHost.settle();

        ((EditText) AppHost.find(create, "et_union_name")).setText("Robo Clan");
        AppHost.find(create, "tv_commit").performClick();
        AppHost.settle();
        // The hint about the ten-day member goal; confirming it leaves the screen.
        assertTrue(AppHost.describe(create), AppHost.describe(create).contains("创建家族"));
        // submit_tv is the hint's confirm control, and pressing it is what finishes the create
        // screen.
        AppHost.find(create, "submit_tv").performClick();
        AppHost.settle();
        assertTrue(create.isFinishing());

        MineNavigator.openFamilySquare();
        Activity square = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        RecyclerView list = (RecyclerView) AppHost.find(square, "list_rv");
        assertNotNull(list);
        // The square's row list must hold the new family's name.
        assertTrue(AppHost.describe(square), AppHost.texts(list).contains("Robo Clan"));

        // The family's main page, by its route with the id the square lists.
        Object row = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0);
        // The route takes the id as a string, so the numeric id from the list row is converted.
        String familyId = String.valueOf(((FamilyListBean.ListDTO) row).getFamilyId());
        ARouter.getInstance().build("/family/FamilyMainActivity").withString("familyId", familyId).navigation();
        Activity main = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(FamilyMainActivity.class, main.getClass());
        assertEquals("Robo Clan", AppHost.texts(AppHost.find(main, "tvFamilyName")).get(0));
    }
}
