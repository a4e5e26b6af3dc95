/*
 * Publishes one post with a single picture from the test backend, opens the main screen's 动态 tab,
 * waits for the feed to load, and finds the row whose texts include the post. The checks are
 * layout arithmetic. The picture container dynamic_image must be exactly as tall as its img_single
 * child, so no blank picture layout adds height inside it. The row must be exactly as tall as all
 * its children together.
 */
package com.eltalin.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;
import com.eltalin.main.MainActivity;
import com.eltalin.moduledynamic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import host.AppHost;

/** The feed: a one-picture post's row holds its picture and texts, no blank copies of the other picture layouts. */
@RunWith(RobolectricTestRunner.class)
public class FeedPictureRowTest {

    @Test
    public void onePicturePostRowIsNoTallerThanItsPictureAndTexts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserCache.saveLoginInfo(AppHost.signIn("13800000261"));
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText("one picture");
        // The picture URL is built from the test backend's own address, so it points at the same
        // server the post is published to.
        post.setImage(Collections.singletonList(AppHost.backend().url() + "media/lake.png"));
        // The empty onSuccess ignores the publish result; the settle call follows before the main
        // screen is opened.
        BizLayer.getInstance().getDynamicModule().publish(post, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();

        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            if ("动态".contentEquals(main.tabLayout.getTitleView(i).getText())) {
                AppHost.tap((View) main.tabLayout.getTitleView(i).getParent());
            }
        }
        // the feed loads on its pull-to-refresh, which starts after a short animation
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        AppHost.settle();
        RecyclerView feed = (RecyclerView) AppHost.find(main, "dynamic_list");
        ViewGroup row = null;
        // If several rows matched, the last one is kept; when none matches, the assert below fails
        // with the feed's texts as its message.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (AppHost.texts(feed.getChildAt(i)).contains("one picture")) {
                row = (ViewGroup) feed.getChildAt(i);
            }
        }
        assertTrue(AppHost.texts(feed).toString(), row != null);
        View pictures = row.findViewById(R.id.dynamic_image);
        View picture = pictures.findViewById(R.id.img_single);
        assertTrue(picture.isShown() && picture.getHeight() > 0);
        assertEquals(picture.getHeight(), pictures.getHeight());
        int others = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) != pictures) {
                others += row.getChildAt(i).getHeight();
            }
        }
        // Worked example: a 300px picture with text children of 40px and 60px must give a 400px
        // row; padding or a blank child with height would break the sum.
        assertEquals(picture.getHeight() + others, row.getHeight());
    }
}
