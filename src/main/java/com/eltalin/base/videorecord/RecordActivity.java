/*
 * Runs a single-take short video recorder: the CameraView preview records to an mp4 in the app's
 * external cache folder, a progress controller stops the take at its maximum length, and a take
 * that passes the controller's minimum point plays back in a VideoView before upload. The record
 * button cycles through three actions chosen in onRecordClick: start, stop, and "next", which
 * hands the file path and selected music id to the VideoRecordManager singleton and closes the
 * activity. Stopping is asynchronous: stopVideo only asks the camera to finish, and the UI is
 * rebuilt later from onVideoTaken through updateRecordUI. initViews runs before the camera setup
 * because the camera callbacks use the chronometer and progress controller it creates.
 */
package com.eltalin.base.videorecord;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.config.AppGlobals;

import com.otaliastudios.cameraview.CameraListener;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.eltalin.base.R;
import com.eltalin.base.media.VideoPlayerManager;
import com.eltalin.base.videorecord.util.VideoRecordManager;
import com.eltalin.commonwidget.LoadingDialog;
import com.eltalin.commonwidget.TitleBar;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.controls.VideoCodec;

import alert.SystemAlertDialog;

import executor.AppExecutors;

import java.io.File;

import app.util.GameFileUtil;
import app.util.LogUtils;

/**
 * Registers itself as the music-selection listener on the VideoRecordManager singleton in onCreate
 * and clears that registration in onDestroy, so the selected music file and id arrive through
 * onSelectMusic.
 */
public class RecordActivity extends AppCompatActivity implements VideoRecordManager.OnSelectMusicListener {

    public static final int MIN_DURATION = 3000;
    public static final int MAX_DURATION = 10000;
    private static final String TAG = "RecordActivity";
    private String mStrTitle;
    private TitleBar mTitle;
    private RecordProgressController mRecordProgressCtl;
    private Chronometer mChronometer;
    private RelativeLayout mRecordView;
    private TextView mClickDelete;
    private LinearLayout mBtnLL;
    /**
     * True from the moment startRecord asks the camera to record until onVideoTaken delivers the
     * file or the exit dialog is confirmed; onRecordClick uses it to choose between stop and
     * start.
     */
    private boolean mIsFileRecording = false;
    private String mRecordUrl;
    private boolean mIsFlashOpened = false;
    private Handler mMainHandler;
    private boolean isFrontCamera = true;
    private PopupWindow filterPopupWindow;
    private View mRecordWhiteArea;
    private SeekBar mRecordSeekBar;
    private boolean isOpenFacebeauty = true;
    private LoadingDialog mProgressDialog;
    private CountDownTimer countDownTimer;
    private boolean isCountDowning;
    private File musicFile;
    /**
     * Id from the last onSelectMusic call, passed unchanged to onUploadVideo; it stays 0 if no
     * music was picked.
     */
    private int musicCurId;
    private boolean isAuthen;
    private File file2;
    VideoView mVideoView;
    private boolean isPlayerPrepared = false;
    private VideoPlayerManager playerManager;
    /**
     * 录制的文件个数
     */
    private int recordedFilesCount = 0;
    /**
     * 录制文件的路径
     */
    private String recordedFilePath = "";
    private boolean mHWEncoderUnsupported;
    private boolean mSWEncoderUnsupported;
    private CameraView mCamera;

