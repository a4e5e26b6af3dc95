package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.eltalin.mine.R;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.config.ConfigManager;
import download.FileCacheManager;
import host.AppHost;

/**
 * A newer version published on the backend: the app's version check (About us) offers it in the
 * update dialog, and the dialog's button downloads the apk to the app's apk folder.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AboutUsUpdateTest {

    @Test
    public void newerReleaseIsOfferedAndItsApkDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] apk = "a new build of the app".getBytes(StandardCharsets.UTF_8);
        AppHost.backend().release(2, "2.0.0", "Faster rooms", apk);
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // The start fetches the system config (the version check's data) in the background.
        for (int i = 0; i < 40 && !ConfigManager.getInstance().isUpdateRequired(); i++) {
            AppHost.settle();
        }
        // The storage permissions the download asks for were granted earlier.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity about = AppHost.launch(new Intent(app, AboutUsActivity.class));
        assertEquals(about.getString(R.string.setting_check_update_new), text(about, "tit_label_iv"));
        AppHost.find(about, "update_layout").performClick();
        AppHost.settle();
        assertTrue(AppHost.describe(about), text(about, "tvVersion").endsWith("2.0.0版本更新"));
        assertEquals("Faster rooms", text(about, "tvContent"));

        AppHost.find(about, "tvSubmit").performClick();
        File saved = new File(FileCacheManager.APK_DIR, "app-2.apk");
        for (int i = 0; i < 40 && !"立即安装".equals(text(about, "tvSubmit")); i++) {
            AppHost.settle();
        }
        assertEquals("立即安装", text(about, "tvSubmit"));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    /** On a phone with no app store and no browser, rating the app leaves About us open. */
    @Test
    public void rateWithNoStoreKeepsAboutUsOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        Activity about = AppHost.launch(new Intent(app, AboutUsActivity.class));
        Shadows.shadowOf(app).checkActivities(true);
        AppHost.find(about, "evaluate_layout").performClick();
        AppHost.settle();
        assertFalse(about.isFinishing());
    }

    private static String text(Activity activity, String idName) {
        return ((TextView) AppHost.find(activity, idName)).getText().toString();
    }
}
