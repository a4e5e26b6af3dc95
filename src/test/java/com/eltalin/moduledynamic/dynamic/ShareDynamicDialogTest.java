/*
 * Shares a friend's post from its detail page and checks that the chosen friend's conversation
 * holds the share. Two accounts are signed in, and each follows the other through follow(), which
 * runs while that account is the cached login. The author publishes a post and its id is read from
 * the reply. Then, as the viewer, the test starts the main screen, opens the post's detail, taps
 * the first share action and picks the first entry of the friend list. The private conversation
 * with the author must then hold exactly one custom message carrying the post's id.
 */
package com.eltalin.moduledynamic.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.message.FollowUserStatusRequest;
import com.eltalin.message.custom.RXChatMessageContent;
import com.eltalin.mine.friend.FriendListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.route.DynamicRouter;
import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/** A friend's post shared from its detail's share sheet: the friend picked in the list gets the share message. */
@RunWith(RobolectricTestRunner.class)
public class ShareDynamicDialogTest {

    /**
     * Sends a follow request with status 1 for the single given user id and settles before
     * returning; each call comes right after saving the login of the account that should do the
     * following.
     */
    private static void follow(String uid) {
        FollowUserStatusRequest request = new FollowUserStatusRequest();
        request.setUidRels(Collections.singletonList(uid));
        request.setStatus(1);
        BizLayer.getInstance().getAccountModule().postFollowOrUnfollowUser(request, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
            }
        });
        AppHost.settle();
    }

    @Test
    public void postSharedToAFriendReachesTheirConversation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Both accounts are signed in before either is saved, so each can be made the cached login
        // in turn.
        UserLoginInfo author = AppHost.signIn("13800000391");
        UserLoginInfo viewer = AppHost.signIn("13800000392");
        String authorId = author.getUserInfo().getAccid();
        UserCache.saveLoginInfo(author);
        follow(viewer.getUserInfo().getAccid());
        DynamicPublish post = new DynamicPublish();
        post.setUid(authorId);
        post.setText("sunset over the bay");
        post.setTopicName("sea");
        String[] id = new String[1];
        BizLayer.getInstance().getDynamicModule().publish(post, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The reply is an Object, so it is round-tripped through JSON to read data.id;
                // that id is used both to open the detail and to check the message's extra.
                id[0] = JSON.parseObject(JSON.toJSONString(o)).getJSONObject("data").getString("id");
            }
        });
        AppHost.settle();
        UserCache.saveLoginInfo(viewer);
        // With this second follow the two accounts follow each other, so the author can appear in
        // the viewer's friend list.
        follow(authorId);
        // the main screen (its message list sends what is shared to a friend)
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/MainActivity").navigation();
        AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        // Clears what the main screen queued, so that the next started activity is the post's
        // detail.
        Shadows.shadowOf(app).clearNextStartedActivities();

        DynamicRouter.openDynamicDetail(id[0], false, false);
        Activity detail = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.find(detail, "iv_dynamic_right_more").performClick();
        AppHost.settle();
        RecyclerView actions = (RecyclerView) AppHost.find(detail, "rv_setting_user");
        assertNotNull(AppHost.describe(detail), actions);
        assertEquals(View.VISIBLE, actions.getVisibility());
        // Without a size the RecyclerView lays out no children and getChildAt(0) would be null;
        // measuring and laying it out gives it 1080 by 400 to bind its rows into.
        actions.measure(1080, 400);
        actions.layout(0, 0, 1080, 400);
        // the first action: share to a friend
        actions.getChildAt(0).performClick();
        AppHost.settle();
        Activity friends = AppHost.next(detail);
        assertEquals(FriendListActivity.class, friends.getClass());
        // Advances the main looper by two seconds, so delayed work on the friend list can run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppHost.settle();
        RecyclerView list = null;
        // Looks the list up again on each of up to five rounds until its adapter has items; if it
        // never appears, list stays null and the next assertion throws.
        for (int i = 0; i < 5 && (list == null || list.getAdapter().getItemCount() == 0); i++) {
            list = (RecyclerView) AppHost.find(friends, "list_rv");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            AppHost.settle();
        }
        assertTrue(AppHost.describe(friends), list.getAdapter().getItemCount() > 0);
        list.measure(1080, 2000);
        list.layout(0, 0, 1080, 2000);
        // The first row is expected to be the author, since the message is looked for in the
        // author's conversation.
        list.getChildAt(0).performClick();
        AppHost.settle();
        assertTrue(friends.isFinishing());

        // Up to ten messages from the private conversation with the author.
        List<Message> sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, authorId, -1, 10);
        assertEquals(1, sent.size());
        RXChatMessageContent share = (RXChatMessageContent) sent.get(0).getContent();
        assertEquals("[动态分享]", share.getContent());
        // The extra's value is read through String.valueOf because its stored type may be a number
        // or a string.
        assertEquals(id[0], String.valueOf(share.getMyExtra().get("dynamicId")));
    }
}
