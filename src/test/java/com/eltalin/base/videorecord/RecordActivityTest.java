package com.eltalin.base.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;

/** Video verification: "record a video" on the verification screen opens the recorder with the camera. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void recordChoiceOpensTheRecorder() throws Exception {
        AppHost.pointAtBackend();
        AppHost.agreeOnFirstStart();
        UserCache.saveLoginInfo(AppHost.signIn("13800000051"));
        // Camera, microphone and storage were granted earlier.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        ARouter.getInstance().build("/user/SkillAuthStepVideoActivity").withString("mStrTitle", "视频认证").navigation();
        Activity verify = AppHost.launch(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppHost.find(verify, "rl_video_area").performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        row(sheet.getWindow().getDecorView(), "录制视频").performClick();
        Activity record = AppHost.next(verify);
        assertEquals(RecordActivity.class, record.getClass());
        System.out.println("DBG " + AppHost.describe(record));
        AppHost.find(record, "click_to_record").performClick();
        AppHost.settle();
        com.otaliastudios.cameraview.CameraView cam = (com.otaliastudios.cameraview.CameraView) AppHost.find(record, "camera");
        Thread.sleep(1500); AppHost.settle();
        System.out.println("DBG2 opened=" + cam.isOpened() + " taking=" + cam.isTakingVideo() + " mode=" + cam.getMode() + AppHost.describe(record));
    }

    private static View row(View view, String text) {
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
