/*
 * Robolectric tests that sign in against the test backend, create a post and its comments through
 * the business layer, then drive the detail and all-comments screens and check what their list
 * adapters hold and draw. Each `keep` callback writes one id into the shared `sent` slot, which
 * the test body reads after `AppHost.settle()`. `row` builds rows through the adapter, and
 * `withText` searches them. Methods run in name order, so `replyShowsInTheCommentsThread` runs
 * before `threadRowTakesALongPress`.
 */
package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.route.DynamicRouter;
import host.AppHost;

/**
 * Replying to a comment on a post's detail, then the comment's "all replies" link: the all-comments
 * screen lists the comment first and its replies after it, the new one among them.
 */
@RunWith(RobolectricTestRunner.class)
// The start flow runs first: the app of a later test keeps the router of the first one.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AllCommentListActivityTest {

    /**
     * One slot shared by every `keep` callback and both tests. Each answer overwrites it, so read
     * it after that request has settled and before the next one is sent.
     */
    private static String[] sent = new String[1];

    /**
     * Serializes the whole answer to JSON, takes its "data" object and stores the named field as a
     * string. For example, an answer of {"data":{"dynamicId":"42"}} with keep("dynamicId") leaves
     * sent[0] as "42". A missing field stores null.
     */
    private static AresSubscriber<Object> keep(String field) {
        return new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // An Object answer comes as the whole envelope.
                sent[0] = JSON.parseObject(JSON.toJSONString(o)).getJSONObject("data").getString(field);
            }
        };
    }

    /**
     * Creates a new holder of the item type at the position and binds it, so the row can be read
     * or passed to a listener whether or not the list has laid it out. The row is never attached
     * to the list.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        return row.itemView;
    }

    /**
     * Depth-first search that checks the root before its children, and the children in index
     * order. It returns the first TextView whose text starts with the prefix, or null if there is
     * none.
     */
    private static TextView withText(View root, String start) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void replyShowsInTheCommentsThread() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000241"));
        String me = UserCache.getLoginInfo().getUserInfo().getUserName();
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText("lake at dawn");
        BizLayer.getInstance().getDynamicModule().publish(post, keep("dynamicId"));
        AppHost.settle();
        String postId = sent[0];
        // A null parent id makes a top-level comment on the post, and its id becomes the thread's
        // comment.
        BizLayer.getInstance().getDynamicModule().replyDynamic(postId, null, 0, "first look", Collections.emptyList(), Collections.emptyList(), keep("replyId"));
        AppHost.settle();
        String commentId = sent[0];
        for (String text : new String[]{"second look", "third look"}) {
            // These two replies plus the one sent from the screen make three, which gives the
            // "共3条回复" link checked below.
            BizLayer.getInstance().getDynamicModule().replyDynamic(postId, commentId, 0, text, Collections.emptyList(), Collections.emptyList(), keep("replyId"));
            AppHost.settle();
        }

        DynamicRouter.openDynamicDetail(postId, false, false);
        Activity detail = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView comments = (RecyclerView) AppHost.find(detail, "rv_dynamic_comment");
        // a tap on the comment answers it
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter();
        // Calling the adapter's click listener with a freshly bound position-0 row picks that
        // comment as the reply target, so the reply sent next goes under it.
        adapter.getOnItemClickListener().onItemClick(adapter, row(comments, 0), 0);
        ((EditText) AppHost.find(detail, "et_dynamic_input")).setText("my reply");
        AppHost.find(detail, "btn_dynamic_input_send").performClick();
        AppHost.settle();
        // the screen fetches its comments again a second after the reply
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();

        // The row is bound again because the refetch has replaced the adapter's data, and only a
        // new bind shows the reply count.
        View first = row(comments, 0);
        TextView all = withText(first, "共3条回复");
        // If the link is missing, the failure message lists every text in the row.
        assertTrue(AppHost.texts(first).toString(), all != null);
        all.performClick();
        Activity thread = AppHost.next(detail);
        assertEquals(AllCommentListActivity.class, thread.getClass());
        // the list loads when its pull-to-refresh animation has run
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        RecyclerView list = (RecyclerView) AppHost.find(thread, "dynamic_common_rv");
        // Four items: the comment itself plus its three replies (two from the API, one from the
        // screen).
        assertEquals(4, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // the first row is the comment itself; the replies follow as "回复 name: text" (rows as the
        // adapter draws them: the reconstructed layout leaves the list no height)
        com.eltalin.base.network.entity.dynamic.CommentDetailsEntity top = (com.eltalin.base.network.entity.dynamic.CommentDetailsEntity)
                ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("first look", top.getContent());
        assertTrue(AppHost.texts(row(list, 0)).contains(me));
        // Rows 1 to 3 are joined so the check does not depend on the order of the replies.
        String replies = AppHost.texts(row(list, 1)) + " " + AppHost.texts(row(list, 2)) + " " + AppHost.texts(row(list, 3));
        assertTrue(replies, replies.contains("回复 " + me + ": my reply") && replies.contains("second look"));
    }

    /**
     * There is no `agreeOnFirstStart` here, so this test relies on the name-ordered first test
     * having already passed the start flow.
     */
    @Test
    public void threadRowTakesALongPress() throws Exception {
        AppHost.pointAtBackend();
        UserCache.saveLoginInfo(AppHost.signIn("13800000242"));
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText("hill at dusk");
        BizLayer.getInstance().getDynamicModule().publish(post, keep("dynamicId"));
        AppHost.settle();
        String postId = sent[0];
        BizLayer.getInstance().getDynamicModule().replyDynamic(postId, null, 0, "my own comment", Collections.emptyList(), Collections.emptyList(), keep("replyId"));
        AppHost.settle();
        // The screen is opened directly with the post and comment ids as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCommentListActivity.class)
                .putExtra("mDynamicId", postId).putExtra("mReplyId", sent[0]);
        Activity thread = AppHost.launch(intent);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppHost.settle();
        RecyclerView list = (RecyclerView) AppHost.find(thread, "dynamic_common_rv");
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        // Only the comment itself is listed, because it has no replies.
        assertEquals(1, adapter.getData().size());
        // a long press on one's own comment
        assertTrue(adapter.getOnItemLongClickListener().onItemLongClick(adapter, row(list, 0), 0));
    }
}
