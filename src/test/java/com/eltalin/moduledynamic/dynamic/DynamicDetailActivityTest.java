package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;


import java.util.List;

import app.route.UserNavigator;
import host.AppHost;

/** A post's detail: opened from the list, a comment is sent and listed, a like counted and its liker listed. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailActivityTest {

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
}
