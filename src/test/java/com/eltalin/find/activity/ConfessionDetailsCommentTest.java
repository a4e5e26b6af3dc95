/*
 * Four tests drive ConfessionDetailsActivity against the test backend, each making its own
 * confession through the confession helper and, where needed, comments through the comment helper.
 * They check three things about a sent comment: it is listed with its writer's name, it is not a
 * reply after another comment was long-pressed, and the field stops at sixty characters whether
 * typed into or pasted over. A fourth test checks that a load-more failing on the network leaves
 * the list unchanged and the next one fetches the missing page. NAME_ASCENDING puts
 * sentCommentIsListedOnTheConfession first, the only test that calls agreeOnFirstStart.
 */
package com.eltalin.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.network.entity.sayu.CommentBean;
import com.eltalin.base.network.entity.sayu.ConfessionListInfo;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.route.SayuNavigator;
import host.AppHost;

/**
 * A comment on a confession: typed on its detail and sent, it is listed below the confession with
 * who wrote it.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConfessionDetailsCommentTest {

    @Test
    public void sentCommentIsListedOnTheConfession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo loved = AppHost.signIn("13800003521");
        UserLoginInfo me = AppHost.signIn("13800003522");
        UserCache.saveLoginInfo(me);
        // The helper sends the confession as me, credited enough for the rose, and returns the id
        // at the head of the wall's first page.
        String id = confession(loved, me);
        // Clearing here makes the intent fetched below the one the navigator's call started.
        Shadows.shadowOf(app).clearNextStartedActivities();

        SayuNavigator.openConfessionDetails(id);
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        ((EditText) AppHost.find(detail, "et_pinglun")).setText("So sweet");
        AppHost.find(detail, "btn_send").performClick();
        AppHost.settle();
        // the user scrolls below the confession to the comments
        RecyclerView comments = (RecyclerView) AppHost.find(detail, "recyclerview_pinglun");
        // Scrolling to the last adapter position lays out the comment rows so their texts can be
        // read.
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        AppHost.settle();
        List<String> shown = AppHost.texts(comments);
        assertTrue(shown.toString(), shown.contains("So sweet"));
        assertTrue(shown.toString(), shown.contains(me.getUserInfo().getUserName()));
    }

    @Test
    public void sentCommentIsNoReplyToALongPressedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        UserLoginInfo loved = AppHost.signIn("13800003527");
        UserLoginInfo other = AppHost.signIn("13800003528");
        UserLoginInfo me = AppHost.signIn("13800003529");
        UserCache.saveLoginInfo(me);
        String id = confession(loved, me);
        // The comment helper sends as whoever is cached, so other is saved before it and me again
        // after.
        UserCache.saveLoginInfo(other);
        comment(id, "Lovely");
        UserCache.saveLoginInfo(me);

        Activity detail = AppHost.launch(new Intent(app, ConfessionDetailsActivity.class).putExtra("confessionId", id));
        RecyclerView comments = (RecyclerView) AppHost.find(detail, "recyclerview_pinglun");
        comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
        AppHost.settle();
        // the other's comment long-pressed (its report menu shows), then a plain comment sent
        AppHost.rowWith(comments, "Lovely").performLongClick();
        AppHost.settle();
        ((EditText) AppHost.find(detail, "et_pinglun")).setText("Me too");
        AppHost.find(detail, "btn_send").performClick();
        AppHost.settle();
        // The newest comment is read from position 0 of the adapter data; a null be-commented name
        // shows that the earlier long-press did not turn it into a reply to Lovely.
        CommentBean sent = (CommentBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter()).getData().get(0);
        assertEquals("Me too", sent.getCommentContent());
        assertNull(sent.getBeCommentName());
    }

    @Test
    public void typedOrPastedCommentIsCutToSixtyCharacters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        UserLoginInfo loved = AppHost.signIn("13800003523");
        UserLoginInfo me = AppHost.signIn("13800003524");
        UserCache.saveLoginInfo(me);
        String id = confession(loved, me);

        Activity detail = AppHost.launch(new Intent(app, ConfessionDetailsActivity.class).putExtra("confessionId", id));
        EditText input = (EditText) AppHost.find(detail, "et_pinglun");
        // Exactly 60 characters, the field's limit.
        String sixty = "012345678901234567890123456789012345678901234567890123456789";
        input.setText(sixty);
        input.setSelection(60);
        // the 61st character typed at the end is taken back, with the limit shown
        input.getText().insert(input.getSelectionStart(), "x");
        AppHost.settle();
        // The insert made the text 61 long; the screen must drop the extra x, keep the cursor at
        // 60 and toast the limit string.
        assertEquals(sixty, input.getText().toString());
        assertEquals(60, input.getSelectionStart());
        assertEquals(detail.getString(com.eltalin.sayu.R.string.str_confession_push_toast), ShadowToast.getTextOfLatestToast());

        // a long text pasted after the first ten characters keeps the text at sixty
        ShadowToast.reset();
        // The toast was reset just above, so the toast asserted after the paste is a new one.
        input.setText("abcdefghij");
        input.setSelection(10);
        input.getText().insert(input.getSelectionStart(), sixty);
        AppHost.settle();
        // Worked example: 10 typed characters plus 60 pasted make 70, so only the first 50 pasted
        // characters stay, giving 60 with the cursor after them.
        assertEquals("abcdefghij" + sixty.substring(0, 50), input.getText().toString());
        assertEquals(60, input.getSelectionStart());
        assertEquals(detail.getString(com.eltalin.sayu.R.string.str_confession_push_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenMoreCommentsFailToComeTheNextLoadMoreGetsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        UserLoginInfo loved = AppHost.signIn("13800003525");
        UserLoginInfo me = AppHost.signIn("13800003526");
        UserCache.saveLoginInfo(me);
        String id = confession(loved, me);
        // eleven comments: a first page of ten and a second of one
        for (int i = 1; i <= 11; i++) {
            comment(id, "comment " + i);
        }

        Activity detail = AppHost.launch(new Intent(app, ConfessionDetailsActivity.class).putExtra("confessionId", id));
        RecyclerView comments = (RecyclerView) AppHost.find(detail, "recyclerview_pinglun");
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) comments.getAdapter();
        // The first load brings a page of ten, so the eleventh comment is not yet listed.
        assertEquals(10, adapter.getData().size());
        app.refresh.layout.RefreshLayout2 refresh = (app.refresh.layout.RefreshLayout2) AppHost.find(detail, "refreshLayout");
        // the second page can't reach the server; the list pulled up at its end is the layout's
        // load-more call
        HttpUrlManager.saveHttpUrl("http://127.0.0.1:1/"); // nothing listens there: the network fails
        ((ConfessionDetailsActivity) detail).onLoadMore(refresh);
        // After the failed load the adapter still holds ten: nothing was added, lost or
        // duplicated.
        AppHost.settle();
        assertEquals(10, adapter.getData().size());
        // back on the network, the next load-more brings the eleventh
        AppHost.pointAtBackend();
        ((ConfessionDetailsActivity) detail).onLoadMore(refresh);
        AppHost.settle();
        // Eleven shows that the retry fetched the same second page rather than skipping past it.
        assertEquals(11, adapter.getData().size());
    }

    /** The signed-in user's comment on the confession, as the details screen sends one. */
    private static void comment(String id, String text) {
        // Two nulls leave the comment with no reply target; the result is ignored, and settle runs
        // before the next comment is sent.
        BizLayer.getInstance().getSayuModule().replyAdd(id, null, null, text, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
    }

    /**
     * Me confessing to loved with a rose: the push screen's own call, then the wall's list call for
     * the confession's id.
     */
    private static String confession(UserLoginInfo loved, UserLoginInfo me) {
        // A gift priced 10 is added under 表白, and me is credited 100 diamonds, enough to send it.
        int rose = AppHost.backend().addGift("表白", "Rose", 10);
        AppHost.backend().credit(me.getUserInfo().getAccid(), 100);
        BizLayer.getInstance().getSayuModule().pushConfession("Be mine", String.valueOf(rose),
                loved.getUserInfo().getAccid(), 1, 0, 1, new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }
                });
        AppHost.settle();
        AtomicReference<String> id = new AtomicReference<>();
        // The first page of ten from the wall is read and its first entry is taken as the new
        // confession, so the wall must list the newest first.
        BizLayer.getInstance().getSayuModule().confessionList(1, 10, new AresSubscriber<ConfessionListInfo>() {
            @Override
            public void onSuccess(ConfessionListInfo list) {
                // An AtomicReference carries the id out, because the anonymous subscriber cannot
                // assign a local variable.
                id.set(list.getList().get(0).getConfessionId());
            }
        });
        AppHost.settle();
        // If the list call failed, onSuccess never ran and null is returned.
        return id.get();
    }
}
