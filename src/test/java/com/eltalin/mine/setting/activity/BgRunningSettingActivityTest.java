/*
 * Signs in, opens the background running settings, taps the lock row and checks the web screen it
 * starts. That screen's mUrl extra must end with the devices route carrying the signed-in user's
 * accid as uid.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;

/** Settings → background running: the lock row opens the devices page. */
@RunWith(RobolectricTestRunner.class)
public class BgRunningSettingActivityTest {

    @Test
    public void lockRowOpensTheSignedInUsersDevicesPage() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000052"));
        // The accid is read after the login is cached, so it matches the uid the page builds.
        String me = UserCache.getAccid();

        Activity screen = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), BgRunningSettingActivity.class));
        AppHost.tap(AppHost.find(screen, "rl_lock"));
        Activity web = AppHost.next(screen);
        // The web page address travels as the mUrl string extra.
        String url = web.getIntent().getStringExtra("mUrl");
        assertTrue(url, url.endsWith("#/devices?uid=" + me));
    }
}
