/*
 * Publishes a picked video and checks that the user's list shows the post as a video card. Storage
 * permissions are granted up front, and the publish screen is opened for a topic known only by
 * name. The video button, an optional permission explanation and any permission request lead to
 * the album picker. A twelve-byte file is then handed back as the picker's video answer. After
 * publishing, the user's own post list must show the text and the video card, with the picture
 * view gone.
 */
package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.eltalin.base.UserCache;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.route.DynamicRouter;
import app.route.UserNavigator;
import host.AppHost;

/** A picked video is uploaded and published; the user's post list shows the post as a video, not a picture. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublishVideoTest {

    @Test
    public void pickedVideoIsPublishedAndShownAsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000361"));
        // Granted before the screen opens; the null checks below cover both the case where the
        // screen still asks and the case where it doesn't.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clears intents queued by the earlier steps, so that the next started activity is the
        // publish screen.
        Shadows.shadowOf(app).clearNextStartedActivities();

        // a new topic, named only (as SelectTopicActivity hands a typed one on)
        DynamicRouter.openDynamicPublishTopic("-1", "rivers");
        Activity publish = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ((EditText) AppHost.find(publish, "content_et")).setText("the river at dusk");
        AppHost.find(publish, "take_iv").performClick();
        AppHost.settle();
        View why = AppHost.find(publish, "submit_tv");
        // The explanation's button may not be there, in which case find returns null and this step
        // is skipped.
        if (why != null) {
            why.performClick();
            AppHost.settle();
        }
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(publish).getLastRequestedPermission();
        if (asked != null) {
            // The all-zero result array reports every requested permission as PERMISSION_GRANTED.
            publish.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            AppHost.settle();
        }
        StringBuilder started = new StringBuilder();
        for (Intent i = Shadows.shadowOf(publish).getNextStartedActivity(); i != null; i = Shadows.shadowOf(publish).getNextStartedActivity()) {
            // An intent without a component is recorded by its own text, so implicit intents also
            // show up in the failure message.
            started.append(i.getComponent() == null ? i.toString() : i.getComponent().getClassName()).append('\n');
        }
        assertTrue(started.toString(), started.toString().contains(AlbumActivity.class.getName()));
        File clip = new File(app.getCacheDir(), "river.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        AlbumFile video = new AlbumFile();
        video.setPath(clip.getAbsolutePath());
        video.setMimeType("video/mp4");
        video.setMediaType(AlbumFile.TYPE_VIDEO);
        // Marked as a video by its media type and its video/mp4 MIME type, with a duration and the
        // checked flag set, as the picker would mark a chosen clip.
        video.setDuration(15400);
        video.setChecked(true);
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(video);
        AlbumActivity.sResult.onAction(picked);
        AppHost.settle();
        // The video area being visible shows that the screen took the picked file as a video
        // before publishing.
        assertEquals(View.VISIBLE, AppHost.find(publish, "video_layout").getVisibility());
        AppHost.find(publish, "publish_tv").performClick();
        // Upload and publish may take several rounds; this stops at ten rounds or as soon as the
        // screen finishes.
        for (int i = 0; i < 10 && !publish.isFinishing(); i++) {
            AppHost.settle();
        }
        assertTrue(AppHost.describe(publish), publish.isFinishing());

        // Clears what publishing queued, so that the next started activity is the post list.
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserNavigator.openPersonalDynamic(UserCache.getAccid());
        Activity list = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertTrue(AppHost.describe(list), AppHost.texts(list.getWindow().getDecorView()).contains("the river at dusk"));
        // Both checks use the first views found with these ids.
        assertEquals("the post shows its video", View.VISIBLE, AppHost.find(list, "card_video").getVisibility());
        assertEquals("and no picture", View.GONE, AppHost.find(list, "dynamic_image").getVisibility());
    }
}
