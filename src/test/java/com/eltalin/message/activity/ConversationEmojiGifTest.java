package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import app.emoji.EmojiPageFragment;
import host.AppHost;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.TextMessage;

/**
 * A private chat's emoji panel, with what the main screen loaded at start: an emoji typed and sent,
 * then a GIF of the GIF tab's album sent from the strip above the input; both rows show.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationEmojiGifTest {

    @Test
    public void emojiAndGifFromThePanelAreSentAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.backend().addEmojiPackage("默认", 1, "[微笑]", "[大笑]");
        AppHost.backend().addGifAlbum("热门", 2);
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000371").getUserInfo().getAccid();
        AppHost.signInWithIm("13800000372");
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
        // the main screen opened as after sign-in (its start-up loads the emoji list)
        Shadows.shadowOf(app).clearNextStartedActivities();
        ARouter.getInstance().build("/main/MainActivity").navigation(app);
        AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        Shadows.shadowOf(app).clearNextStartedActivities();
        Activity chat = AppHost.openConversation(peer);

        AppHost.find(chat, "aurora_framelayout_menuitem_emoji").performClick();
        AppHost.settle();
        tap(grid(chat, EmojiPageFragment.class), 0, "select_layout");
        AppHost.find(chat, "aurora_menuitem_ib_send").performClick();
        AppHost.settle();

        // the GIF tab follows the one package's tab; an album tapped fills the row above the input
        tap(AppHost.find(chat, "ll_emoji").findViewById(idOf(chat, "emoji_rv")), 1, "select_view");
        tap(grid(chat, com.eltalin.message.fragment.GifItemFragment.class), 0, null);
        // the album's GIF strip leaves the sent emoji in sight above it
        assertTrue(AppHost.texts(chat.getWindow().getDecorView()).contains("[微笑]"));
        tap((RecyclerView) AppHost.find(chat, "rl_emoji"), 0, null);

        // the GIF is written to the cache on a thread of its own before it is sent
        List<Message> history = AppHost.messagesWith(peer);
        for (int i = 0; i < 20 && history.size() < 2; i++) {
            AppHost.settle();
            history = AppHost.messagesWith(peer);
        }
        assertEquals(history.toString(), 2, history.size());
        assertTrue(history.get(0).getContent() instanceof GIFMessage);
        assertEquals("[微笑]", ((TextMessage) history.get(1).getContent()).getContent());
        RecyclerView list = (RecyclerView) AppHost.find(chat, "rc_message_list");
        assertEquals(2, ((BaseAdapter<?>) list.getAdapter()).getData().size());
    }

    /** The grid of the first shown page of that kind in the emoji panel. */
    private static RecyclerView grid(Activity chat, Class<? extends Fragment> page) {
        for (Fragment f : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isResumed() && f.getView() != null) {
                return f.getView().findViewById(idOf(chat, "emoji_rv"));
            }
        }
        throw new AssertionError("no " + page.getSimpleName() + " shown");
    }

    /** Taps a row of a list (or a view in it, by id name), the list given a size. */
    private static void tap(RecyclerView list, int position, String child) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (child == null ? row : row.findViewById(idOf(list.getContext(), child))).performClick();
        AppHost.settle();
    }

    private static int idOf(android.content.Context c, String name) {
        return c.getResources().getIdentifier(name, "id", c.getPackageName());
    }
}
