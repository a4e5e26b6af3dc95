/*
 * Lets the user record a voice clip of up to 60 seconds, play it back, and submit it for review.
 * Setup binds the views, then requests a reading template and the current review detail. The
 * review detail decides the starting state and which controls stay enabled. playState is the
 * shared state: updatePlayState redraws the views for each value, and handleAudioClick picks the
 * action for the current value. Recorder and player callbacks move it between values. Submitting
 * uploads the local file, sends the returned URL through applySayu, and finishes with RESULT_OK.
 */
package com.eltalin.mine.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.ReviewSkillBean;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.greet.AudioLabelAdapter;
import app.permission.PermissionRequester;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util4.DialogUtils;
import app.audio2.AudioPlayerManager;
import upload.UploadManager;
import audio.AudioRecorder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Route(path = "/user/PersonalRecordActivity")
@SuppressLint("SetTextI18n")
public class PersonalRecordActivity extends BaseActivity implements AudioPlayerManager.PlayListener, AudioLabelAdapter.LabelSelectListener {

    @Autowired
    String mUserId;
    public FrameLayout audioLayout;
    public ImageView leftPlayIcon, rightPlayIcon;
    public ImageView audioStatusIcon;
    public TextView audioTempText;
    public TextView voiceTimeText, audioStatusText;
    public AnimationDrawable leftAnimation, rightAnimation;
    /**
     * recordPath is the local file from the latest recording, and voiceUrl is the server copy from
     * the review detail or a finished upload. Playback and submission prefer recordPath whenever
     * it is set.
     */
    public String recordPath, voiceUrl;
    public AudioRecorder.Listener recordListener;
    public int duration;
    public ImageButton deleteButton;
    public CountDownTimer countDownTimer;
    /**
     * Wall-clock milliseconds taken when the recorder reports that it started. recordSeconds is
     * derived from it and truncated to whole seconds.
     */
    public long recordStartTime;
    public int recordSeconds;
    public int playState;//0待录音、1录音中、2试听中、3录音完成可试听
    public TextView sureButton;

    public int selectedIndex;

