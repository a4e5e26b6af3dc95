/*
 * Plays one video, taken either from a local path or content URI or from a remote URL, depending
 * on a status extra, with play/pause, a seek bar, an exit button and a portrait/landscape toggle.
 * installViews reads the extras and binds the views, initListener creates the VideoPlayerManager,
 * and initPlayer then runs playback setup on a worker thread. When the manager reports prepare,
 * the UI thread sizes the view, sets the seek bar range and clicks the play button, which starts
 * playback and the one-second progress loop in mHandler. The isPausing and isPlayerPrepared flags,
 * and whether playerManager is null, decide what the handler, layout and lifecycle paths do;
 * releasing sets the manager to null so later worker tasks and callbacks leave it alone.
 */
package com.eltalin.base.media.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.media.VideoPlayerManager;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import uithread.UiThreadDispatcher;
import worker.WorkerDispatcher;

/**
 * Acts as the VideoView's SurfaceHolder callback so the player's display follows the surface, and
 * as the seek bar listener so the user can seek.
 */
public class VideoPlayActivity extends BaseActivity implements
        SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

    private VideoView videoView;
    private Display currDisplay;
    private int vWidth, vHeight;
    private int screenWidth, screenHeight;

    /**
     * When status is "2", installViews overwrites this with the "url" extra, and only that path of
     * initPlayer reads it.
     */
    private String mFileUrlPath = "http://gslb.miaopai.com/stream/3D~8BM-7CZqjZscVBEYr5g__.mp4";
    private String mFilePath;
    private ImageView playVideo;
    private ImageView mExitBtn;
    private SeekBar seekBar;
    private TextView totalTime;
    private TextView currentTime;
    private Activity mActivity;
    private LinearLayout qiehuanLayout;

    private VideoPlayerManager playerManager;

    /**
     * Stays "-1" until the "statues" extra is read: "1" selects mFilePath, "2" selects
     * mFileUrlPath, and any other value shows a toast and finishes.
     */
    private String status = "-1";
    /**
     * Starts true so that the play-button click issued from the prepare callback goes down the
     * start branch.
     */
    private boolean isPausing = true;
    private boolean isPlayerPrepared = false;
    /**
     * Last seek bar position the user dragged to, in milliseconds, because the bar's max is set to
     * the duration.
     */
    private int progress;

    private static final int UPDATE_PROGRESS = 4;
    private static final int FINISH = 5;
    /**
     * UPDATE_PROGRESS reposts itself every 1000 ms only while the player is prepared and playing,
     * so a pause ends the chain and the next play click restarts it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case UPDATE_PROGRESS: {
                    if (playerManager == null) {
                        return;
                    }
                    if (isPlayerPrepared && playerManager.isPlaying()) {
                        totalTime.setText(format(playerManager.getDuration()));
                        currentTime.setText(format(playerManager.getCurrentPosition()));
                        seekBar.setProgress(playerManager.getCurrentPosition());
                        sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                    }
                    break;
                }
                case FINISH:
                    finish();
                    break;
            }
        }
    };

    /**
     * A statues value of "1" stores pathOrUrl under "path" and any other value stores it under
     * "url", but installViews accepts only "2" for the URL case.
     */
    public static void startActivity(Context context, String statues, String pathOrUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("statues", statues);
        if (statues.equals("1")) {
            intent.putExtra("path", pathOrUrl);
        } else {
            intent.putExtra("url", pathOrUrl);
        }
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_play;
    }

    @Override
    public void installViews() {
        if (getIntent() != null) {
            status = getIntent().getStringExtra("statues");
        }
        if (status.equals("1")) {
            if (getIntent() != null) {
                mFilePath = getIntent().getStringExtra("path");
            }
        } else if (status.equals("2")) {
            if (getIntent() != null) {
                mFileUrlPath = getIntent().getStringExtra("url");
            }
        } else {
            ToastUtil.showMessage("视频损坏");
            finish();
        }
        currDisplay = getWindowManager().getDefaultDisplay();
        mActivity = this;
        videoView = findViewById(R.id.videoView);
        mExitBtn = findViewById(R.id.video_play_exitBtn);
        playVideo = findViewById(R.id.play_iv);
        seekBar = findViewById(R.id.progress_bar);
        totalTime = findViewById(R.id.end_tv);
        currentTime = findViewById(R.id.start_tv);
        qiehuanLayout = findViewById(R.id.qiehuan_layout);

        videoView.getHolder().addCallback(this);
        seekBar.setOnSeekBarChangeListener(this);
        // initListener must run before initPlayer, because it creates the playerManager that the
        // worker task in initPlayer captures.
        initListener();
        initPlayer();
        // The progress indicator shown here is closed by the prepare callback once the player is
        // ready.
        showMProgress();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, gets the landscape sizing.
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
            initLanscape();
        } else {
            initPortrait();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the exit button so it pauses, releases the player and finishes in the
        // same way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mExitBtn.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are kept, so the handler's own setProgress calls never overwrite the
        // seek target.
        if (fromUser) {
            this.progress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // The pause click leaves isPausing true, so when finishing the manager is released
        // directly if it still exists, and the handler queue is cleared so no progress tick
        // reaches a released player.
        if (!isPausing) {
            playVideo.performClick();
        }
        if (isFinishing()) {
            if (isPausing && playerManager != null) {
                playerManager.releasePlayer();
                playerManager = null;
            } else {
                realsePlayerManager();
            }
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The stored position is applied only when the drag ends and only while playing, so a drag
        // during pause does not seek; player-state exceptions are caught and printed.
        try {
            if (playerManager != null && playerManager.getMediaPlyer() != null) {
                if (playerManager.isPlaying()) {
                    playerManager.getMediaPlyer().seekTo(progress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (playerManager != null) {
            // Rendering needs the surface, so the display is attached only once the surface exists
            // and is detached when it is destroyed.
            playerManager.setDisplay(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (playerManager != null) {
            playerManager.setDisplay(null);
        }
    }

    // 格式化为 时:分:秒
    private String format(int millis) {
        // Example: 3725000 ms gives 3725 s, then 62 min, so 1 h, 2 min and 5 s, shown as
        // "01:02:05"; hours have no upper wrap.
        int seconds = millis / 1000;
        NumberFormat format = new DecimalFormat("00");
        int minute = seconds / 60;
        int hour = minute / 60;
        minute = minute % 60;
        seconds = seconds % 60;
        return format.format(hour) + ":" + format.format(minute) + ":" + format.format(seconds);
    }

    /**
     * Reads the live display metrics, so the result reflects the current rotation.
     */
    private int getScreenHeight() {
        WindowManager wm = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    private int getScreenWidth() {
        WindowManager wm = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Fits the video inside the display captured in installViews, keeping its aspect ratio. With
     * both sides too large, 1920x1080 on 1280x720 gives ratios of 1.5 and 1.5, which yields
     * 1280x720. Otherwise the smaller of the two scale factors is used: 480x640 on 1280x720 gives
     * min(1.125, 2.67) = 1.125, which yields 540x720.
     */
    private void initLanscape() {
        if (playerManager == null || !isPlayerPrepared) {
            return;
        }
        vWidth = playerManager.getMediaPlyer().getVideoWidth();
        vHeight = playerManager.getMediaPlyer().getVideoHeight();
        screenWidth = currDisplay.getWidth();
        screenHeight = currDisplay.getHeight();
        RelativeLayout.LayoutParams lp;
        if (vWidth > screenWidth && vHeight > screenHeight) {
            // 如果视频的宽和高都超出了当前屏幕的大小，则要进行缩小
            float wRatio = (float) vWidth / (float) screenWidth;
            float hRatio = (float) vHeight / (float) screenHeight;
            if (Math.abs(vWidth - screenWidth) <= 20) {
                vWidth = screenWidth = Math.max(vWidth, screenWidth);
            }
            if (Math.abs(vHeight - screenHeight) <= 20) {
                vHeight = screenHeight = Math.max(vHeight, screenHeight);
            }
            // 选择大的一个进行缩放
            float ratio = Math.max(wRatio, hRatio);
            // Rounding up keeps the scaled size from dropping a pixel below the target.
            vWidth = (int) Math.ceil((float) vWidth / ratio);
            vHeight = (int) Math.ceil((float) vHeight / ratio);
        } else {
            // 横屏的时候
            float wRatio = Math.min((float) screenHeight / (float) vHeight,
                    (float) screenWidth / (float) vWidth);
            vHeight = (int) Math.ceil((float) vHeight * wRatio);
            vWidth = (int) Math.ceil((float) vWidth * wRatio);
        }
        lp = new RelativeLayout.LayoutParams(vWidth, vHeight);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoView.setLayoutParams(lp);
    }

    private void initListener() {
        // Pauses first so the flags match the player, then stops and releases it before finishing.
        mExitBtn.setOnClickListener(v -> {
            if (!isPausing) {
                playVideo.performClick();
            }
            realsePlayerManager();
            finish();
        });
        //start_stop
        playVideo.setOnClickListener(v -> {
            // The start branch kicks off the progress loop again, while the pause branch only
            // swaps the icon and lets the loop stop at its next tick, because isPlaying is then
            // false.
            if (isPausing) {
                videoView.setVisibility(View.VISIBLE);
                if (playerManager != null) {
                    playerManager.startPlaying();
                }
                isPausing = false;
                isPlayerPrepared = true;
                playVideo.setImageResource(R.mipmap.community_video_play);
                mHandler.sendEmptyMessage(UPDATE_PROGRESS);
            } else {
                isPausing = true;
                if (playerManager != null) {
                    playerManager.pausePlaying();
                }
                playVideo.setImageResource(R.mipmap.community_video_off);
            }
        });
        qiehuanLayout.setOnClickListener(v -> {
            // Any requested orientation other than portrait, including none, switches to portrait,
            // so from an unset state the first tap selects portrait.
            if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mActivity
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                mActivity
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        playerManager = new VideoPlayerManager();
        // Both callbacks touch views, so they post their work to the UI thread executor.
        playerManager.setIplayVideo(new VideoPlayerManager.IplayVideo() {
            @Override
            public void finish() {
                //视频播放结束
                UiThreadDispatcher.getInstance().getExecutor().execute(() ->  seekBar.setProgress(playerManager.getDuration()));
            }

            @Override
            public void prepare() {
                UiThreadDispatcher.getInstance().getExecutor().execute(() -> {
                    closeProgress();
                    // The activity may have released the manager while preparation was in flight,
                    // so nothing is sized or started in that case.
                    if (playerManager == null) {
                        return;
                    }
                    isPlayerPrepared = true;
                    initPortrait();
                    seekBar.setMax(playerManager.getDuration());
                    // isPausing is still true at this point, so this click starts playback and the
                    // progress loop.
                    playVideo.performClick();
                });
            }
        });
    }

    private void initPlayer() {
        if (status.equals("1")) {
            if ((mFilePath != null) && new File(mFilePath).exists()) {
                WorkerDispatcher.getInstance().getExecutor().execute(() -> {
                    VideoPlayerManager manager = playerManager;
                    if (manager != null) {
                        manager.setupPlayback(this, mFilePath);
                        if (playerManager == null) {
                            manager.releasePlayer();
                        }
                    }
                });
            } else if ((mFilePath != null) && mFilePath.startsWith("content://")) {
                WorkerDispatcher.getInstance().getExecutor().execute(() -> {
                    VideoPlayerManager manager = playerManager;
                    if (manager != null) {
                        manager.setupPlayback(this, mFilePath);
                        if (playerManager == null) {
                            manager.releasePlayer();
                        }
                    }
                });
            } else {
                ToastUtil.showMessage("视频损坏,请重新录制!");
            }
        } else if (status.equals("2")) {
            WorkerDispatcher.getInstance().getExecutor().execute(() -> {
                VideoPlayerManager manager = playerManager;
                if (mFileUrlPath != null) {
                    if (manager != null) {
                        manager.setupPlayback(this, mFileUrlPath);
                        if (playerManager == null) {
                            manager.releasePlayer();
                        }
                    }
                }
            });
        }

    }

    /**
     * Uses the live screen metrics. If both sides exceed the screen, the larger ratio shrinks the
     * video; if only the height exceeds while the width fits, the video fills the height;
     * otherwise it fills the width. Example: 1280x720 on a 1080x1920 screen scales by 0.84375 to
     * 1080x608, and 1080x2400 scales by 0.8 to 864x1920.
     */
    private void initPortrait() {
        if (playerManager == null || !isPlayerPrepared) {
            return;
        }
        vWidth = playerManager.getMediaPlyer().getVideoWidth();
        vHeight = playerManager.getMediaPlyer().getVideoHeight();
        screenWidth = getScreenWidth();
        screenHeight = getScreenHeight();
        RelativeLayout.LayoutParams lp;
        if (vWidth > screenWidth && vHeight > screenHeight) {
            // 如果视频的宽和高都超出了当前屏幕的大小，则要进行缩小
            float wRatio = (float) vWidth / (float) screenWidth;
            float hRatio = (float) vHeight / (float) screenHeight;
            if (Math.abs(vWidth - screenWidth) <= 20) {
                vWidth = screenWidth = Math.max(vWidth, screenWidth);
            }
            if (Math.abs(vHeight - screenHeight) <= 20) {
                vHeight = screenHeight = Math.max(vHeight, screenHeight);
            }
            // 选择大的一个进行缩放
            float ratio = Math.max(wRatio, hRatio);
            vWidth = (int) Math.ceil((float) vWidth / ratio);
            vHeight = (int) Math.ceil((float) vHeight / ratio);
        } else {
            if (vHeight > screenHeight && vWidth <= screenWidth) {
                float hRatio = (float) screenHeight / (float) vHeight;
                vHeight = screenHeight;
                vWidth = (int) Math.ceil((float) vWidth * hRatio);
            } else {
                float wRatio = (float) screenWidth / (float) vWidth;
                vWidth = screenWidth;
                vHeight = (int) Math.ceil((float) vHeight * wRatio);
            }

        }
        lp = new RelativeLayout.LayoutParams(vWidth, vHeight);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        videoView.setLayoutParams(lp);
    }

    /**
     * Stops and then releases the player, and sets the field to null, which the worker tasks, the
     * prepare callback and the handler all check.
     */
    private void realsePlayerManager() {
        if (playerManager != null) {
            playerManager.stopPlaying();
            playerManager.releasePlayer();
            playerManager = null;
        }
    }
}
