/*
 * Installs a package under WeChat's name and registers a cursor for WeChat's provider URI that
 * records the selection arguments it is queried with. After the bind button is tapped on
 * WXNoticeServiceActivity, those arguments are compared with the expected values.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.BaseCursor;

import app.config.WeChatAuth;
import host.AppHost;

/** With WeChat installed, the bind button asks WeChat for the subscribe template, sending no secret. */
@RunWith(RobolectricTestRunner.class)
public class WXNoticeServiceActivityTest {

    @Test
    public void bindAsksWeChatForTheTemplate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);
        // A one-element array, because the anonymous cursor can only capture effectively final
        // locals but must still hand the arguments out.
        String[][] sent = new String[1][]; // what WeChat's provider is asked with
        // The shadow content resolver returns this cursor for queries on this URI and passes the
        // query's arguments to setQuery.
        Shadows.shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://com.tencent.mm.sdk.comm.provider/openTypeWebview"), new BaseCursor() {
            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                sent[0] = selectionArgs;
            }

            @Override
            public void close() {
            }
        });
        AppHost.pointAtBackend();
        Activity screen = AppHost.launch(new Intent(app, WXNoticeServiceActivity.class)
                .putExtra("mUrl", "").putExtra("status", "0"));

        AppHost.find(screen, "tv_bind").performClick();
        // If the provider was never queried, sent[0] stays null and the comparison fails.
        assertArrayEquals(new String[]{WeChatAuth.getAppId(), "1", "999", WeChatAuth.getSigningKey(), null}, sent[0]);
    }
}