    @Override
    public void countDown(String voicePath, int mMaxDuration, int time) {
        // time is in seconds and is multiplied by 1000 because the formatter takes milliseconds,
        // so 75 is passed as 75000.
        voiceTimeText.setText(TimeUtils.formatDate(time * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
    }

    @Override
    public void startPlay(String voiceUrl, int duration) {
        updatePlayState(2);
    }

    @Override
    public void stopPlay(String voiceUrl, int mMaxDuration) {
        voiceTimeText.setText("00:00");
        // Playback ended, so return to the recorded-and-playable state. updatePlayState(3) then
        // writes the clip length into the time text.
        updatePlayState(3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_record;
    }

    @Override
    public void onSelect(int position) {
        this.selectedIndex = position;
    }

    @Override
    public void installViews() {
        findViewById(R.id.tvGetAudioTemp).setOnClickListener(this);
        findViewById(R.id.left_layout).setOnClickListener(this);
        audioTempText = findViewById(R.id.tvAudioTemp);
        audioLayout = findViewById(R.id.fl_audio);
        leftPlayIcon = findViewById(R.id.iv_play_left);
        rightPlayIcon = findViewById(R.id.iv_play_right);
        audioStatusText = findViewById(R.id.tv_audio_status);
        voiceTimeText = findViewById(R.id.tv_voice_time);
        audioStatusIcon = findViewById(R.id.iv_audio_status);
        deleteButton = findViewById(R.id.ib_delete);
        deleteButton.setOnClickListener(this);
        leftPlayIcon.setOnClickListener(this);
        rightPlayIcon.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        // These casts require the layout to give both play icons an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        leftAnimation = (AnimationDrawable) leftPlayIcon.getDrawable();
        rightAnimation = (AnimationDrawable) rightPlayIcon.getDrawable();

        // The requests start only after every view is bound, because their callbacks write into
        // these views.
        loadAudioTemplate();
        loadReviewDetails();

        // Registered here and removed in onDestroy, or earlier in onPause when the activity is
        // finishing.
        AudioPlayerManager.getInstance().addListener(this);
        recordListener = new AudioRecorder.Listener() {
            @Override
            public void startRecord() {
                // The start time is taken when the recorder reports it has started, not when the
                // user taps, so time spent in the permission prompt is not counted.
                recordStartTime = System.currentTimeMillis();
                updatePlayState(1);
                startCountDown();
            }

            @Override
            public void stopRecord() {
                recordPath = AudioRecorder.getInstance().getFilePath();
                // Elapsed time is truncated. For example, 4999 ms gives 4, which submitRecord then
                // rejects as shorter than 5 seconds.
                recordSeconds = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                updatePlayState(3);
                stopCountDown();
            }
        };
        AudioRecorder.getInstance().addListener(recordListener);
        // The upload manager is initialised during setup so it is ready before submitRecord can
        // call upload.
        UploadManager.getInstance().init();
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.ib_delete) {
            // Delete stops any playback, clears the review status text and returns to state 0.
            // recordPath keeps its value until the next recording replaces it, but state 0
            // disables submit.
            AudioPlayerManager.getInstance().stop();
            TextView tv_check_status = findViewById(R.id.tv_check_status);
            tv_check_status.setText("");
            updatePlayState(0);
        } else if (id == R.id.btn_sure) {
            submitRecord();
        } else if (id == R.id.fl_audio) {
            handleAudioClick();
        } else if (id == R.id.tvGetAudioTemp) {
            loadAudioTemplate();
        } else if (id == R.id.left_layout) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed before the recorder is stopped. A recording still running (state
        // 1) is stopped so it does not outlive the screen.
        AudioRecorder.getInstance().removeListener(recordListener);
        if (playState == 1) {
            AudioRecorder.getInstance().stop();
        }
        AudioPlayerManager.getInstance().removeListener(this);
        stopCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the activity is finishing, playback and the timer are stopped at pause instead of
        // waiting for onDestroy.
        if (isFinishing()) {
            AudioPlayerManager.getInstance().stop();
            AudioPlayerManager.getInstance().removeListener(this);
            stopCountDown();
        }
    }

    /**
     * The states are 0 idle with the mic icon, 1 recording, 2 playing and 3 recorded and playable.
     * Each case sets every view it touches, so the views never depend on the previous state. In
     * states 2 and 3, submit is enabled only when a local recordPath exists.
     */
    public final void updatePlayState(int state) {
        playState = state;
        switch (state) {
            case 0: {
                audioStatusIcon.setImageResource(R.mipmap.icon_record_mic);
                audioStatusText.setVisibility(View.VISIBLE);
                voiceTimeText.setVisibility(View.GONE);
                leftPlayIcon.setVisibility(View.GONE);
                rightPlayIcon.setVisibility(View.GONE);
                leftAnimation.stop();
                rightAnimation.stop();

                sureButton.setEnabled(false);
                voiceTimeText.setText("00:00");
                deleteButton.setVisibility(View.GONE);
                break;
            }
            case 1: {
                audioStatusIcon.setImageResource(R.mipmap.icon_record_rect);
                audioStatusText.setVisibility(View.GONE);
                voiceTimeText.setVisibility(View.VISIBLE);
                leftPlayIcon.setVisibility(View.VISIBLE);
                rightPlayIcon.setVisibility(View.VISIBLE);
                leftAnimation.start();
                rightAnimation.start();

                sureButton.setEnabled(false);
                // While recording, this shows the previous recordSeconds until the countdown's
                // ticks overwrite it.
                voiceTimeText.setText(TimeUtils.formatDate(recordSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                deleteButton.setVisibility(View.GONE);
                break;
            }
            case 2: {
                audioStatusIcon.setImageResource(R.mipmap.certification_suspended_new);
                audioStatusText.setVisibility(View.GONE);
                voiceTimeText.setVisibility(View.VISIBLE);
                leftPlayIcon.setVisibility(View.VISIBLE);
                rightPlayIcon.setVisibility(View.VISIBLE);
                leftAnimation.start();
                rightAnimation.start();

                voiceTimeText.setText(TimeUtils.formatDate(recordSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                updateSureButton();
                deleteButton.setVisibility(View.GONE);
                break;
            }
            case 3: {
                audioStatusIcon.setImageResource(R.mipmap.certification_play_new);
                audioStatusText.setVisibility(View.GONE);
                voiceTimeText.setVisibility(View.VISIBLE);
                leftPlayIcon.setVisibility(View.GONE);
                rightPlayIcon.setVisibility(View.GONE);
                leftAnimation.stop();
                rightAnimation.stop();

                // The playable state shows the listen label followed by the full clip length.
                voiceTimeText.setText("试听 " + TimeUtils.formatDate(recordSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                updateSureButton();
                deleteButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }


    public final void handleAudioClick() {
        // Each tap acts on the current state: idle asks for mic permission, recording stops the
        // recorder, and playing stops the player. The stop callbacks then move the state on.
        switch (playState) {
            case 0: {
                requestRecordPermission();
                break;
            }
            case 1: {
                AudioRecorder.getInstance().stop();
                break;
            }
            case 2: {
                AudioPlayerManager.getInstance().stop();
                break;
            }
            case 3: {
                // With no local recording, the server copy is played instead. This is the case
                // right after the review detail loads with an existing voiceUrl.
                if (StringUtils.isEmpty(recordPath)) {
                    AudioPlayerManager.getInstance().play(this, "SayuEnterStepVoiceActivity", voiceUrl);
                } else {
                    AudioPlayerManager.getInstance().play(this, "SayuEnterStepVoiceActivity", recordPath);
                }
                break;
            }
        }
    }

    public final void updateSureButton() {
        sureButton.setEnabled(!TextUtils.isEmpty(recordPath));
    }

    public final void requestRecordPermission() {
        // Recording starts only once RECORD_AUDIO is granted. The recorder's startRecord callback
        // then switches to state 1. If permission is refused, notOpen leaves the screen in state
        // 0.
        String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
        PermissionRequester.getInstance()
                .requestPermissionsArray(mActivity, permission, "声优认证时的语音录制", new PermissionRequester.PermissionCallback() {
                    @Override
                    public void open(List<String> permissions) {
                        AudioRecorder.getInstance().start();
                    }

                    @Override
                    public void notOpen(List<String> permissionsName, String permissions) {

                    }
                });
    }

    public final void startCountDown() {
        // Any earlier timer is cancelled first so only one countdown updates the time text.
        stopCountDown();
        // 最长录音60秒
        countDownTimer = new CountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is the 60-second limit minus the time remaining. For example, 45000
                // ms remaining shows 15000 ms, which is 00:15.
                voiceTimeText.setText(TimeUtils.formatDate(60000L - millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }

            @Override
            public void onFinish() {
                // At the limit, this shows the actual elapsed time and stops the recorder. Its
                // stopRecord callback then sets recordSeconds near 60 and moves to state 3.
                voiceTimeText.setText(TimeUtils.formatDate(System.currentTimeMillis() - recordStartTime, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                AudioRecorder.getInstance().stop();
            }
        };
        countDownTimer.start();
    }

    public final void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void loadAudioTemplate() {
        BizLayer.getInstance().getAccountModule().getAudioTemplate(new AresSubscriber<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> res) {
                // Only the "text" entry of the response is shown. If it is absent, get returns
                // null and the TextView shows empty text.
                audioTempText.setText(res.get("text"));
            }
        });
    }


    /**
     * Sent as the category of the review-detail request and copied into reviewSkill when a detail
     * arrives.
     */
    public String categoryId = "0";

    public final ReviewSkillBean reviewSkill = new ReviewSkillBean();

    public final void loadReviewDetails() {
        // The progress indicator is closed on success and again in onFinallyEnd.
        showMProgress();
        BizLayer.getInstance().getSkillModule().reviewDetails(categoryId, new AresSubscriber<SkillReviewDetail>() {
            @Override
            public void onSuccess(SkillReviewDetail skillReviewDetail) {
                closeProgress();
                applyReviewDetail(skillReviewDetail);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    public int reviewStatus;

    public final void applyReviewDetail(SkillReviewDetail skillReviewDetail) {
        // A null detail or a detail without info leaves the screen unchanged.
        if (skillReviewDetail != null && skillReviewDetail.getInfo() != null) {
            reviewSkill.setCategory_id(categoryId);
            reviewStatus = skillReviewDetail.getInfo().getStatus();
            voiceUrl = skillReviewDetail.getInfo().getVoiceUrl();
            // Idle state is used only when there is neither a server clip nor a local recording;
            // otherwise the clip is shown as playable.
            if (StringUtils.isEmpty(voiceUrl) && StringUtils.isEmpty(recordPath)) {
                updatePlayState(0);
            } else {
                updatePlayState(3);
                if (!StringUtils.isEmpty(skillReviewDetail.getInfo().getVoiceSeconds())) {
                    recordSeconds = Integer.parseInt(skillReviewDetail.getInfo().getVoiceSeconds());
                    // updatePlayState(3) ran before recordSeconds was updated, so the label is
                    // written again with the server's duration.
                    voiceTimeText.setText("试听 " + TimeUtils.formatDate(recordSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                }
            }
            TextView tv_check_status = findViewById(R.id.tv_check_status);
            // reviewStatus also decides whether upload success asks for confirmation in
            // submitRecord. In every case here, submit starts disabled; it turns on only through
            // updateSureButton after a new local recording.
            switch (reviewStatus) {
                case 0: {
                    findViewById(R.id.tv_check_status).setVisibility(View.GONE);
                    sureButton.setText("提交");
                    sureButton.setEnabled(false);
                    break;
                }
                // Under review, the delete button and the audio area are disabled as well, so no
                // new recording can be made until the status changes.
                case 1: {
                    //审核中
                    sureButton.setText("审核中");
                    sureButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                    audioLayout.setEnabled(false);
                    findViewById(R.id.tv_check_status).setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    // A failed review shows the server's remarks after the failure prefix.
                    tv_check_status.setText("审核失败：" + skillReviewDetail.getInfo().getRemarks());
                    tv_check_status.setTextColor(Color.parseColor("#FF6550"));
                    findViewById(R.id.tv_check_status).setVisibility(View.VISIBLE);
                    sureButton.setText("提交");
                    sureButton.setEnabled(false);
                    break;
                }
                case 3: {
                    tv_check_status.setText("审核通过");
                    tv_check_status.setTextColor(Color.parseColor("#50E3C2"));
                    findViewById(R.id.tv_check_status).setVisibility(View.VISIBLE);
                    sureButton.setText("提交");
                    sureButton.setEnabled(false);
                    break;
                }
            }
        }
    }

    public void submitRecord() {
        // The length check comes first, so a clip of 4 seconds or less shows a toast even when
        // recordPath is set.
        if (recordSeconds < 5) {
            ToastUtil.showMessage("录音时间不能少于5秒");
            return;
        }
        // With only a server clip and no local file there is nothing to upload, so the method
        // returns without a message.
        if (TextUtils.isEmpty(recordPath)) {
            return;
        }
        showMProgress();
        UploadManager.getInstance().upload("sayu", recordPath, new UploadManager.UploadCallback() {
            @Override
            public void uploadProgress(int progress) {

            }

            @Override
            public void uploadSuccess(String url) {
                // The uploaded URL replaces voiceUrl so that submitSayu sends the new clip.
                voiceUrl = url;
                // Status 0 asks for confirmation before the first submission. Cancelling closes
                // the progress indicator and leaves the recording in place to change.
                if (reviewStatus == 0) {
                    DialogUtils.showConfirmDialog(mActivity, "提交后，在审核结束前将不能点击修改", "返回修改", "立即提交", new DialogUtils.DialogCallback() {
                        @Override
                        public void onSureClick() {
                            submitSayu();
                        }

                        @Override
                        public void onCancelClick() {
                            closeProgress();
                        }
                    });
                } else {
                    submitSayu();
                }
            }

            @Override
            public void uploadFail() {
                // A failed upload shows a toast and closes the progress indicator.
                ToastUtil.showMessage("上传失败");
                closeProgress();
            }

            @Override
            public void uploadEnd() {

            }
        });
    }

    public final void submitSayu() {
        // The progress indicator opened in submitRecord stays up until this request ends, and
        // onFinallyEnd closes it.
        BizLayer.getInstance().getSkillModule().applySayu(voiceUrl, new AresSubscriber<Object>() {

            @Override
            public void onSuccess(Object entity) {
                finishWithSubmitted();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();

            }
        });
    }

    public void finishWithSubmitted() {
        closeProgress();
        ToastUtil.showMessage("提交成功等待审核人员审核");
        // RESULT_OK tells the calling screen that a submission was sent before this activity
        // closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

}
