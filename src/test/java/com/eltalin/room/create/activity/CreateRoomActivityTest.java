package com.eltalin.room.create.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.room.services.ChatRoomProcessPrepareService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import host.AppHost;

/**
 * From "my room": the create button opens the create screen; with a cover picked, a name typed and a
 * type chosen, completing creates the room; back on "my room" the new room is listed and a tap on
 * it enters the room screen, which shows the name.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomActivityTest {

    @Test
    public void createdRoomIsListedAndEntered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        Shadows.shadowOf(app).clearNextStartedActivities();
        UserCache.saveLoginInfo(AppHost.signIn("13800000031"));

        ARouter.getInstance().build("/mine/MineChatRoomActivity").navigation();
        Activity mine = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.find(mine, "create_room_btn").performClick();
        Activity create = AppHost.next(mine);
        assertNotNull(AppHost.describe(mine), create);
        assertEquals(CreateRoomActivity.class, create.getClass());

        // the cover, through the app's picker: the system picker answers it; its start stays on the list, the other app's
        AppHost.tap(AppHost.find(create, "avatar_riv"));
        Activity picker = AppHost.next(create);
        Intent gallery = Shadows.shadowOf(picker).peekNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File cover = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        AppHost.settle();
        ((EditText) AppHost.find(create, "room_name_et")).setText("Maple hall");
        RecyclerView types = (RecyclerView) AppHost.find(create, "rv_room_type");
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1920);
        assertTrue("room types are listed", types.getAdapter().getItemCount() > 0);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.find(create, "tv_complete").performClick();
        AppHost.settle();
        assertTrue("the create screen closes once the room is made", create.isFinishing());

        Shadows.shadowOf(mine).clearNextStartedActivities();
        ((com.eltalin.mine.room.activity.MineChatRoomActivity) mine).onResume(); // back on "my room": it reloads
        AppHost.settle();
        RecyclerView rooms = (RecyclerView) AppHost.find(mine, "chat_room_rv");
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 1920);
        assertTrue(AppHost.describe(mine), AppHost.describe(mine).contains("Maple hall"));
        rooms.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        // the room process's prepare service, started as the system would
        Intent prepare = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull("the room process is prepared", prepare);
        Robolectric.buildService(ChatRoomProcessPrepareService.class, prepare).create().startCommand(0, 1);
        AppHost.settle();
        Intent enter = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("a room screen was opened", enter);
        Activity room = AppHost.launch(enter);
        assertTrue(AppHost.describe(room), AppHost.describe(room).contains("Maple hall"));
    }
}
