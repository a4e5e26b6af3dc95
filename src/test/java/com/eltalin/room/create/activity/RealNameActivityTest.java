/*
 * Two cases on the real-name screen run in name order, because they share the app's statics. The
 * first case does the first-start agreement, opens the screen through the router and fills in a
 * Chinese name and an ID number. Its submit is refused until the agreement box is ticked; it then
 * reaches the face check screen, which reports failure and closes. The second case launches the
 * screen directly with a Latin-letter name and the box ticked. It expects a toast asking for a
 * real name, and no next screen.
 */
package com.eltalin.room.create.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.eltalin.base.UserCache;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.config.ConfigManager;
import app.route.ChatRoomRouter;
import host.AppHost;

/**
 * The real-name step before creating a room: name, ID number and the agreement, then the face
 * liveness check; the check's stand-in can't verify a face, so the user is told it failed and the
 * check screen closes.
 */
// The cases share the app's statics (one JVM per class): the first-start case runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {

    @Test
    public void realNameGoesToLivenessCheckWhichIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // Only this case runs the first-start agreement; its name sorts first, so the other case
        // can count on it having been done.
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserCache.saveLoginInfo(AppHost.signIn("13800000032"));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        ChatRoomRouter.openRealName(0); // as the room screens' "go verify" does
        Activity realName = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(RealNameActivity.class, realName.getClass());
        ((EditText) AppHost.find(realName, "real_name_et")).setText("张小明");
        ((EditText) AppHost.find(realName, "real_id_et")).setText("110105199003071239");
        // The first submit comes before the agreement is ticked, so the screen must stop at the
        // agreement toast rather than move on.
        AppHost.find(realName, "submit_btn").performClick();
        AppHost.settle();
        assertEquals("请阅读并同意实名信息授权协议", ShadowToast.getTextOfLatestToast());
        AppHost.find(realName, "iv_check_icon").performClick();
        AppHost.find(realName, "submit_btn").performClick();
        AppHost.settle();

        // The screen opened by the ticked submit; null here would mean the form was refused again.
        Activity face = AppHost.next(realName);
        assertNotNull(AppHost.describe(realName), face);
        assertEquals(AuthFaceActivity.class, face.getClass());
        // A further settle lets the face check finish and post its result.
        AppHost.settle();
        assertEquals("人脸认证未通过", ShadowToast.getTextOfLatestToast());
        assertTrue(face.isFinishing());
    }

    @Test
    public void realNameNotInChineseIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // No agreeOnFirstStart here, since the case that sorts first has done it; the config is
        // refreshed instead, against the backend just pointed at.
        ConfigManager.getInstance().refresh();
        AppHost.settle();
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserCache.saveLoginInfo(AppHost.signIn("13800000033"));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // Launched directly with pageType 0, the same value the first case passes to openRealName.
        Activity realName = AppHost.launch(new Intent(app, RealNameActivity.class).putExtra("pageType", 0));
        ((EditText) AppHost.find(realName, "real_name_et")).setText("Tom");
        ((EditText) AppHost.find(realName, "real_id_et")).setText("110105199003071239");
        AppHost.find(realName, "iv_check_icon").performClick();
        AppHost.find(realName, "submit_btn").performClick();
        AppHost.settle();

        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        // No next activity: the Latin-letter name stopped the form before the face check.
        assertNull(AppHost.next(realName));
    }
}
