/*
 * Exercises ChatRoomMsgAdapter in two ways: a capped message list must not keep hold of lines it
 * has trimmed, and a view holder bound again with a different line must show only what that line
 * sets. The recycling tests mimic RecyclerView reuse by binding position 0 and then position 1
 * into one holder, so state left by the first line shows up in the second. The line and gift
 * helpers build beans of a given type with a chat message attached.
 */
package app.chatroom.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.FrameLayout;

import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.chat.ChatRoomMsgBean;
import app.chat.ChatRoomMsgListener;

/**
 * The room's chat list: old lines trimmed in a long session, and rows bound again into a holder
 * last used for another line.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomMsgAdapterTest {

    @Test
    public void trimmedOldLinesAreLetGo() {
        ChatRoomMsgAdapter adapter = new ChatRoomMsgAdapter(Robolectric.setupActivity(Activity.class));
        // With a cap of 10 and 101 lines added at the end, the first line is far outside any
        // window of 10 kept lines.
        adapter.maxMessages = 10;
        adapter.insertMessage(0, line(-100, "first", null));
        // Only a weak reference, so the test itself does not keep the first bean alive.
        WeakReference<ChatRoomMsgBean> first = new WeakReference<>(adapter.getData().get(0));
        for (int i = 0; i < 100; i++) {
            adapter.insertMessage(adapter.getItemCount(), line(-100, "line " + i, null));
        }
        // System.gc is only a request, so it is repeated up to ten times and stops as soon as the
        // reference clears.
        for (int i = 0; i < 10 && first.get() != null; i++) {
            System.gc();
        }
        assertNull("the first line, trimmed long ago, is still held", first.get());
    }

    @Test
    public void giftToOneRowBoundAfterAnAllMicGiftDropsTheAllMicLabel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChatRoomMsgAdapter adapter = new ChatRoomMsgAdapter(activity);
        // Position 0 is the gift to all on the mics (141), position 1 the gift to one person
        // (140).
        adapter.getData().add(gift(141));
        adapter.getData().add(gift(140));
        // A holder bound only to the single-person gift gives the expected text. The recycled
        // holder sees the all-mic gift first, so any label it leaves behind makes the two texts
        // differ.
        ChatRoomMsgAdapter.ChatMsgViewHolder fresh = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(fresh, 1);
        ChatRoomMsgAdapter.ChatMsgViewHolder recycled = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(recycled, 0);
        adapter.onBindViewHolder(recycled, 1);
        assertEquals(fresh.tipText.getText().toString(), recycled.tipText.getText().toString());
    }

    @Test
    public void noticeWithNoColorShowsItsOwnTextInARecycledRow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChatRoomMsgAdapter adapter = new ChatRoomMsgAdapter(activity);
        // The first notice has a text color and the second has none. Binding the colorless one
        // after the colored one must still show its own text.
        adapter.getData().add(line(22, "Room opens at eight", "#FFFFFF"));
        adapter.getData().add(line(22, "Welcome to the lounge", null));
        ChatRoomMsgAdapter.ChatMsgViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("Welcome to the lounge", holder.systemMsgText.getText().toString());
    }

    @Test
    public void systemLineInARowLastUsedForAThroneNoticeOpensNothingOnTap() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChatRoomMsgAdapter adapter = new ChatRoomMsgAdapter(activity);
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records the name of every listener method called. It answers false for
        // boolean methods and null for all others.
        adapter.setListener((ChatRoomMsgListener) Proxy.newProxyInstance(ChatRoomMsgListener.class.getClassLoader(),
                new Class<?>[]{ChatRoomMsgListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        // A colored notice with uid 42 is bound first. The plain system line (-100) bound after it
        // into the same holder must react to no tap.
        ChatRoomMsgBean throne = line(22, "Ann takes the throne", "#FFFFFF");
        throne.getChatRoomChatMessage().setUid("42");
        adapter.getData().add(throne);
        adapter.getData().add(line(-100, "Welcome to the lounge", null));
        ChatRoomMsgAdapter.ChatMsgViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        holder.systemMsgText.performClick();
        // An empty list means the click reached no listener method at all.
        assertEquals(new ArrayList<>(), calls);
    }

    /** A gift line of the given type (140 to one, 141 to all on the mics), sent to Ann. */
    static ChatRoomMsgBean gift(int type) {
        // A gift line carries no text or color of its own, only the detail naming Ann as recipient
        // and the unit "x1".
        ChatRoomGiftDetail detail = new ChatRoomGiftDetail();
        detail.setToNick("Ann");
        detail.setUnit("x1");
        ChatRoomMsgBean bean = line(type, null, null);
        bean.setGiftDetail(detail);
        return bean;
    }

    /** A line of the given type and text; color is its chat message's text color. */
    static ChatRoomMsgBean line(int type, String text, String color) {
        ChatRoomChatMessage message = new ChatRoomChatMessage();
        message.setTextColor(color);
        ChatRoomMsgBean bean = new ChatRoomMsgBean();
        bean.setType(type);
        bean.setText(text);
        bean.setChatRoomChatMessage(message);
        return bean;
    }
}
