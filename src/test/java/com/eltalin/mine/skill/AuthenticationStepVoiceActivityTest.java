package com.eltalin.mine.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import audio.AudioRecorder;
import host.AppHost;

/**
 * The voice step of a skill's authentication: a take shorter than five seconds is refused; a
 * longer one is uploaded and its URL handed back to the skill page.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationStepVoiceActivityTest {

    @Test
    public void shortTakeRefusedLongerTakeUploadedAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000081"));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);

        // As the skill's voice page opens its recorder step.
        Intent open = new Intent(app, AuthenticationStepVoiceActivity.class)
                .putExtra("category_id", "3").putExtra("is_from_skill", true);
        Activity step = AppHost.launch(open);

        record(step, 1);
        AppHost.find(step, "tv_next").performClick();
        AppHost.settle();
        assertEquals("录音时间不能少于5秒", ShadowToast.getTextOfLatestToast());
        assertFalse(step.isFinishing());

        AppHost.tap(AppHost.find(step, "tv_re_record"));
        record(step, 6);
        // The recorder's take, which the device's recorder would have written.
        Files.write(new File(AudioRecorder.getInstance().getFilePath()).toPath(), new byte[]{1, 2, 3, 4});
        AppHost.find(step, "tv_next").performClick();
        AppHost.settle();
        assertTrue(step.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(step);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String url = shadow.getResultIntent().getStringExtra("voiceUrl");
        assertTrue(url, url != null && url.contains("company_play_voice"));
        // Whole seconds of the wall clock, which the host's settling may stretch past six.
        int second = shadow.getResultIntent().getIntExtra("voice_second", 0);
        assertTrue(String.valueOf(second), second >= 6 && second < 60);
    }

    /**
     * Starts a take, lets the given seconds pass (the screen's countdown and the wall clock that
     * times the take) and stops it with the countdown ring.
     */
    private static void record(Activity step, int seconds) throws InterruptedException {
        AppHost.find(step, "tv_record_action").performClick();
        AppHost.settle();
        ShadowLooper.idleMainLooper(seconds * 1000L + 100, TimeUnit.MILLISECONDS);
        Thread.sleep(seconds * 1000L + 100);
        AppHost.find(step, "progress_record_count_down").performClick();
        AppHost.settle();
    }
}
