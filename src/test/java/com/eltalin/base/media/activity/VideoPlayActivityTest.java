package com.eltalin.base.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import host.AppHost;

/** Video play: a video at a URL is prepared, starts by itself and shows its length and progress. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void urlVideoPlaysAndShowsItsLength() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String url = AppHost.backend().url() + "media/clip.mp4";
        // The device's decoder: a 5-second video at that address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));

        // The intent VideoPlayActivity.startActivity(context, "2", url) builds.
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        play.putExtra("statues", "2");
        play.putExtra("url", url);
        Activity player = AppHost.launch(play);
        Thread.sleep(300);
        AppHost.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppHost.settle();
        assertEquals(AppHost.describe(player), "00:00:05", text(player, "end_tv"));
        // It plays: the position has moved on.
        assertNotEquals("00:00:00", text(player, "start_tv"));
    }

    private static String text(Activity activity, String idName) {
        return ((TextView) AppHost.find(activity, idName)).getText().toString();
    }
}
