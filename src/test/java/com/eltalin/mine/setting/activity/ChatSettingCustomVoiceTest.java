/*
 * Checks the chat settings' custom voice row before and after a voice intro is recorded and
 * uploaded, then checks the voice price row and the voice call switch. Each screen is started
 * through the app's own navigation or a plain intent and then launched, and every row lookup goes
 * through row, which lays the list out at a fixed size and searches it for a title. Audio
 * permission is granted up front, and any permission request the recording screen still makes is
 * answered as granted. No recorder writes a file in this environment, so the test writes a few
 * bytes to the recorder's path before confirming the take.
 */
package com.eltalin.mine.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.eltalin.mine.skill.CustomVoiceActivity;
import com.eltalin.mine.skill.VoiceRecordingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import audio.AudioRecorder;
import host.AppHost;

/**
 * Chat settings list the user's own greetings: the custom voice row says 未录制 until a voice intro is
 * recorded (row -> custom voice -> recording screen -> uploaded), then says nothing and the custom voice
 * list shows the recording. The price row needs the real-person check; the voice switch's state is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingCustomVoiceTest {

    @Test
    public void recordedVoiceIntroIsListedAndMarkedInChatSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000123"));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        Activity settings = openChatSettings(app);
        View voiceRow = row(settings, "自定义语音");
        // Ids are resolved by name at run time through id.
        assertEquals("未录制", ((TextView) voiceRow.findViewById(id(settings, "tvContent"))).getText().toString());

        voiceRow.performClick();
        Activity voices = AppHost.next(settings);
        assertEquals(CustomVoiceActivity.class, voices.getClass());
        AppHost.find(voices, "btn_add_voice").performClick();
        Activity recording = AppHost.next(voices);
        assertEquals(VoiceRecordingActivity.class, recording.getClass());

        // The first tap on fl_audio starts recording, and the second tap below stops it.
        AppHost.find(recording, "fl_audio").performClick();
        AppHost.settle();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(recording).getLastRequestedPermission();
        if (asked != null) {
            // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
            // every requested permission is answered as granted.
            recording.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            AppHost.settle();
        }
        // The looper clock and the wall clock are both advanced by 6.1 seconds, so timers on
        // either clock see that much time pass before the stop tap.
        ShadowLooper.idleMainLooper(6100, TimeUnit.MILLISECONDS);
        Thread.sleep(6100);
        AppHost.find(recording, "fl_audio").performClick();
        AppHost.settle();
        // The take, which the device's recorder would have written.
        Files.write(new File(AudioRecorder.getInstance().getFilePath()).toPath(), new byte[]{1, 2, 3, 4});
        // btn_sure uploads the take, and the screen finishing marks success.
        AppHost.find(recording, "btn_sure").performClick();
        AppHost.settle();
        assertTrue(AppHost.describe(recording), recording.isFinishing());

        // A fresh launch reads the list from the backend rather than from the recording screen.
        Activity again = AppHost.launch(new android.content.Intent(app, CustomVoiceActivity.class));
        // The list is laid out by hand so that its rows exist before their texts are collected.
        String listed = AppHost.texts(layout(AppHost.find(again, "rl_voice"))).toString();
        assertTrue(listed, listed.contains("打招呼录音1"));

        Activity settingsAgain = openChatSettings(app);
        // Ids come from the first settings activity. Resource ids belong to the package, so they
        // hold on later screens too.
        assertEquals("", ((TextView) row(settingsAgain, "自定义语音").findViewById(id(settings, "tvContent"))).getText().toString());

        // The voice price row shows the kept price; changing it needs the real-person check first.
        View price = row(settingsAgain, "语音价格");
        assertEquals("10币/分钟", ((TextView) price.findViewById(id(settings, "tvContent"))).getText().toString());
        // Without the real-person check, tapping the price row shows the prompt rather than the
        // editor.
        price.performClick();
        AppHost.settle();
        assertTrue(AppHost.describe(settingsAgain), AppHost.describe(settingsAgain).contains("真人认证之后可以开启"));

        // The voice answering switch turned on is kept: the next visit shows it on.
        View voiceSwitch = row(settingsAgain, "语音通话");
        assertEquals("(已关闭)", ((TextView) voiceSwitch.findViewById(id(settings, "tv_switch_hint"))).getText().toString());
        // The tap goes to the switch inside the voice call row. A third visit then has to show
        // 已开启.
        voiceSwitch.findViewById(id(settings, "switch_check")).performClick();
        AppHost.settle();
        Activity third = openChatSettings(app);
        assertEquals("(已开启)", ((TextView) row(third, "语音通话").findViewById(id(settings, "tv_switch_hint"))).getText().toString());
    }

    /**
     * Settle after the launch lets the screen's loaded settings reach the rows before they are
     * read.
     */
    private static Activity openChatSettings(Application app) throws ClassNotFoundException {
        ARouter.getInstance().build("/setting/ChatSettingActivity").withInt("type", 0).navigation();
        Activity settings = AppHost.launch(Shadows.shadowOf(app).getNextStartedActivity());
        AppHost.settle();
        return settings;
    }

    /** The settings row whose title is the given text. */
    private static View row(Activity settings, String title) {
        // The list is laid out before the search, so that rows beyond the first screen have views.
        ViewGroup list = (ViewGroup) layout(AppHost.find(settings, "recyclerView"));
        View found = findRow(list, title, id(settings, "tvTitle"));
        assertTrue(AppHost.describe(settings), found != null);
        return found;
    }

    /** The inflated setting row (tagged with its index by the list) holding a title with that text. */
    private static View findRow(View view, String title, int titleId) {
        // Matching the tvTitle id as well as the text avoids hits on other views that show the
        // same words.
        if (view instanceof TextView && view.getId() == titleId && title.contentEquals(((TextView) view).getText())) {
            View row = view;
            // The climb stops at the first ancestor that carries a list_index tag, which is the
            // row's root.
            while (row != null && row.getTag(com.eltalin.mine.R.id.list_index) == null) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View r = findRow(((ViewGroup) view).getChildAt(i), title, titleId);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static View layout(View list) {
        // An exact 1080 by 4000 size gives the list room to lay out its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static int id(Activity a, String name) {
        // getIdentifier returns 0 when no id has that name, so findViewById then finds nothing.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }
}
