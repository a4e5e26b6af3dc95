/*
 * Plays a fixed file from the app cache directory in a VideoView. Playback starts once the video
 * is prepared and restarts on completion, so the video loops. It pauses, resumes and stops
 * playback with the activity lifecycle.
 */
package com.eltalin.room.activity;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.room.R;

import java.io.File;

@Route(path = "/room/PlayVideoActivity")
public class PlayVideoActivity extends BaseActivity {

    public VideoView videoView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void installViews() {
        videoView = findViewById(R.id.vv_video);
        // Always the same name under getCacheDir. Nothing in this class creates the file.
        File videoFile = new File(getCacheDir(), "video_verify_1730891770031.mp4");
        videoView.setVideoPath(videoFile.getAbsolutePath());
        //播放
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop until the activity is paused or
                // destroyed.
                videoView.start();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity ends.
        videoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }
}
