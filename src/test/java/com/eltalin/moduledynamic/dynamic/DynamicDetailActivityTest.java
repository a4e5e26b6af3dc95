package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import java.util.List;

import app.route.UserNavigator;
import host.AppHost;

/** A post's detail: opened from the list, a comment is sent and listed, a like counted and its liker listed. */
@RunWith(RobolectricTestRunner.class)
// The start flow runs first: the app of a later test keeps the router of the first one.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DynamicDetailActivityTest {

    private static String[] sent = new String[1];

    private static AresSubscriber<Object> keep(String field) {
        return new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // An Object answer comes as the whole envelope.
                sent[0] = JSON.parseObject(JSON.toJSONString(o)).getJSONObject("data").getString(field);
            }
        };
    }

    /** The texts of a list's first row as its adapter draws it (the screens' reconstructed layouts leave the lists no height). */
    @SuppressWarnings("unchecked")
    private static List<String> firstRow(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        return AppHost.texts(row.itemView);
    }

    @Test
    public void commentAndLikeShowOnThePost() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000021"));
        String me = UserCache.getLoginInfo().getUserInfo().getUserName();
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText("post to talk about");
        post.setTopicName("walks");
        BizLayer.getInstance().getDynamicModule().publish(post, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();

        UserNavigator.openPersonalDynamic(UserCache.getAccid());
        Activity list = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) AppHost.find(list, "dynamic_list");
        rows.findViewHolderForAdapterPosition(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getHeaderLayoutCount()).itemView.performClick();
        Activity detail = AppHost.next(list);
        assertEquals(DynamicDetailActivity.class, detail.getClass());

        ((EditText) AppHost.find(detail, "et_dynamic_input")).setText("nice one");
        AppHost.find(detail, "btn_dynamic_input_send").performClick();
        AppHost.settle();
        // The screen fetches its comments again a second after the reply.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppHost.settle();
        // The comment list holds the sent comment, and its row (as the list adapter draws it) shows it.
        List<String> comment = firstRow((RecyclerView) AppHost.find(detail, "rv_dynamic_comment"));
        assertTrue(comment.toString(), comment.contains("nice one"));

        AppHost.find(detail, "iv_dynamic_like").performClick();
        AppHost.settle();
        assertEquals("1", ((android.widget.TextView) AppHost.find(detail, "tv_dynamic_detail_liked_num")).getText().toString());

        AppHost.find(detail, "ll_liked_people").performClick();
        Activity likers = AppHost.next(detail);
        // The list loads when its pull-to-refresh animation has run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppHost.settle();
        assertEquals(DynamicLikedPeopleListActivity.class, likers.getClass());
        List<String> liker = firstRow((RecyclerView) AppHost.find(likers, "dynamic_common_rv"));
        assertTrue(liker.toString(), liker.contains(me));
    }

    @Test
    public void plainCommentAfterAReplyGoesOnThePost() throws Exception {
        AppHost.pointAtBackend();
        UserCache.saveLoginInfo(AppHost.signIn("13800000022"));
        DynamicPublish post = new DynamicPublish();
        post.setUid(UserCache.getAccid());
        post.setText("river in spring");
        BizLayer.getInstance().getDynamicModule().publish(post, keep("dynamicId"));
        AppHost.settle();
        String postId = sent[0];
        BizLayer.getInstance().getDynamicModule().replyDynamic(postId, null, 0, "first look", Collections.emptyList(), Collections.emptyList(), keep("replyId"));
        AppHost.settle();

        Activity detail = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("mDynamicId", postId));
        RecyclerView comments = (RecyclerView) AppHost.find(detail, "rv_dynamic_comment");
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter();
        // a tap on the comment answers it
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(comments, adapter.getItemViewType(0));
        adapter.getOnItemClickListener().onItemClick(adapter, row.itemView, 0);
        ((EditText) AppHost.find(detail, "et_dynamic_input")).setText("my reply");
        AppHost.find(detail, "btn_dynamic_input_send").performClick();
        AppHost.settle();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppHost.settle();
        // then a comment typed into the emptied box, whose hint is the post's again
        ((EditText) AppHost.find(detail, "et_dynamic_input")).setText("plain one");
        AppHost.find(detail, "btn_dynamic_input_send").performClick();
        AppHost.settle();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppHost.settle();

        // the post holds two comments: the first (with its reply) and the plain one
        assertEquals(2, adapter.getData().size());
    }
}
