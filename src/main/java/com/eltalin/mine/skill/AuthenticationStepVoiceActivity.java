/*
 * Records a voice clip of up to 60 seconds, lets the user play it back, and uploads it. The
 * recordState field drives every button's look through updateRecordState, and both the recorder
 * callbacks and the player callbacks move it between states. Tapping the record button asks for
 * the microphone permission and starts the recorder. Its startRecord callback starts a 60-second
 * countdown, and stopping, by tapping the ring or by the timer running out, stores the file path
 * and duration. The next button uploads the file. Then it either calls applySayu and opens the
 * suggestion page, or returns the URL and duration to the caller as the activity result.
 */
package com.eltalin.mine.skill;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.permission.PermissionRequester;
import app.audio2.AudioPlayerManager;
import audio.AudioRecorder;
import upload.UploadManager;
import app.util.StringUtils;
import app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetTextI18n")
public class AuthenticationStepVoiceActivity extends BaseActivity implements AudioPlayerManager.PlayListener {

    private int appId;
    private boolean isModify;
    private String voiceUrl;
    // 0 待录音, 1 录音中, 2 播放中, 3 已录音
    private int recordState;
    /**
     * Kept in a field so that onDestroy can remove the same listener instance that installViews
     * registered with the shared recorder.
     */
    private AudioRecorder.Listener recordListener;
    private TextView recordActionView;
    private TextView tryListenTipView, reRecordView, nextView;
    private TextView voiceTimeView;
    private DonutProgress countDownProgress;
    private CountDownTimer countDownTimer;
    /**
     * Wall-clock time set in startRecord; stopRecord subtracts it from the current time to get
     * recordSeconds.
     */
    private long recordStartTime;
    private String recordPath;
    private int voiceSecond;
    /**
     * Whole seconds of the last recording, truncated by integer division: 4999 ms gives 4, which
     * uploadVoice rejects as too short.
     */
    private int recordSeconds;
    private boolean isSayuVoiceModify;
    private String categoryId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_company_enter_step_voice;
    }

    @Override
    public void installViews() {
        ARouter.getInstance().inject(this);
        mTitleBar.setTitle("认证流程");
        Intent intent = getIntent();
        TextView info = (TextView) findViewById(R.id.tvInfo);
        // A missing "appid" extra defaults to 1, and the boolean extras default to false.
        appId = intent.getIntExtra("appid", 1);
        isModify = intent.getBooleanExtra("isModify", false);
        voiceUrl = intent.getStringExtra("voiceUrl");
        boolean isSkill = intent.getBooleanExtra("is_from_skill", false);
        categoryId = intent.getStringExtra("category_id");
        isSayuVoiceModify = intent.getBooleanExtra("sayuVoiceModify",false);
        // Registered before the views are looked up, so player callbacks can update this screen
        // once playback starts.
        AudioPlayerManager.getInstance().addListener(this);

        recordActionView = (TextView) findViewById(R.id.tv_record_action);
        countDownProgress = (DonutProgress) findViewById(R.id.progress_record_count_down);
        tryListenTipView = (TextView) findViewById(R.id.tv_record_try_listen_tip);
        reRecordView = (TextView) findViewById(R.id.tv_re_record);
        nextView = (TextView) findViewById(R.id.tv_next);
        voiceTimeView = (TextView) findViewById(R.id.tv_voice_time);

        recordActionView.setOnClickListener(this);
        countDownProgress.setOnClickListener(this);
        reRecordView.setOnClickListener(this);
        nextView.setOnClickListener(this);

        info.setText(isSkill ? "请上传一段好听的技能介绍" : "请上传一段好听的语音");

        // The recorder drives the state changes: starting moves to state 1 and runs the countdown,
        // and stopping moves to state 3 and cancels it.
        recordListener = new AudioRecorder.Listener() {

            @Override
            public void startRecord() {
                recordStartTime = System.currentTimeMillis();
                updateRecordState(1);
                startCountDown();
            }

            @Override
            public void stopRecord() {
                recordPath = AudioRecorder.getInstance().getFilePath();
                updateRecordState(3);
                cancelCountDown();
                // Computed after updateRecordState(3), so the recorded state shows before the
                // duration is known; only uploadVoice reads this value.
                recordSeconds = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
            }
        };

        AudioRecorder.getInstance().addListener(recordListener);

        // An existing voiceUrl from the caller opens the screen in the recorded state (3), so it
        // can be played back without recording again.
        if (StringUtils.isEmpty(voiceUrl) && StringUtils.isEmpty(recordPath)) {
            updateRecordState(0);
        } else {
            updateRecordState(3);
            if (voiceSecond != 0) {
                voiceTimeView.setText(TimeUtils.formatDate(voiceSecond * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }
        }
        // Initialised here, before any tap on the next button can call upload.
        UploadManager.getInstance().init();
    }

    /**
     * 申请录音权限
     */
    private void requestRecordPermission() {
        final String[] permissions = {Manifest.permission.RECORD_AUDIO};
        PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissions, "声优认证时的语音录制", new PermissionRequester.PermissionCallback() {

            @Override
            public void open(List<String> permissions) {
                // The recorder only starts once the permission is granted; a denial leaves the
                // screen in state 0 with nothing shown.
                AudioRecorder.getInstance().start();
            }

            @Override
            public void notOpen(List<String> denyPermissions, String message) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_record_action) {
            onRecordAction();
        } else if (id == R.id.progress_record_count_down) {
            // Tapping the countdown ring is the only manual way to stop a recording, since
            // onRecordAction ignores state 1.
            AudioRecorder.getInstance().stop();
        } else if (id == R.id.tv_re_record) {
            // Re-recording stops any playback first, then resets to state 0; recordPath keeps the
            // old file until the next stopRecord replaces it.
            AudioPlayerManager.getInstance().stop();
            updateRecordState(0);
        } else if (id == R.id.tv_next) {
            uploadVoice();
        }
    }

    /**
     * 跳转下一步界面
     */
    public void submitResult() {
        closeProgress();
        // In modify mode applySayu has already stored the voice, so this opens the suggestion page
        // with appid 1; otherwise the URL and duration go back to the caller.
        if (isSayuVoiceModify) {//假如是修改 提交
            ToastUtil.showMessage("提交成功");
            startSuggestActivity(this, 1, true, "");
        } else {//否则 不提交 只返回
            Intent intent = new Intent();
            intent.putExtra("voiceUrl", voiceUrl);
            intent.putExtra("voice_second", recordSeconds);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 上传录音
     */
    public void uploadVoice() {
        // Anything under 5 whole seconds is rejected before any upload, for example a 4.9 s clip
        // truncated to 4.
        if (recordSeconds < 5) {
            ToastUtil.showMessage("录音时间不能少于5秒");
            return;
        }
        showMProgress();
        // The uploaded file is the local recordPath; the returned URL replaces voiceUrl before it
        // is used by applySayu or sent back in submitResult.
        UploadManager.getInstance().upload("company_play_voice", recordPath, new UploadManager.UploadCallback() {
            @Override
            public void uploadSuccess(String url) {
                voiceUrl = url;
                if (isSayuVoiceModify) {//进入下一步
                    // Integer.parseInt throws NumberFormatException if the "category_id" extra is
                    // absent or not numeric.
                    BizLayer.getInstance().getSkillModule().applySayu(Integer.parseInt(categoryId),
                            url, new AresSubscriber<SkillReviewDetail>(){
                                @Override
                                public void onSuccess(SkillReviewDetail data) {
                                    closeProgress();
                                    submitResult();
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    super.onError(errorCode, errorMsg);
                                }

                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                    closeProgress();
                                }
                            });
                } else {
                    submitResult();
                }
            }

            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadFail() {
                closeProgress();
                ToastUtil.showMessage("上传失败");
            }

            @Override
            public void uploadEnd() {
            }
        });
    }

    /**
     * 跳转认证建议页
     */
    public void startSuggestActivity(Context context, int appId, boolean isFromStep, String interviewStatus) {
        Intent intent = new Intent(context, AuthenticationStepSuggestActivity.class);
        intent.putExtra("appid", appId);
        intent.putExtra("isModify", isFromStep);
        intent.putExtra("suggets", interviewStatus);
        intent.putExtra("category_id",categoryId);
        context.startActivity(intent);
    }

    private void onRecordAction() {
        // State 1 has no case here: during recording this view is hidden and the ring handles
        // stopping.
        switch (recordState) {
            case 0:
                requestRecordPermission();
                break;
            case 2:
                AudioPlayerManager.getInstance().stop();
                break;
            case 3:
                // A new local recording takes priority over the voiceUrl passed in; the remote URL
                // is only played when nothing has been recorded here.
                if (StringUtils.isEmpty(recordPath)) {
                    AudioPlayerManager.getInstance().play(this, "AuthenticationAudioActivity", voiceUrl);
                } else {
                    AudioPlayerManager.getInstance().play(this, "AuthenticationAudioActivity", recordPath);
                }
                break;
        }
    }

    private void startCountDown() {
        // Any earlier timer is cancelled first, so only one countdown updates the views at a time.
        cancelCountDown();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Shows elapsed time, not time left: with 45000 ms left it passes 15000 ms to the
                // "mm:ss" formatter.
                voiceTimeView.setText(TimeUtils.formatDate(60000 - millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));

                // This is the percentage of time remaining, despite its name: 45000 ms left gives
                // 75, so the ring shows 25 percent progress.
                int minutes = (int) (millisUntilFinished / 60000f * 100);
                countDownProgress.setProgress(100 - minutes);
            }

            @Override
            public void onFinish() {
                voiceTimeView.setText("00:60");
                countDownProgress.setProgress(100);
                // The 60-second cap stops the recorder the same way a tap on the ring does.
                AudioRecorder.getInstance().stop();
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Maps each state to view settings: 0 idle, 1 recording (ring shown), 2 playing, 3 recorded.
     * The next button is enabled only in states 2 and 3.
     */
    private void updateRecordState(int state) {
        recordState = state;
        switch (recordState) {
            case 0:
                recordActionView.setBackgroundResource(R.mipmap.ic_sayu_enter_record);
                countDownProgress.setVisibility(View.GONE);
                tryListenTipView.setVisibility(View.GONE);
                reRecordView.setVisibility(View.GONE);
                nextView.setEnabled(false);
                voiceTimeView.setText("00:00");
                break;
            case 1:
                recordActionView.setVisibility(View.GONE);
                countDownProgress.setVisibility(View.VISIBLE);
                countDownProgress.setProgress(0);
                tryListenTipView.setVisibility(View.GONE);
                reRecordView.setVisibility(View.GONE);
                nextView.setEnabled(false);
                // While recording starts, the time label shows the full 60 seconds until the first
                // tick overwrites it with elapsed time.
                voiceTimeView.setText(TimeUtils.formatDate(60000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                break;
            case 2:
                recordActionView.setVisibility(View.VISIBLE);
                recordActionView.setBackgroundResource(R.mipmap.ic_sayu_enter_playing);
                countDownProgress.setVisibility(View.GONE);
                tryListenTipView.setVisibility(View.VISIBLE);
                reRecordView.setVisibility(View.VISIBLE);
                nextView.setEnabled(true);
                break;
            case 3:
                recordActionView.setVisibility(View.VISIBLE);
                recordActionView.setBackgroundResource(R.mipmap.ic_sayu_enter_stoping);
                countDownProgress.setVisibility(View.GONE);
                tryListenTipView.setVisibility(View.VISIBLE);
                reRecordView.setVisibility(View.VISIBLE);
                nextView.setEnabled(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioRecorder.getInstance().removeListener(recordListener);
        AudioPlayerManager.getInstance().removeListener(this);
        cancelCountDown();
    }

    @Override
    public void onPause() {
        // When finishing, playback is stopped and the listener removed here, so player callbacks
        // no longer update this screen after it starts to close.
        if (isFinishing()) {
            AudioPlayerManager.getInstance().stop();
            AudioPlayerManager.getInstance().removeListener(this);
            cancelCountDown();
        }
        super.onPause();
    }

    @Override
    public void startPlay(String audioUrl, int progress) {
        // Any playback start reported by the shared player switches this screen to the playing
        // look.
        updateRecordState(2);
    }

    @Override
    public void countDown(String audioUrl, int progress, int secondLeft) {
        // During playback the label counts down the seconds remaining, unlike recording, which
        // counts up.
        voiceTimeView.setText(TimeUtils.formatDate(secondLeft * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
    }

    @Override
    public void stopPlay(String audioUrl, int progress) {
        voiceTimeView.setText("00:00");
        // The end of playback returns to the recorded state, so the clip can be played again,
        // re-recorded or uploaded.
        updateRecordState(3);
    }
}
