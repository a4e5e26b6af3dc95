package com.eltalin.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.base.activity.LookBigPicActivity;
import com.wildma.pictureselector.PictureBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chat.ChatRoomMsgBean;
import app.chatroom.adapter.ChatRoomMsgAdapter;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * In a room, a picture picked through the chat input's photo button is sent; the IM carries it to
 * another phone in the room, which lacks the sender's file: there, its row's picture, tapped, opens
 * big with the picture shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomPictureTest {

    @Test
    public void sentPictureOpensBigOnAnotherPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        AppHost.signInWithIm("13800000661");
        String roomId = AppHost.createRoom("Photo corner", "1").getRoomId();
        Activity room = AppHost.enterRoom(roomId);

        AppHost.tap(AppHost.find(room, "ll_chatroom_chat"));
        AppHost.tap(AppHost.find(room, "iv_photo"));
        Intent pick = Shadows.shadowOf(room).getNextStartedActivityForResult().intent;
        File photo = new File(app.getCacheDir(), "sunset.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Shadows.shadowOf(room).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("picture_result", new PictureBean(photo.getPath(), null, true)));
        AppHost.settle();

        // the other phone: the sent message as the IM delivers it (its bytes); the sender's file is not there
        Message sent = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, roomId, -1, 1).get(0);
        photo.delete();
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.CHATROOM, roomId, sent.getSenderUserId(),
                "RC:ImgMsg", sent.getContent().encode());
        // the room shows new chat lines in batches, a moment later
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppHost.settle();
        RecyclerView chat = (RecyclerView) AppHost.find(room, "rv_chat_room_msg");
        List<ChatRoomMsgBean> lines = ((ChatRoomMsgAdapter) chat.getAdapter()).getData();
        int received = -1;
        for (int i = 0; i < lines.size(); i++) {
            received = lines.get(i).getType() == 103 ? i : received;
        }
        chat.scrollToPosition(received);
        AppHost.settle();
        View row = chat.getLayoutManager().findViewByPosition(received);
        AppHost.tap(row.findViewById(room.getResources().getIdentifier("riv_show_photo", "id", room.getPackageName())));
        Activity big = AppHost.next(room);
        assertEquals(LookBigPicActivity.class, big.getClass());
        AppHost.settle();
        assertNotNull(((ImageView) AppHost.find(big, "image_view")).getDrawable());
    }
}
