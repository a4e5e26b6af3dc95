package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eltalin.base.UserCache;
import com.eltalin.commonwidget.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

import app.route.UserNavigator;
import host.AppHost;

/**
 * Publishing a text post: from the user's own post list, the publish screen takes a text and a new
 * topic (typed on the topic screen), publishes it, and the list shows the post with its topic.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublishActivityTest {

    @Test
    public void publishedTextPostShowsInOwnList() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000011"));
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        UserNavigator.openPersonalDynamic(UserCache.getAccid());
        Activity list = AppHost.launch(app.getNextStartedActivity());
        while (app.getNextStartedActivity() != null) {
            // the screens the first start opened
        }
        // The publish button of the screen's own title bar (the list inside carries a title bar too).
        ViewGroup page = (ViewGroup) AppHost.find(list, "ll_base_root");
        View publishButton = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof TitleBar) {
                publishButton = ((TitleBar) page.getChildAt(i)).rightContainer;
            }
        }
        publishButton.performClick();
        Activity publish = AppHost.next(list);
        assertEquals(DynamicPublishActivity.class, publish.getClass());

        ((EditText) AppHost.find(publish, "content_et")).setText("first post here");
        SelectTopicActivity.launch(publish, 1);
        Activity topic = AppHost.next(publish);
        ((EditText) AppHost.find(topic, "et_content")).setText("walks");
        AppHost.settle();
        AppHost.find(topic, "tv_topic").performClick();
        AppHost.settle();
        assertEquals("#walks", ((android.widget.TextView) AppHost.find(publish, "tv_topic")).getText().toString());
        AppHost.find(publish, "publish_tv").performClick();
        AppHost.settle();
        assertTrue(publish.isFinishing());

        UserNavigator.openPersonalDynamic(UserCache.getAccid());
        list = AppHost.launch(app.getNextStartedActivity());
        List<String> shown = AppHost.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("first post here"));
        assertTrue(shown.toString(), shown.contains("walks"));
    }
}
