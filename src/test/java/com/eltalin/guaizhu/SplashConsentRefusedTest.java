/*
 * Launches the launcher screen on a fresh start and refuses the consent. The splash must be
 * finishing, and ShadowProcess must record the current pid as killed. No further screen may start,
 * and AppInitializer must still report a first launch.
 */
package com.eltalin.guaizhu;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import app.util4.AppInitializer;
import host.AppHost;

/** The start: refusing the privacy consent closes the splash and ends the app, opening nothing. */
@RunWith(RobolectricTestRunner.class)
public class SplashConsentRefusedTest {

    @Test
    public void refusingConsentClosesTheAppWithoutSignIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        // No agreeOnFirstStart call here, so the consent dialog is the one showing when cancel_tv
        // is clicked; after consent the same id answers the later device-id question instead.
        Activity splash = AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        AppHost.find(splash, "cancel_tv").performClick();
        AppHost.settle();

        assertTrue(splash.isFinishing());
        assertTrue("the app's process is killed", ShadowProcess.wasKilled(Process.myPid()));
        assertNull("no screen follows", AppHost.next(splash));
        // Nothing was agreed: the next start asks again.
        assertTrue(AppInitializer.isFirstLaunch());
    }
}
