/*
 * Takes a signed-in user, with media permissions already granted, from the video verification
 * screen through its choice sheet to the recorder. It then checks the recorder's starting state
 * and that one tap switches the record button to its stop look. The title given to the
 * verification screen is expected again on the recorder, and the row helper finds the sheet entry
 * by its text.
 */
package com.eltalin.base.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Mode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;

/** Video verification: "record a video" on the verification screen opens the recorder, and a tap starts a take. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void recordChoiceOpensTheRecorderAndTapStartsATake() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000051"));
        // Camera, microphone and storage were granted earlier.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ARouter.getInstance().build("/user/SkillAuthStepVideoActivity").withString("mStrTitle", "视频认证").navigation();
        Activity verify = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppHost.find(verify, "rl_video_area").performClick();
        // The sheet is read as the most recent dialog, so nothing else may open a dialog between
        // the tap and this line.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // row returns null when no view has that text, so a missing entry ends the test with a
        // NullPointerException here.
        row(sheet.getWindow().getDecorView(), "录制视频").performClick();
        Activity record = AppHost.next(verify);
        assertEquals(RecordActivity.class, record.getClass());
        assertTrue(AppHost.texts(record.getWindow().getDecorView()).contains("视频认证"));
        // The recorder's camera records video (a take in picture mode is refused by the camera).
        assertEquals(Mode.VIDEO, ((CameraView) AppHost.find(record, "camera")).getMode());
        assertEquals("no take yet: no delete/upload", View.GONE, AppHost.find(record, "mBtnLL").getVisibility());

        AppHost.find(record, "click_to_record").performClick();
        AppHost.settle();
        // Recording: the record button shows its stop icon.
        assertEquals(View.VISIBLE, AppHost.find(record, "mRectangleIconIV").getVisibility());
        assertEquals(View.GONE, AppHost.find(record, "mShapIV").getVisibility());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string exactly, visiting children in index order; null if none matches.
     */
    private static View row(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text with spans still matches
        // by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
