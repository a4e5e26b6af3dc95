/*
 * A host creates and enters a room after two backgrounds are added to the backend's catalog, then
 * opens the background dialog through the more panel. The dialog's list must hold the upload entry
 * at position 0 and the two backgrounds after it. Tapping the upload entry starts a page whose
 * extras mention the member screen. Tapping position 2 must show a success toast and close the
 * dialog, and the room's enter call, made through the business layer, must then give the second
 * background's URL. openBackgrounds finds the panel entry by its string resource, and item lays a
 * list out before taking a row from it.
 */
package com.eltalin.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.UserCache;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * The host opens the room background dialog from the more panel: the operator's backgrounds are
 * listed after the upload entry; the upload entry (members only; nobody here has paid) leads to the
 * member page; picking the second background sets it ("设置成功", dialog closed), and the room's
 * enter call then gives it as the room's background.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomBackGroundDialogTest {

    @Test
    public void hostPicksARoomBackgroundFromTheCatalog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        // Built from the backend's own base URL, so the final equality check compares the exact
        // string the catalog holds.
        String sea = AppHost.backend().url() + "media/bg-sea.png";
        String stars = AppHost.backend().url() + "media/bg-stars.png";
        AppHost.backend().addRoomBackground(sea);
        AppHost.backend().addRoomBackground(stars);
        UserCache.saveLoginInfo(AppHost.signIn("13800003304"));
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        AppHost.settle();
        String roomId = AppHost.createRoom("Backdrop hall", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        RecyclerView list = openBackgrounds(room);
        // 3 = 1 upload entry + 2 catalog backgrounds.
        assertEquals("upload entry + the operator's 2 backgrounds", 3, list.getAdapter().getItemCount());

        Shadows.shadowOf(app).clearNextStartedActivities();
        item(list, 0, "fl_open_camera").performClick();
        AppHost.settle();
        Intent member = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("the upload entry opened a page", member);
        // Reading keySet makes the Bundle unparcel, so the string form below shows its keys and
        // values rather than only a parcelled size.
        member.getExtras().keySet();
        assertTrue(String.valueOf(member.getExtras()), String.valueOf(member.getExtras()).contains("j_member"));

        // Position 2 is the second catalog entry, stars, because the upload entry takes 0 and sea
        // takes 1.
        item(list, 2, "fl_normal").performClick();
        AppHost.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // A null find means the dialog's list is no longer in the room's view tree.
        assertNull("the dialog closed", AppHost.find(room, "rv_chat_room_bg"));

        AtomicReference<ChatRoomDetailInfo> entered = new AtomicReference<>();
        // Entering the room again through the business layer reads the stored background from the
        // server, apart from anything the screen shows.
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, null, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo info) {
                entered.set(info);
            }
        });
        AppHost.settle();
        // Stars, not sea, because the pick was the row at position 2.
        assertEquals(stars, entered.get().getBackground());
    }

    /** More panel -> its room background entry (found by its title) -> the dialog's list, laid out. */
    private static RecyclerView openBackgrounds(Activity room) throws InterruptedException {
        Thread.sleep(600); // the app drops a second dialog opened within 500 ms (ClickUtils)
        AppHost.find(room, "iv_chatroom_more").performClick();
        AppHost.settle();
        // The entry is matched by the text of the "house_bg" string, looked up by name, rather
        // than by its position in the panel.
        String title = room.getString(room.getResources().getIdentifier("house_bg", "string", room.getPackageName()));
        RecyclerView row = (RecyclerView) AppHost.find(room, "rv_manager");
        // The same 500 ms guard, now between the more panel and the background dialog that the
        // entry opens.
        Thread.sleep(600);
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            View entry = item(row, i, null);
            // The texts found in the entry are joined, so a title held in any of its child views
            // still matches.
            if (String.join("", AppHost.texts(entry)).contains(title)) {
                entry.performClick();
                AppHost.settle();
                RecyclerView list = (RecyclerView) AppHost.find(room, "rv_chat_room_bg");
                assertNotNull(AppHost.describe(room), list);
                return list;
            }
        }
        // Reached only when no entry's text holds the title; the message lists what the panel
        // showed.
        throw new AssertionError("no room background entry in " + AppHost.texts(row));
    }

    private static View item(RecyclerView list, int position, String idName) {
        // Scrolling first lets a row beyond the first screen be bound. The fixed 720 by 1200
        // measure and layout then create the row's view; without them
        // findViewHolderForAdapterPosition finds no holder.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // A null idName returns the whole row, which openBackgrounds uses to read titles;
        // otherwise the child view with that id name is returned.
        return idName == null ? item : item.findViewById(item.getResources().getIdentifier(idName, "id", item.getContext().getPackageName()));
    }
}
