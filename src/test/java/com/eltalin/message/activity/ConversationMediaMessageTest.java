package com.eltalin.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltalin.commonwidget.voicerecordview.RecordVoiceButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import host.AppHost;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;

/**
 * A private chat: a photo picked from the album and a held-down voice recording are sent and listed, the photo
 * beside my portrait and the voice one bubble with its length; the photo shows in the peer's chat row.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationMediaMessageTest {

    @Test
    public void pickedPhotoAndRecordedVoiceAreSentAndShown() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        String peer = AppHost.signIn("13800000012").getUserInfo().getAccid();
        String me = AppHost.signInWithIm("13800000011").getUserInfo().getAccid();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.RECORD_AUDIO);
        Activity chat = AppHost.openConversation(peer);

        // The chat bar's album item opens the picker; it answers with one photo.
        AppHost.find(chat, "aurora_framelayout_menuitem_photo").performClick();
        AppHost.settle();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("picker opened", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(app.getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent picked = new Intent().setDataAndType(Uri.fromFile(photo), "image/jpeg");
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        AppHost.settle();

        // The voice item shows the hold-to-talk button; held 3 s, the recording is sent.
        AppHost.find(chat, "aurora_framelayout_menuitem_voice").performClick();
        AppHost.settle();
        holdToTalk(chat);

        List<Message> history = AppHost.messagesWith(peer);
        assertEquals(history.toString(), 2, history.size());
        Message voice = history.get(0);
        Message image = history.get(1);
        assertTrue(image.getContent() instanceof ImageMessage);
        assertTrue(voice.getContent() instanceof HQVoiceMessage);
        assertEquals(3, ((HQVoiceMessage) voice.getContent()).getDuration());

        // The chat list draws both rows below the peer's header card: the photo at the right beside my portrait, and
        // the voice row one bubble high with its length once.
        RecyclerView list = (RecyclerView) AppHost.find(chat, "rc_message_list");
        assertEquals(3, list.getAdapter().getItemCount());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View picture = shown(list, "rc_image");
        View mine = list.findContainingItemView(picture).findViewById(id(list, "rc_right_portrait"));
        int pictureRight = left(picture) + picture.getWidth();
        assertTrue(pictureRight + " to " + left(mine), mine.isShown() && pictureRight <= left(mine) && pictureRight > left(mine) - 20);
        View bubble = shown(list, "from_voice_layout");
        View voiceRow = list.findContainingItemView(bubble);
        assertEquals(bubble.getHeight(), voiceRow.getHeight());
        assertEquals(AppHost.texts(voiceRow).toString(), 1, Collections.frequency(AppHost.texts(voiceRow), "3\""));

        // The peer's phone, which lacks the sender's file and pictures: the photo as the IM delivers it (its bytes) shows in its row.
        photo.delete();
        Glide.tearDown(); // its own picture loader, nothing in memory
        AppHost.signInWithIm("13800000012");
        Activity theirs = AppHost.openConversation(me);
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, me, me, "RC:ImgMsg", image.getContent().encode());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppHost.settle();
        RecyclerView rows = (RecyclerView) AppHost.find(theirs, "rc_message_list");
        ImageView shown = rows.getChildAt(rows.getChildCount() - 1).findViewById(theirs.getResources().getIdentifier("rc_image", "id", theirs.getPackageName()));
        assertNotNull("the picture is drawn", shown.getDrawable());
    }

    /** The chat bar's hold-to-talk button, shown, held 3 s while the microphone writes; answers the recorded file. */
    static File holdToTalk(Activity chat) throws Exception {
        RecordVoiceButton talk = (RecordVoiceButton) AppHost.find(chat, "aurora_rvb_recordvoice_record");
        assertEquals(View.VISIBLE, talk.getVisibility());
        long t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        File recorded = talk.getRecordFile();
        // What the microphone wrote.
        try (FileOutputStream out = new FileOutputStream(recorded)) {
            out.write(new byte[256]);
        }
        SystemClock.sleep(3000);
        t = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        AppHost.settle();
        return recorded;
    }

    private static int id(View in, String name) {
        return in.getResources().getIdentifier(name, "id", in.getContext().getPackageName());
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    /** The view of that id name that shows with a size in a row of the chat list. */
    private static View shown(RecyclerView list, String idName) {
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id(list, idName));
            found = view != null && view.isShown() && view.getWidth() > 0 ? view : found;
        }
        assertNotNull(idName + " shown", found);
        return found;
    }
}
