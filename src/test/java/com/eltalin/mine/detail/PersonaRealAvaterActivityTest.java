/*
 * Takes the real avatar check to a failed face scan. Camera and storage permissions are granted,
 * and the screen is opened by route. The button must stay disabled until the consent tick is
 * clicked, and it is then pressed. A follow-up dialog button and a permission request are each
 * handled only if they appear. The test then waits for the screen to finish, expects the toast
 * 人脸认证未通过, and checks that no started activity is PersonaRealAvaterCompleteActivity.
 */
package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;

/**
 * Real-avatar check: the button waits for the consent tick; the check opens a face verify order, and as no
 * face verify service passes the scan here, the user is told it failed and the screen closes without the
 * complete step.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonaRealAvaterActivityTest {

    @Test
    public void faceScanNotPassedEndsTheCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000401"));
        // The permissions are granted on the application before the screen opens.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Earlier starts are cleared, so the next started intent is the check screen and the final
        // loop sees only starts made by the check.
        Shadows.shadowOf(app).clearNextStartedActivities();

        ARouter.getInstance().build("/user/PersonalRealAvaterActivity").navigation();
        Activity check = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(PersonaRealAvaterActivity.class, check.getClass());
        assertFalse("the button waits for the consent tick", AppHost.find(check, "btn_sure").isEnabled());
        AppHost.find(check, "iv_permiss_confirm").performClick();
        assertTrue(AppHost.find(check, "btn_sure").isEnabled());
        AppHost.find(check, "btn_sure").performClick();
        AppHost.settle();
        // submit_tv may or may not be present after the press, and it is clicked only when it is
        // found.
        View why = AppHost.find(check, "submit_tv");
        if (why != null) {
            why.performClick();
            AppHost.settle();
        }
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(check).getLastRequestedPermission();
        if (asked != null) {
            // A new int array of the request's length holds zeros, and zero equals
            // PackageManager.PERMISSION_GRANTED, so every asked permission is answered as granted.
            check.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            AppHost.settle();
        }
        // Up to five more settle rounds are run, stopping as soon as the screen starts finishing.
        for (int i = 0; i < 5 && !check.isFinishing(); i++) {
            AppHost.settle();
        }
        assertEquals(AppHost.describe(check), "人脸认证未通过", ShadowToast.getTextOfLatestToast());
        assertTrue(check.isFinishing());
        // Every recorded start is drained, and an intent without a component is compared as "".
        for (android.content.Intent i = Shadows.shadowOf(app).getNextStartedActivity(); i != null; i = Shadows.shadowOf(app).getNextStartedActivity()) {
            assertNotEquals("no complete step", PersonaRealAvaterCompleteActivity.class.getName(),
                    i.getComponent() == null ? "" : i.getComponent().getClassName());
        }
    }
}
