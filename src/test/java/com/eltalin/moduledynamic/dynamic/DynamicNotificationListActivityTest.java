package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.route.DynamicRouter;
import host.AppHost;

/** Someone likes and comments on my post: my post notices list both, newest first, with who and what. */
// The start flow runs first: the app of a later test keeps the router of the first one.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DynamicNotificationListActivityTest {

    @Test
    public void othersLikeAndCommentShowInMyNotices() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000031"));
        String postId = publish("my morning walk");

        // Another user likes the post, then comments on it.
        UserCache.saveLoginInfo(AppHost.signIn("13800000032"));
        String other = UserCache.getLoginInfo().getUserInfo().getUserName();
        BizLayer.getInstance().getDynamicModule().addLike(postId, null, Collections.emptyList(), ignore());
        AppHost.settle();
        BizLayer.getInstance().getDynamicModule().replyDynamic(postId, null, 0, "lovely view",
                Collections.emptyList(), Collections.emptyList(), ignore());
        AppHost.settle();

        UserCache.saveLoginInfo(AppHost.signIn("13800000031"));
        DynamicRouter.openDynamicNotifications();
        Activity notices = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DynamicNotificationListActivity.class, notices.getClass());
        // The first tab ("全部") lists both notices.
        RecyclerView list = (RecyclerView) AppHost.find(notices, "rv_dynamic_notification");
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        List<String> comment = row(list, 0);
        assertTrue(comment.toString(), comment.containsAll(List.of(other, "lovely view", "评论了你的动态", "my morning walk")));
        List<String> like = row(list, 1);
        assertTrue(like.toString(), like.containsAll(List.of(other, "赞了你的动态")));
    }

    @Test
    public void thirdUsersCommentMentioningUsOutOfListOrderShowsItsText() throws Exception {
        AppHost.pointAtBackend();
        UserCache.saveLoginInfo(AppHost.signIn("13800000033"));
        String me = UserCache.getAccid();
        String myName = UserCache.getLoginInfo().getUserInfo().getUserName();
        String postId = publish("evening run");
        UserCache.saveLoginInfo(AppHost.signIn("13800000034"));
        String friend = UserCache.getAccid();
        String friendName = UserCache.getLoginInfo().getUserInfo().getUserName();

        // A third user comments, mentioning the friend first in the text and me first in the list.
        UserCache.saveLoginInfo(AppHost.signIn("13800000035"));
        String text = "@" + friendName + " and @" + myName + " join me";
        BizLayer.getInstance().getDynamicModule().replyDynamic(postId, null, 0, text,
                List.of(Integer.valueOf(me), Integer.valueOf(friend)), Collections.emptyList(), ignore());
        AppHost.settle();

        UserCache.saveLoginInfo(AppHost.signIn("13800000033"));
        Activity notices = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), DynamicNotificationListActivity.class));
        RecyclerView list = (RecyclerView) AppHost.find(notices, "rv_dynamic_notification");
        List<String> comment = row(list, 0);
        assertTrue(comment.toString(), comment.contains(text));
    }

    /** Publishes a post by the signed-in user and returns its id. */
    private static String publish(String text) {
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText(text);
        String[] postId = new String[1];
        BizLayer.getInstance().getDynamicModule().publish(post, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // An Object answer comes as the whole envelope.
                postId[0] = JSON.parseObject(JSON.toJSONString(o)).getJSONObject("data").getString("dynamicId");
            }
        });
        AppHost.settle();
        return postId[0];
    }

    private static AresSubscriber<Object> ignore() {
        return new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        };
    }

    /** The texts of a row as the list's adapter draws it (the reconstructed layout leaves the list no height). */
    @SuppressWarnings("unchecked")
    private static List<String> row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return new ArrayList<>(AppHost.texts(holder.itemView));
    }
}
