/*
 * A Robolectric test has one user publish a picture post and a text-only post, then has a second
 * user publish their own picture post. The second user then opens the first user's detail. The
 * test checks that the profile and info rows are bound and that the post strip holds exactly the
 * one picture post. It then opens the full post list and checks that it lists the author's posts
 * and not the viewer's. publish posts as whoever UserCache holds at the time of the call, so the
 * order of sign-ins decides who authors each post.
 */
package com.eltalin.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.user.PersonalDynamicEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;

import app.adapter2.PersonalDynamicAdapter;
import app.route.UserNavigator;
import host.AppHost;

/**
 * Another user's detail page: their profile is bound from the first answer, their picture posts fill the
 * post strip, and the strip opens their post list, which holds their posts and not the viewer's.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailPostsTest {

    /**
     * The post's uid comes from the cached account, so the caller must save the intended author's
     * login first.
     */
    private static void publish(String text, String picture) {
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText(text);
        post.setTopicName("daily");
        if (picture != null) {
            // With a picture, the post carries one image URL under the backend's media path; a
            // null picture leaves the post as text only.
            post.setImage(Collections.singletonList(AppHost.backend().url() + "media/" + picture));
        }
        // The subscriber ignores the answer, and the settle that follows lets the publish finish
        // before the caller continues.
        BizLayer.getInstance().getDynamicModule().publish(post, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
    }

    @Test
    public void otherUsersPostsAreListedOnTheirDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo author = AppHost.signIn("13800000371");
        UserCache.saveLoginInfo(author);
        publish("morning market", "market.png");
        // A second post without a picture lets the strip assertion show that only picture posts
        // are kept there.
        publish("just words today", null);
        String authorId = author.getUserInfo().getAccid();
        UserCache.saveLoginInfo(AppHost.signIn("13800000372"));
        // The viewer's own picture post must appear neither in the strip nor in the author's post
        // list.
        publish("viewer's own post", "own.png");
        Shadows.shadowOf(app).clearNextStartedActivities();

        UserNavigator.openPersonalDetail(authorId);
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        assertEquals(PersonalDetailActivity.class, detail.getClass());
        // bound from the first answer: the nickname and the info page's rows
        String shown = AppHost.describe(detail);
        assertTrue(shown, shown.contains(author.getUserInfo().getUserName()));
        RecyclerView info = (RecyclerView) AppHost.find(detail, "personal_info_rv");
        assertTrue(shown, info.getAdapter().getItemCount() > 0);
        // the strip holds the one picture post
        assertEquals(View.VISIBLE, AppHost.find(detail, "llDynamicList").getVisibility());
        List<PersonalDynamicEntry> strip = ((PersonalDynamicAdapter) ((RecyclerView) AppHost.find(detail, "rvDynamic")).getAdapter()).getData();
        // Exactly one entry: the author's picture post, with the text-only post and the viewer's
        // post left out.
        assertEquals(1, strip.size());
        assertTrue(strip.get(0).getImage(), strip.get(0).getImage().endsWith("market.png"));

        // The click goes to ll_dynamic_list, which is the entry into the full post list.
        AppHost.find(detail, "ll_dynamic_list").performClick();
        Activity posts = AppHost.next(detail);
        assertEquals(PersonalDynamicActivity.class, posts.getClass());
        String listed = AppHost.describe(posts);
        assertTrue(listed, listed.contains("morning market"));
        assertFalse(listed, listed.contains("viewer's own post"));
    }
}
