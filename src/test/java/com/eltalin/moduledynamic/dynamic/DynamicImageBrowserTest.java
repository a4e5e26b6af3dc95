/*
 * Publishes a post with two pictures hosted on the test backend and opens its detail through the
 * router. It checks that the banner holds two pages, then taps the pager's first child and expects
 * the image browser to show the "1/2" counter.
 */
package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;
import com.eltalin.network.response.HttpResponse;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import app.route.DynamicRouter;
import host.AppHost;

/** A post's pictures: tapping the picture shown on the post's detail opens the image browser on it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicImageBrowserTest {

    @Test
    public void tappedPictureOpensInTheBrowser() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000041"));
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText("two pictures");
        // Two image URLs give the banner two pages and the browser counter a total of 2.
        post.setImage(Arrays.asList(AppHost.backend().url() + "media/a.png", AppHost.backend().url() + "media/b.png"));
        // A one-element array lets the anonymous callback hand the id back. It stays null if the
        // callback never runs.
        String[] id = new String[1];
        BizLayer.getInstance().getDynamicModule().publish(post, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The id is read from the response's `getData()` under "id", not from the whole
                // envelope.
                id[0] = JSON.parseObject(JSON.toJSONString(((HttpResponse<?>) o).getData())).getString("id");
            }
        });
        AppHost.settle();

        // The router starts the detail screen, and its intent is taken from the application's
        // started activities.
        DynamicRouter.openDynamicDetail(id[0], false, false);
        Activity detail = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MZBannerView<?> banner = (MZBannerView<?>) AppHost.find(detail, "banner_view");
        assertEquals(2, banner.getPages().size());
        androidx.viewpager.widget.ViewPager pager = banner.getViewPager();
        // The page shown first (the pager lays the current page out first).
        pager.getChildAt(0).performClick();
        Activity browser = AppHost.next(detail);
        // "1/2" means the browser opened on the first of the two pictures.
        assertTrue(AppHost.texts(browser.getWindow().getDecorView()).contains("1/2"));
    }
}
