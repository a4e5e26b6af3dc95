package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

import host.AppHost;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.ViewHolder;

/**
 * Another user says hi: the server's greeting card reaches this user over the IM, is listed in the
 * message list, and the chat it opens shows the greeting gift row.
 */
@RunWith(RobolectricTestRunner.class)
public class GreetingArrivesOverImTest {

    @Test
    public void greetingFromAnotherUserArrivesAsTheGreetingCard() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserLoginInfo greeter = AppHost.signIn("13800000042");
        UserLoginInfo me = AppHost.signIn("13800000041");
        UserCache.saveLoginInfo(me);
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/messageList/MessageListActivity").navigation();
        Activity list = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());

        // The other user's phone says hi to this user (the call the profile's say-hi button makes).
        UserCache.saveLoginInfo(greeter);
        BizLayer.getInstance().getMineModule().greet(me.getUserInfo().getAccid(), new AresSubscriber<Map>() {
            @Override
            public void onSuccess(Map data) {
            }
        });
        AppHost.settle();
        UserCache.saveLoginInfo(me);
        // the list reloads half a second after the store changes
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        AppHost.settle();

        RecyclerView rows = (RecyclerView) AppHost.find(list, "rc_conversation_list");
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // the greeter's row (titled with the id until their profile arrives, then their name), one unread
        String greeterId = greeter.getUserInfo().getAccid();
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> shown = AppHost.texts(rows.getChildAt(i));
            if (shown.contains(greeterId) || shown.contains(greeter.getUserInfo().getUserName())) {
                row = rows.getChildAt(i);
            }
        }
        assertTrue("no row of " + greeterId, row != null);
        assertTrue(AppHost.texts(row).toString(), AppHost.texts(row).contains("1"));
        row.performClick();
        Activity chat = AppHost.next(list);
        assertEquals(ConversationActivity.class, chat.getClass());

        RecyclerView messages = (RecyclerView) AppHost.find(chat, "rc_message_list");
        BaseAdapter<?> adapter = (BaseAdapter<?>) messages.getAdapter();
        assertEquals(1, adapter.getData().size());
        RecyclerView.Adapter<ViewHolder> holderAdapter = (RecyclerView.Adapter<ViewHolder>) (RecyclerView.Adapter<?>) adapter;
        // Row 0 is the greeter's header card; the message follows it.
        ViewHolder shown = holderAdapter.onCreateViewHolder(messages, holderAdapter.getItemViewType(1));
        holderAdapter.onBindViewHolder(shown, 1);
        List<String> texts = AppHost.texts(shown.itemView);
        assertTrue(texts.toString(), texts.contains("送你1个打招呼礼物"));
    }
}
