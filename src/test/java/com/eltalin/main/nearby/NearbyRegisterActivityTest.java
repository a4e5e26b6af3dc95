/*
 * Opens NearbyRegisterActivity directly by intent after two users sign in, followed by a third
 * user connected to IM. The pages are read through the TitledFragmentAdapter's fragments, and the
 * newer sign-in must come first. Tapping the like control must advance the pager to index 1. It
 * must also leave exactly one private text in the conversation with the first user shown, which is
 * read back through the IM client's history.
 */
package com.eltalin.main.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.base.network.entity.login.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.pager2.TitledFragmentAdapter;
import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The nearby registration: the other users one page at a time; liking the shown one greets them by
 * a private message and moves on to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyRegisterActivityTest {

    @Test
    public void likingTheShownUserGreetsThemAndShowsTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Sign-in order matters: the later sign-in is expected on page 0 and the earlier one on
        // page 1.
        UserLoginInfo older = AppHost.signIn("13800000162");
        UserLoginInfo newer = AppHost.signIn("13800000163");
        // the main screen's IM connect
        AppHost.signInWithIm("13800000161");

        Activity nearby = AppHost.launch(new Intent(app, NearbyRegisterActivity.class));
        ViewPager pager = (ViewPager) AppHost.find(nearby, "view_pager");
        String first = page(pager, 0);
        String second = page(pager, 1);
        assertTrue(first, first.contains(newer.getUserInfo().getUserName()));
        assertTrue(second, second.contains(older.getUserInfo().getUserName()));

        // right is the like control for the user shown on page 0.
        AppHost.find(nearby, "right").performClick();
        AppHost.settle();
        assertEquals(1, pager.getCurrentItem());
        List<Message> sent = new ArrayList<>();
        // Asks for up to 10 messages of the private conversation with the liked user.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                newer.getUserInfo().getAccid(), -1, 10, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        sent.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode code) {
                    }
                });
        // The list is read right after the call, so this relies on the history callback having
        // already run.
        assertEquals(1, sent.size());
        assertTrue(((TextMessage) sent.get(0).getContent()).getContent().contains("对你感兴趣"));
    }

    /**
     * Returns the texts of the fragment at the given index as one string, so that callers can test
     * it with contains and print it on failure.
     */
    private static String page(ViewPager pager, int index) {
        Fragment page = ((TitledFragmentAdapter) pager.getAdapter()).getItem(index);
        return AppHost.texts(page.getView()).toString();
    }
}
