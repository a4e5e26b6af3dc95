package com.eltalin.room.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.videorecord.RecordActivity;

import java.util.List;

import app.permission.PermissionRequester;

/**
 * Entry of the video verification: asks for the camera, microphone and storage permissions and
 * opens the recorder in its verification mode (isAuthen true). It shows nothing itself and
 * closes once the recorder is opened or a permission is refused.
 */
@Route(path = "/room/VideoVerifyActivity")
public class VideoVerifyActivity extends AppCompatActivity {

    public static final String TITLE = "视频认证";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionRequester.getInstance().requestPermissionsArray(this, permissions, TITLE, new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> grantedPermissions) {
                RecordActivity.startActivity(VideoVerifyActivity.this, true, TITLE);
                finish();
            }

            @Override
            public void notOpen(List<String> deniedPermissions, String unOpenPermissions) {
                finish();
            }
        });
    }
}
