/*
 * Three users each publish a post, two with a topic name and one without, and the main screen's 动态
 * tab is then opened through the tab helper. The feed's adapter data must hold the three contents
 * newest first. The topic grid's walks cell, clicked, must open TopicDetailActivity showing #walks
 * and 1条动态, with one post, the walks one.
 */
package com.eltalin.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicListEntity;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;
import com.eltalin.main.MainActivity;
import com.eltalin.moduledynamic.dynamic.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.pager2.TitledFragmentAdapter;
import host.AppHost;

/**
 * The square: the main screen's posts tab lists every user's posts, newest first; a topic in its
 * topic grid opens that topic's page, which lists only the topic's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareFeedTest {

    /**
     * Signs the phone's account in and caches it, so the post's uid is that user's accid; settle
     * ends each call, so the posts are made one after another in call order.
     */
    private static void publish(String phone, String text, String topic) {
        UserCache.saveLoginInfo(AppHost.signIn(phone));
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText(text);
        // A null topic name is passed through as it stands for the post without a topic.
        post.setTopicName(topic);
        BizLayer.getInstance().getDynamicModule().publish(post, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
    }

    @Test
    public void squareListsAllPostsAndTopicOnlyItsOwn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        publish("13800000231", "sunny walk by the lake", "walks");
        publish("13800000232", "noodles for dinner", "cooking");
        publish("13800000233", "what a day", null);

        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        MainActivity main = (MainActivity) AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        Fragment posts = tab(main, "动态");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        // the newest post is drawn on top; the list (as its adapter holds it) goes on to the older ones
        String shown = AppHost.texts(posts.getView()).toString();
        assertTrue(shown, shown.contains("what a day"));
        RecyclerView feed = (RecyclerView) posts.getView().findViewById(com.eltalin.moduledynamic.R.id.dynamic_list);
        StringBuilder order = new StringBuilder();
        // Reading the adapter's data, not the drawn rows, covers the whole list, including rows
        // not laid out on screen.
        for (Object row : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) feed.getAdapter()).getData()) {
            order.append(((DynamicListEntity) row).content).append('|');
        }
        // Published walks, cooking, then the topicless one, so newest first reads what a day,
        // noodles for dinner, sunny walk by the lake.
        assertEquals("what a day|noodles for dinner|sunny walk by the lake|", order.toString());

        // the topic grid above the feed
        RecyclerView topics = (RecyclerView) posts.getView().findViewById(com.eltalin.moduledynamic.R.id.rv_dynamic_top);
        View walks = null;
        // The last grid cell whose texts mention walks is kept; none fails the assert with the
        // grid's texts.
        for (int i = 0; i < topics.getChildCount(); i++) {
            if (AppHost.texts(topics.getChildAt(i)).toString().contains("walks")) {
                walks = topics.getChildAt(i);
            }
        }
        assertTrue(AppHost.texts(topics).toString(), walks != null);
        walks.performClick();
        Activity topic = AppHost.next(main);
        assertEquals(TopicDetailActivity.class, topic.getClass());
        String page = AppHost.describe(topic);
        assertTrue(page, page.contains("#walks") && page.contains("1条动态"));
        // Exactly one entry here shows the cooking and topicless posts were left out of the topic
        // page.
        java.util.List<DynamicListEntity> inTopic = ((TopicDetailActivity) topic).adapter.getData();
        assertEquals(1, inTopic.size());
        assertEquals("sunny walk by the lake", inTopic.get(0).content);
    }

    /** Taps the main screen's tab with this title and returns the page it then shows. */
    private static Fragment tab(MainActivity main, String title) {
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            if (title.contentEquals(main.tabLayout.getTitleView(i).getText())) {
                ((View) main.tabLayout.getTitleView(i).getParent()).performClick();
                AppHost.settle();
                // The page is taken from the pager adapter at the tab's own index, so tab order
                // and page order must match.
                return ((TitledFragmentAdapter) main.viewPager.getAdapter()).getItem(i);
            }
        }
        // Reached only when no tab's title equals the one asked for.
        throw new AssertionError("no tab " + title);
    }
}
