/*
 * Publishes a video post, opens the video page and checks that it lists and plays the video. The
 * post is sent through the dynamic module with one video file whose URL lies on the test backend.
 * The page is opened by its router path. The test waits until the page's videoList is filled, then
 * advances the main looper so that the pager can lay out. The pager must show the poster's name
 * and the price text, and its player must hold the clip and be preparing or playing.
 */
package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicFile;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;
import com.eltalin.moduledynamic.widget.CustomVideoListJZVD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jzvd.Jzvd;
import host.AppHost;

/** The video page lists a posted video with its poster's card and call price, and plays it in front. */
@RunWith(RobolectricTestRunner.class)
public class DynamicVideoListActivityTest {

    @Test
    public void postedVideoIsListedAndPlays() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000041"));
        // Read from the cached login before posting, since the pager's card must show this name.
        String poster = UserCache.getLoginInfo().getUserInfo().getUserName();
        DynamicFile video = new DynamicFile();
        // Built from the backend's address; the later check on the player only looks at the
        // "clip.mp4" suffix.
        video.setUrl(AppHost.backend().url() + "media/clip.mp4");
        video.setDuration(5);
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText("a short clip");
        post.setVideo(Collections.singletonList(video));
        // The reply isn't needed; the post only has to exist before the page loads its list.
        BizLayer.getInstance().getDynamicModule().publish(post, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();

        ARouter.getInstance().build("/dinamic/DynamicVideoListActivity").navigation();
        // Launched from the intent that the router navigation queued on the application.
        Activity page = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DynamicVideoListActivity.class, page.getClass());
        // The list arrives, then the pager lays out its page on the next frames.
        for (int i = 0; i < 20 && ((DynamicVideoListActivity) page).videoList.isEmpty(); i++) {
            // Up to twenty rounds, stopping as soon as videoList has entries.
            AppHost.settle();
        }
        // Moves the main looper's clock ahead by one second and runs what has become due, so
        // delayed layout and playback steps get to run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        List<String> texts = AppHost.texts(AppHost.find(page, "vp_video_list"));
        // The price text is compared as this exact literal.
        assertTrue(texts.toString(), texts.containsAll(List.of(poster, "20币/分钟")));
        CustomVideoListJZVD player = (CustomVideoListJZVD) AppHost.find(page, "video_view");
        // Checked first, so that a missing data source fails here and not with a
        // NullPointerException below; String.valueOf keeps a null URL printable in the message.
        assertNotNull(player.jzDataSource);
        assertTrue(String.valueOf(player.jzDataSource.getCurrentUrl()), String.valueOf(player.jzDataSource.getCurrentUrl()).endsWith("clip.mp4"));
        // The page in front plays.
        assertTrue("state " + player.state, player.state == Jzvd.STATE_PREPARING || player.state == Jzvd.STATE_PLAYING
                || player.state == Jzvd.STATE_PREPARING_PLAYING);
    }
}