    /**
     * Only the maximum-length event acts: it posts stopRecord(false) to the UI thread, so a take
     * reaching the controller's limit is stopped the same way as a manual stop.
     */
    private RecordProgressController.RecordingLengthChangedListener mRecordLengthChangedListener = new RecordProgressController.RecordingLengthChangedListener() {
        @Override
        public void passMinPoint(boolean over) {
        }

        @Override
        public void passMaxPoint() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopRecord(false);
                }
            });

        }
    };

    /**
     * The colour #00000000 has zero alpha, so the chronometer keeps its state but draws nothing.
     */
    private void clearRecordState() {
        stopBgm(true);
        mBtnLL.setVisibility(View.GONE);
        mChronometer.setTextColor(Color.parseColor("#00000000"));
    }

    /**
     * Returns the take folder with a trailing slash so callers can append a file name; mkdir
     * creates only the last folder level and runs only when the folder is absent.
     */
    private String getRecordFileFolder() {
        String path = getExternalCacheDir() + "/xys_shortvideo/";
        final File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }

    /**
     * Reads the global application context rather than this activity, so both screen helpers can
     * be called statically.
     */
    public static int getScreenHeight() {
        return AppGlobals.context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return AppGlobals.context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Attaches the player to the VideoView surface when it is created and stops and detaches it
     * when the surface is destroyed, so the player is not left drawing into a surface that is
     * gone.
     */
    private void initVideoPlayer() {
        mVideoView = (VideoView) findViewById(R.id.videoView);
        playerManager = new VideoPlayerManager();
        mVideoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (playerManager != null) {
                    playerManager.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (playerManager != null) {
                    playerManager.stopPlaying();
                    playerManager.setDisplay(null);
                }

            }
        });
        // The prepare callback is routed through the main-thread executor so closing the loading
        // dialog and setting the ready flag happen on the UI thread.
        playerManager.setIplayVideo(new VideoPlayerManager.IplayVideo() {
            @Override
            public void prepare() {
                AppExecutors.getInstance().mainThread().execute(() -> {
                        closeProgress();
                        isPlayerPrepared = true;
                });
            }

            @Override
            public void finish() {
            }
        });
    }

    private void initViews() {
        mTitle = (TitleBar) findViewById(R.id.tb_title);

        mTitle.setTitle(mStrTitle);
        // The title bar's back button goes through the same confirmation as the hardware back key.
        mTitle.setLeftBtnListener(v -> {
            showExitConfirm();
        });

        mClickDelete = (TextView) findViewById(R.id.click_to_delete);
        mBtnLL = (LinearLayout) findViewById(R.id.mBtnLL);
        // Discards the take: the count returns to 0 and the take folder is cleared, so
        // updateRecordUI takes one of its reset branches (with the too-short toast if the
        // controller has not passed its minimum point) and the button returns to start mode.
        mClickDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                recordedFilesCount = 0;
                GameFileUtil.deleteFolder(getRecordFileFolder(), false);
                updateRecordUI();
            }
        });

        mRecordWhiteArea = findViewById(R.id.record_white_area);

        mRecordSeekBar = (SeekBar) findViewById(R.id.record_meiyan_strength_control);
        mRecordSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        mRecordView = (RelativeLayout) findViewById(R.id.click_to_record);
        findViewById(R.id.mShapIV).setVisibility(View.VISIBLE);
        findViewById(R.id.mRectangleIconIV).setVisibility(View.GONE);
        mRecordView.setVisibility(View.VISIBLE);
        // The round record button and the upload text share the same three-way handler, so their
        // effect depends on the current recording state.
        mRecordView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onRecordClick();
            }
        });
        findViewById(R.id.tvUpload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecordClick();
            }
        });
        // The controller is started once here; each take only toggles startRecording and
        // stopRecording on it.
        RecordProgressView recordProgressView = (RecordProgressView) findViewById(R.id.record_progress);
        mRecordProgressCtl = new RecordProgressController(recordProgressView, mChronometer);
        mRecordProgressCtl.setRecordingLengthChangedListener(mRecordLengthChangedListener);
        mRecordProgressCtl.start();
        initVideoPlayer();
        mChronometer.setTextColor(Color.parseColor("#00000000"));
    }

    /**
     * Configures front-facing video with audio at 30 preview frames per second, bound to this
     * activity's lifecycle so the library opens and closes the camera with it, and lets the
     * library request camera permissions.
     */
    private void initksyRecordKit() {
        mCamera = findViewById(R.id.camera);
        mCamera.setAudio(Audio.ON);
        mCamera.setRequestPermissions(true);
        mCamera.setPreviewFrameRate(30.0F);
        mCamera.setVideoCodec(VideoCodec.DEVICE_DEFAULT);
        mCamera.setPlaySounds(false);
        mCamera.setPictureFormat(PictureFormat.JPEG);
        mCamera.setLifecycleOwner(this);
        mCamera.setMode(Mode.VIDEO);
        mCamera.setUseDeviceOrientation(true);
        mCamera.setFacing(Facing.FRONT);
        mCamera.setSnapshotMaxHeight(800);
        mCamera.setSnapshotMaxWidth(800);
        // These callbacks carry the recording state: a start resets the previous take and starts
        // timing, and a taken video stores the file path and rebuilds the UI.
        mCamera.addCameraListener(new CameraListener() {
            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                super.onVideoTaken(result);
                recordedFilePath = result.getFile().getPath();
                mIsFileRecording = false;
                // Because onVideoRecordingStart resets the count to 0 first, a finished take
                // leaves it at 1, which makes the next button press upload instead of record.
                recordedFilesCount++;
               updateRecordUI();
            }
            @Override
            public void onVideoRecordingEnd() {
                super.onVideoRecordingEnd();

            }
            @Override
            public void onVideoRecordingStart() {
                super.onVideoRecordingStart();
                // Each new take replaces the old one: count and path are cleared, and the
                // chronometer base is set to now so it counts from 00:00.
                recordedFilesCount = 0;
                recordedFilePath = "";
                mChronometer.setBase(SystemClock.elapsedRealtime());
                mChronometer.start();
                mRecordProgressCtl.startRecording();
            }
        });

    }

    /**
     * Restores the idle button look and hides the button so it can't be pressed again, then
     * stopRecord(true) uploads the take and finishes.
     */
    private void onNextClick() {
        clearRecordState();
        mRecordView.setBackgroundResource(R.drawable.rd_record_bg);
        findViewById(R.id.mShapIV).setVisibility(View.VISIBLE);
        findViewById(R.id.mRectangleIconIV).setVisibility(View.GONE);
        mRecordView.setVisibility(View.GONE);
        stopRecord(true);
    }

    /**
     * Example: the first press starts a take, the second stops it, and once a take long enough to
     * keep has arrived, a third press uploads it.
     */
    private void onRecordClick() {
        if (mIsFileRecording) {
            stopRecord(false);
        } else {
            if (recordedFilesCount >= 1) {
                onNextClick();
            } else {
                startRecord();
            }
        }
    }

    /**
     * Only the count is reset; the stored path and the file on disk are left as they are.
     */
    private void rollBackClipForError() {
        recordedFilesCount = 0;
    }

    /**
     * Confirming stops the chronometer, clears the recording flag and finishes the activity;
     * touching outside dismisses the dialog without leaving.
     */
    private void showExitConfirm() {
        SystemAlertDialog dialogExt = new SystemAlertDialog(this, 0);
        dialogExt.setMessage("确定退出视频录制吗？");
        dialogExt.setConfirmText("确定").setCancelText("取消");
        dialogExt.setOnConfirmListener(new SystemAlertDialog.ClickListener() {
            @Override
            public void onClick(SystemAlertDialog dialog) {
                dialog.dismiss();
                mChronometer.stop();
                mIsFileRecording = false;
                finish();
            }
        });
        dialogExt.setCanceledOnTouchOutside(true);
        dialogExt.show();
    }

    /**
     * The loading dialog is built once and reused, and is shown only while the activity is neither
     * finishing nor destroyed, since a dialog cannot be attached to a dead activity's window.
     */
    private void showMProgress(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
            mProgressDialog.setCancelable(false);
        }
        if (!isFinishing() && !isDestroyed()) {
            mProgressDialog.showMessage(msg);
            mProgressDialog.show();
        }
    }

    public static void startActivity(Context context, String strTitle) {
        startActivity(context, false, strTitle);
    }

    /**
     * Title and flag travel as the "title" and "isAuthen" extras that onCreate reads back; the
     * two-argument overload passes false.
     */
    public static void startActivity(Context context, boolean isAuthen, String strTitle) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("isAuthen", isAuthen);
        intent.putExtra("title", strTitle);
        context.startActivity(intent);
    }

    private void startBgm(String path) {
    }

    /**
     * Plays only when a path was recorded and the file exists, so after a reset clears the path
     * the view stays hidden.
     */
    private void startPlayVideo() {
        if (!TextUtils.isEmpty(recordedFilePath) && new File(recordedFilePath).exists()) {
            if (mVideoView != null) {
                mVideoView.setVisibility(View.VISIBLE);
                if (playerManager != null) {
                    playerManager.setupPlayback(this, recordedFilePath, true);
                    playerManager.startPlaying();
                }
            }
        }
    }

    private void startRecord() {
        if (mIsFileRecording) {
            return;
        }
        mRecordSeekBar.setVisibility(View.GONE);
        // The current time in milliseconds gives each take a new file name in the take folder.
        mRecordUrl = getRecordFileFolder() + System.currentTimeMillis() + ".mp4";

        LogUtils.logWithObject(TAG, "record url:" + mRecordUrl);

        // takeVideo only starts recording; the file is complete when onVideoTaken fires.
        mCamera.takeVideo(new File(mRecordUrl));

        if (musicFile != null && musicFile.exists()) {
            startBgm(musicFile.getPath());
        }
        // The flag is set right after the request rather than in onVideoRecordingStart, so a quick
        // second press already takes the stop path.
        mIsFileRecording = true;
        // Swaps the round shape for the rectangle icon to show that the button now stops the take.
        mRecordView.setBackgroundResource(R.mipmap.oval_icon);
        findViewById(R.id.mShapIV).setVisibility(View.GONE);
        findViewById(R.id.mRectangleIconIV).setVisibility(View.VISIBLE);
        mRecordView.setVisibility(View.VISIBLE);
    }

    private void stopBgm(boolean isReset) {
    }

    /**
     * Does nothing while a take is flagged as recording; since the flag is cleared only in
     * onVideoTaken, a stop request leaves the chronometer running until updateRecordUI handles it.
     */
    private void stopChronometer() {
        if (mIsFileRecording) {
            return;
        }
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.stop();
    }

    private void stopPlayVideo() {
        if (mVideoView != null) {
            mVideoView.setVisibility(View.INVISIBLE);
            if (playerManager != null) {
                playerManager.stopPlaying();
            }
        }
    }

    /**
     * The button is disabled first so taps are ignored until updateRecordUI re-enables it;
     * saveFinish true uploads and closes, false asks the camera to stop and waits for
     * onVideoTaken.
     */
    private void stopRecord(boolean saveFinish) {
        mRecordView.setEnabled(false);
        mRecordProgressCtl.stopRecording();
        stopChronometer();
        stopBgm(!saveFinish);
        if (saveFinish) {

            final String filesFolder = getRecordFileFolder();
            final String randomName = System.currentTimeMillis() + "";
            Dialog dialog = new MegerFilesAlertDialog(this, R.style.dialog);
            dialog.setCancelable(false);
            dialog.show();
            // runOnUiThread runs the action at once when called on the UI thread, which is where
            // the click handlers call this from, so the wait dialog is dismissed as soon as
            // onUploadVideo returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends the take's path with the selected music id; the first and last
                    // arguments are fixed values here.
                    VideoRecordManager.getInstance().onUploadVideo(2, recordedFilePath, musicCurId, "");
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            mCamera.stopVideo();
        }
    }

    /**
     * Called after each take and after a delete; the outcome depends first on whether the
     * controller passed its minimum point and then on whether a take exists.
     */
    private void updateRecordUI() {
        mRecordView.setEnabled(true);
        mRecordProgressCtl.stopRecording();
        if (mRecordProgressCtl.isPassMinPoint()) {
            if (recordedFilesCount >= 1) {
                //能合成
                mChronometer.setBase(SystemClock.elapsedRealtime() - mRecordProgressCtl.getRecordedTime());
                mChronometer.stop();
                // A kept take hides the record button and shows the button row and the preview in
                // its place.
                mRecordView.setVisibility(View.GONE);
                mBtnLL.setVisibility(View.VISIBLE);
                mChronometer.setTextColor(Color.parseColor("#00000000"));
                startPlayVideo();
            } else {
                rollBackClipForError();
                mChronometer.setTextColor(Color.parseColor("#00000000"));
                mRecordView.setBackgroundResource(R.drawable.rd_record_bg);
                findViewById(R.id.mShapIV).setVisibility(View.VISIBLE);
                findViewById(R.id.mRectangleIconIV).setVisibility(View.GONE);
                mRecordView.setVisibility(View.VISIBLE);
                mBtnLL.setVisibility(View.GONE);
                stopChronometer();
                stopPlayVideo();
            }

        } else {
            // A take shorter than the controller's minimum point is dropped from the UI and the
            // button returns to start mode.
            ToastUtil.showMessage("录制时间太短啦");

            rollBackClipForError();
            mChronometer.setTextColor(Color.parseColor("#00000000"));
            mRecordView.setBackgroundResource(R.drawable.rd_record_bg);
            findViewById(R.id.mShapIV).setVisibility(View.VISIBLE);
            findViewById(R.id.mRectangleIconIV).setVisibility(View.GONE);
            mRecordView.setVisibility(View.VISIBLE);
            mBtnLL.setVisibility(View.GONE);
            stopChronometer();
            stopPlayVideo();
        }
    }

    /**
     * dp px
     */
    public int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        float density = AppGlobals.context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Cancels the loading dialog if one was ever created; otherwise does nothing.
     */
    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Back is ignored while a countdown is in progress.
     */
    @Override
    public void onBackPressed() {
        if (isCountDowning) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Locks portrait and full screen with the screen kept on at 70% brightness, reads the launch
     * extras, then builds the views before the camera because its callbacks need them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.record_acitvity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 0.7f;
        getWindow().setAttributes(lp);
        VideoRecordManager.getInstance().setOnSelectMusicListener(this);
        isAuthen = getIntent().getBooleanExtra("isAuthen", false);
        mMainHandler = new Handler();
        mStrTitle = getIntent().getStringExtra("title");
        initViews();
        initksyRecordKit();
    }

    /**
     * Tears down pending handler messages, the listener registration on the singleton, which would
     * otherwise keep this activity reachable, then the progress controller and the player; an
     * IllegalStateException from any step is printed so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (mMainHandler != null) {
                mMainHandler.removeCallbacksAndMessages(null);
                mMainHandler = null;
            }
            stopBgm(true);
            VideoRecordManager.getInstance().setOnSelectMusicListener(null);
            mRecordProgressCtl.stop();
            mRecordProgressCtl.setRecordingLengthChangedListener(null);
            mRecordProgressCtl.release();

            if(playerManager!=null){
            playerManager.stopPlaying();
                playerManager.releasePlayer();

                playerManager = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens the exit confirmation and returns true, consuming the event so the
        // default back handling does not run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitConfirm();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Exceptions thrown by the superclass pause are printed and swallowed.
        try {
        super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the picked file and id; the file is checked when a take starts and the id is sent
     * with the upload.
     */
    @Override
    public void onSelectMusic(File file, int curId) {
        musicCurId = curId;
        musicFile = file;
        if (musicFile != null && musicFile.exists()) {
        }
    }

    /**
     * Non-cancelable wait dialog shown while the take is handed over; as an inner class it holds a
     * reference to this activity, and its content is set from the merge layout in onCreate.
     */
    public class MegerFilesAlertDialog extends AlertDialog {

        public MegerFilesAlertDialog(Context context, int themeResId) {
            super(context, themeResId);

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.merge_record_files_layout);
        }
    }
}
