/*
 * Publishes a post with two photos and checks that its detail page shows both uploaded copies. A
 * first text post is published through the dynamic module to create the topic "walks", and the
 * topic id is read from the reply. The publish screen is then opened for that topic and driven
 * through the photo button, the permission prompt and the album picker. Two files made by photo()
 * are handed back as the picker's answer before publishing. The user's own list is then fetched
 * and the newest post's detail is opened, where each banner page must be a backend URL serving the
 * same eight bytes.
 */
package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.route.DynamicRouter;
import host.AppHost;

/** Publishing a post with two photos from the album picker: uploaded, and its detail shows both. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublishPhotosTest {

    /**
     * Writes eight bytes to a file of that name in the app's cache directory and returns a checked
     * image AlbumFile pointing at it; reusing a name overwrites the earlier file, and the
     * eight-byte length is what the final loop expects from each uploaded copy.
     */
    private static AlbumFile photo(Application app, String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        AlbumFile a = new AlbumFile();
        a.setPath(f.getAbsolutePath());
        a.setMimeType("image/png");
        a.setMediaType(AlbumFile.TYPE_IMAGE);
        a.setChecked(true);
        return a;
    }

    @Test
    public void photosArePublishedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000251"));
        // a first post opens the topic
        DynamicPublish first = new DynamicPublish();
        first.setUid(UserCache.getAccid());
        first.setText("hello walkers");
        first.setTopicName("walks");
        // A one-element array, because the anonymous subscriber can only assign into a variable
        // that is effectively final.
        String[] topicId = new String[1];
        BizLayer.getInstance().getDynamicModule().publish(first, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The reply arrives as a plain Object, so it is turned into JSON and read back to
                // reach data.topicId; if onSuccess never runs, topicId[0] stays null and that null
                // is what gets passed to the publish screen below.
                topicId[0] = JSON.parseObject(JSON.toJSONString(o)).getJSONObject("data").getString("topicId");
            }
        });
        AppHost.settle();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Drops the intents queued by the earlier steps, so that the next started activity read
        // below is the publish screen's intent.
        Shadows.shadowOf(app).clearNextStartedActivities();

        DynamicRouter.openDynamicPublishTopic(topicId[0], "walks");
        Activity publish = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ((EditText) AppHost.find(publish, "content_et")).setText("two shots of the lake");
        AppHost.find(publish, "photo_iv").performClick();
        AppHost.settle();
        // the app first says why it asks for the storage permissions; the system then grants them
        AppHost.find(publish, "submit_tv").performClick();
        AppHost.settle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(publish).getLastRequestedPermission();
        if (asked != null) {
            // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every requested permission is reported as granted; for two permissions the result is
            // {0, 0}.
            publish.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            AppHost.settle();
        }
        // the album picker opened; it answers with the checked photos, as it does on its done button
        StringBuilder started = new StringBuilder();
        // Drains every intent the publish screen started and records each one, so that a failed
        // assertion prints all of them and not only the last.
        for (android.content.Intent i = Shadows.shadowOf(publish).getNextStartedActivity(); i != null; i = Shadows.shadowOf(publish).getNextStartedActivity()) {
            started.append(i).append(i.getComponent() == null ? "" : i.getComponent().getClassName()).append('\n');
        }
        assertTrue(started.toString(), started.toString().contains(AlbumActivity.class.getName()));
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(photo(app, "lake1.png"));
        picked.add(photo(app, "lake2.png"));
        // Calls the picker's static result callback directly with both files, so the publish
        // screen receives them without the picker screen ever running.
        AlbumActivity.sResult.onAction(picked);
        AppHost.settle();
        AppHost.find(publish, "publish_tv").performClick();
        // Publishing includes the uploads, so up to ten rounds of settling are allowed, stopping
        // as soon as the screen finishes.
        for (int i = 0; i < 10 && !publish.isFinishing(); i++) {
            AppHost.settle();
        }
        assertTrue(AppHost.describe(publish), publish.isFinishing());

        List<DynamicListEntity> mine = new ArrayList<>();
        BizLayer.getInstance().getDynamicModule().getMainDynamicList("", "1", "5", UserCache.getAccid(), 0, 0,
                new AresSubscriber<List<DynamicListEntity>>() {
                    @Override
                    public void onSuccess(List<DynamicListEntity> list) {
                        mine.addAll(list);
                    }
                });
        AppHost.settle();
        // The first entry of the list is expected to be the post just published, so its text must
        // match what was typed.
        assertEquals("two shots of the lake", mine.get(0).content);
        DynamicRouter.openDynamicDetail(mine.get(0).id, false, false);
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        MZBannerView<?> banner = (MZBannerView<?>) AppHost.find(detail, "banner_view");
        // One banner page for each picked file.
        assertEquals(2, banner.getPages().size());
        // each picture is the uploaded copy of a picked file, served by the backend with its bytes
        for (Object page : banner.getPages()) {
            // Pages come from a wildcard-typed banner, so String.valueOf gives each URL; the check
            // passes only if the URL starts with the backend's address and the fetched body is
            // exactly the eight bytes photo() wrote.
            try (java.io.InputStream uploaded = new java.net.URL(String.valueOf(page)).openStream()) {
                assertTrue(String.valueOf(page), String.valueOf(page).startsWith(AppHost.backend().url()) && uploaded.readAllBytes().length == 8);
            }
        }
    }
}
