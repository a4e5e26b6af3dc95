/*
 * Opens the beauty preview from the settings screen twice, each time built through its own
 * ActivityController. That lets the test drive the screen through pause, stop and destroy after
 * back is pressed, and the choice must survive that. The first pass picks a filter, checks the
 * FURenderKit filter name and turns the beauty toggle off. The second pass checks the kept filter
 * by the label colours in the bottom panel and by the renderer's filter name. Labels are found
 * with findViewsWithText plus an exact text match.
 */
package com.eltalin.room.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.faceunity.core.faceunity.FURenderKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.beauty.FaceBeautyManager;
import host.AppHost;

/**
 * Settings → beauty opens the beauty preview; the user picks the "粉嫩" filter, which the beauty renderer takes,
 * and turns the beauty off (the renderer's switch goes off); leaving saves the setting: opened again, "粉嫩" is the marked filter and the renderer
 * starts with it.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceBeautyActivityTest {

    /**
     * The colour the panel gives the selected filter's label; unselected labels are expected to be
     * white, as the second pass checks on 原图.
     */
    private static final int MARKED = Color.parseColor("#FF488D");

    @Test
    public void chosenFilterReachesRendererAndIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000315"));
        // Cleared so that the next started activity is the settings screen ARouter starts.
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/setting/SettingActivity").navigation(app);
        Activity settings = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        ActivityController<FaceBeautyActivity> preview = openBeauty(settings);
        View panel = AppHost.find(preview.get(), "stub_bottom");
        filter(panel, "粉嫩").performClick();
        AppHost.settle();
        // The filter name is asserted right after the tap, so the pick must reach FURenderKit at
        // once, not only on leaving.
        assertEquals("fennen1", FURenderKit.getInstance().getFaceBeauty().getFilterName());
        TextView toggle = textView(panel, "美颜：开");
        // The toggle is found by its full "on" label; after the click the same view must read the
        // "off" label, and the renderer switch is read directly from FaceBeautyManager.
        toggle.performClick();
        assertEquals("美颜：关", toggle.getText().toString());
        assertFalse("the renderer's beauty is off", FaceBeautyManager.getInstance().cameraRenderer.getFURenderSwitch());
        AppHost.find(preview.get(), "iv_back").performClick();
        assertTrue(preview.get().isFinishing());
        // In Robolectric, finish only marks the activity as finishing, so the controller is driven
        // through pause, stop and destroy to run the callbacks where leaving can save the setting.
        preview.pause().stop().destroy();

        // A fresh preview is built for the second pass, so the marked filter can come only from
        // what was kept when the first one was left.
        preview = openBeauty(settings);
        panel = AppHost.find(preview.get(), "stub_bottom");
        assertEquals(MARKED, filter(panel, "粉嫩").getCurrentTextColor());
        assertEquals(Color.WHITE, filter(panel, "原图").getCurrentTextColor());
        assertEquals("fennen1", FURenderKit.getInstance().getFaceBeauty().getFilterName());
    }

    /** The settings row of the beauty, then the screen it opens (built here so that leaving it can be finished). */
    private static ActivityController<FaceBeautyActivity> openBeauty(Activity settings) {
        // The row title comes from the setting_beauty string resource, so the match follows the
        // app's own text.
        String title = settings.getString(settings.getResources().getIdentifier("setting_beauty", "string", settings.getPackageName()));
        RecyclerView rows = (RecyclerView) AppHost.find(settings, "setting_rv");
        // The raw ints 1080 and 8000 act as MeasureSpecs with mode bits of zero, which is
        // UNSPECIFIED. The tall layout box lets the rows be laid out as children.
        rows.measure(1080, 8000);
        rows.layout(0, 0, 1080, 8000);
        // Only laid-out children are scanned, not adapter positions; a row that did not get laid
        // out would end in the error below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.texts(rows.getChildAt(i)).contains(title)) {
                rows.getChildAt(i).performClick();
                AppHost.settle();
                // The intent is taken from the settings activity's shadow and built by hand here,
                // so this test owns the controller.
                Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
                assertNotNull("the beauty screen was opened", intent);
                assertEquals(FaceBeautyActivity.class.getName(), intent.getComponent().getClassName());
                // setup takes the activity through create, start, post-create, resume and visible
                // before the panel is read.
                ActivityController<FaceBeautyActivity> controller = Robolectric.buildActivity(FaceBeautyActivity.class, intent).setup();
                AppHost.settle();
                return controller;
            }
        }
        // On failure, every text in the rows is listed to show what was there instead.
        throw new AssertionError(title + " not in " + AppHost.texts(rows));
    }

    private static TextView filter(View panel, String name) {
        return textView(panel, name);
    }

    private static TextView textView(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given words, ignoring case. That
        // is why each hit is checked below for an exact match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // contentEquals requires the whole text to be equal, so a label holding the name
            // inside longer text is skipped.
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return (TextView) view;
            }
        }
        // The panel's texts are listed when no exact match exists.
        throw new AssertionError(text + " not in " + AppHost.texts(root));
    }
}
