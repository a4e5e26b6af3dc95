/*
 * Records a voice greeting of up to 60 seconds, lets the user preview it, uploads the file and
 * submits it as a customized greeting message. The int field state drives the UI through
 * applyState. Recorder and player listener callbacks move it: recording start goes to 1, recording
 * stop to 3, playback start to 2, playback stop back to 3, and delete resets to 0. Taps on the
 * audio frame act according to the current state rather than setting it directly. Submitting runs
 * in order: upload through UploadManager, store the returned URL, send a CustomizeGreetMsg through
 * BizLayer, then toast and finish.
 */
package com.eltalin.mine.skill;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsg;
import com.eltalin.base.network.entity.mine.skill.CustomizeGreetMsgList;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.audio2.AudioPlayerManager;
import app.greet.AudioLabelAdapter;
import app.permission.PermissionRequester;
import audio.AudioRecorder;
import upload.UploadManager;
import app.util.ClickUtils;
import app.util.StringUtils;
import app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

@SuppressLint("SetTextI18n")
@Route(path = "/mine/skill/VoiceRecordingActivity")
public class VoiceRecordingActivity extends BaseActivity implements AudioPlayerManager.PlayListener, AudioLabelAdapter.LabelSelectListener {
    public TextView sureButton;
    public ImageButton deleteButton;
    public ImageView playLeftIcon;
    public ImageView playRightIcon;
    public TextView statusText;
    public TextView timeText;
    public ImageView statusIcon;
    public AnimationDrawable leftAnimation;
    public AnimationDrawable rightAnimation;
    public String title;
    public int remainingSeconds;
    public AudioRecorder.Listener recordListener;
    /**
     * Wall-clock start of the current recording. stopRecord subtracts it to get voiceTime.
     */
    public long startTimeMillis;
    /**
     * voiceTime is in whole seconds, truncated. A 7.9-second recording gives 7.
     */
    public int recordSeconds, voiceTime;
    public CountDownTimer timer;
    public int state;// 0：重录；1：录制；2：播放；3:停止播放

    /**
     * audioPath is the local file set when recording stops. audioUrl is filled only after a
     * successful upload, and playback falls back to it when there is no local path.
     */
    public String audioUrl, audioPath;
    /**
     * Both extras are read back in installViews. topTipsBean is retrieved with
     * getSerializableExtra, so it has to survive that round trip.
     */
    public static void launch(Activity activity, String title, CustomizeGreetMsgList.TopTips topTipsBean) {
        Intent intent = new Intent(activity, VoiceRecordingActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("topTips", topTipsBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_recording;
    }

    @Override
    public void onSelect(int realLength) {
        remainingSeconds = realLength;
    }

    /**
     * Every view field must be assigned before applyState(0), because each state branch touches
     * them. Casting the play icons' drawables assumes the layout gives them AnimationDrawables;
     * anything else throws a ClassCastException here.
     */
    @Override
    public void installViews() {

        title = getIntent().getStringExtra("title");

        CustomizeGreetMsgList.TopTips topTipsBean = (CustomizeGreetMsgList.TopTips) getIntent().getSerializableExtra("topTips");

        mTitleBar.setTitle("语音录制");
        FrameLayout flAudio = findViewById(R.id.fl_audio);
        playLeftIcon = findViewById(R.id.iv_play_left);
        playRightIcon = findViewById(R.id.iv_play_right);
        statusText = findViewById(R.id.tv_audio_status);
        timeText = findViewById(R.id.tv_voice_time);
        statusIcon = findViewById(R.id.iv_audio_status);


        TextView tvTopCard = findViewById(R.id.tv_topCard);
        TextView tvCardTitle = findViewById(R.id.tv_card_title);
        TextView tvCardContent = findViewById(R.id.tv_card_content);

        // Without a topTips extra the card keeps its layout defaults. When present, getCard() is
        // dereferenced directly, so it must not be null.
        if (topTipsBean != null) {
            tvTopCard.setText(topTipsBean.getTopCard());
            tvCardTitle.setText(topTipsBean.getCard().getTitle());
            tvCardContent.setText(topTipsBean.getCard().getContent());
        }

        deleteButton = findViewById(R.id.ib_delete);
        deleteButton.setOnClickListener(this);
        playLeftIcon.setOnClickListener(this);
        playRightIcon.setOnClickListener(this);
        flAudio.setOnClickListener(this);
        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        leftAnimation = (AnimationDrawable) playLeftIcon.getDrawable();
        rightAnimation = (AnimationDrawable) playRightIcon.getDrawable();

        applyState(0);
        AudioPlayerManager.getInstance().addListener(this);
        // The recorder reports start and stop through this listener rather than through the calls
        // that trigger them. All UI changes for recording happen here.
        recordListener = new AudioRecorder.Listener() {
            @Override
            public void startRecord() {
                startTimeMillis = System.currentTimeMillis();
                applyState(1);
                startCountDown();
            }

            @Override
            public void stopRecord() {
                audioPath = AudioRecorder.getInstance().getFilePath();
                // Example: a start at 10,000 ms and a stop at 16,400 ms gives 6,400 / 1000 = 6
                // seconds.
                voiceTime = (int) ((System.currentTimeMillis() - startTimeMillis) / 1000);
                applyState(3);
                stopCountDown();
            }
        };
        AudioRecorder.getInstance().addListener(recordListener);
        // The uploader is initialized up front so uploadRecording can use it later.
        UploadManager.getInstance().init();
    }


    @Override
    public void onClick(int id) {
        super.onClick(id);
        // Runs after super so the base handling always happens, but fast repeated taps skip the
        // actions below.
        if (ClickUtils.isDoubleClick()) {
            return;
        }
        if (id == R.id.ib_delete) {
            AudioPlayerManager.getInstance().stop();
            ((TextView) findViewById(R.id.tv_check_status)).setText("");
            applyState(0);
        } else if (id == R.id.btn_sure) {
            uploadRecording();
        } else if (id == R.id.fl_audio) {
            handleRecordClick();
        }
    }

    public void onSubmitSuccess() {
        closeProgress();
        ToastUtil.showMessage("上传成功等待审核");
        finish();
    }

    /**
     * Both checks run before any progress indicator appears. A 4-second recording gets a toast and
     * goes no further. An empty path returns silently. If the upload succeeds, submitGreetMsg
     * takes over closing the progress indicator; if it fails, the indicator is closed right here.
     */
    public void uploadRecording() {

        if (voiceTime < 5) {
            ToastUtil.showMessage("录音时间不能少于5秒");
            return;
        }
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        showMProgress();
        UploadManager.getInstance().upload("custom_voice", audioPath, new UploadManager.UploadCallback() {
            @Override
            public void uploadSuccess(String waveUrl) {
                audioUrl = waveUrl;
                submitGreetMsg();
            }

            @Override
            public void uploadFail() {
                ToastUtil.showMessage("上传失败");
                closeProgress();
            }

            @Override
            public void uploadProgress(int uploadProgressPercent) {

            }

            @Override
            public void uploadEnd() {
            }
        });
    }

    /**
     * Type 1 is sent together with the uploaded URL and voiceTime. The progress indicator is
     * closed in onFinallyEnd and again through onSubmitSuccess, but the activity finishes only on
     * success.
     */
    public final void submitGreetMsg() {
        CustomizeGreetMsg bean = new CustomizeGreetMsg();
        bean.setTitle(title);
        bean.setType(1);
        bean.setUrl(audioUrl);
        bean.setVoiceTime(voiceTime);
        BizLayer.getInstance().getMineModule().setCustomizeGreetMsg(bean, new AresSubscriber() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object data) {
                onSubmitSuccess();
            }
        });
    }

    /**
     * State 0 asks for permission before recording. State 1 stops the recorder. State 2 stops
     * playback. State 3 starts playback. The resulting state change arrives later through the
     * recorder or player listener.
     */
    public final void handleRecordClick() {
        switch (state) {
            case 0:
                requestRecordPermission();
                break;
            case 1:
                AudioRecorder.getInstance().stop();
                break;
            case 2:
                AudioPlayerManager.getInstance().stop();
                break;
            case 3:
                // Plays the local file when there is one, otherwise the uploaded URL, under a
                // fixed tag string.
                if (StringUtils.isEmpty(audioPath)) {
                    AudioPlayerManager.getInstance().play(this, "SayuEnterStepVoiceActivity", audioUrl);
                } else {
                    AudioPlayerManager.getInstance().play(this, "SayuEnterStepVoiceActivity", audioPath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recording starts only in the granted callback. On denial nothing happens and the screen
     * stays in state 0.
     */
    public final void requestRecordPermission() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissions, "录制自定义语音", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> grantList) {
                AudioRecorder.getInstance().start();
            }

            @Override
            public void notOpen(List<String> noGrantList, String msg) {
            }
        });


    }

    /**
     * The confirm button depends only on having a local recording. The length check waits until
     * uploadRecording.
     */
    public final void updateSureButton() {
        sureButton.setEnabled(!TextUtils.isEmpty(audioPath));
    }

    /**
     * Unregisters the recorder and player listeners added in installViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioRecorder.getInstance().removeListener(recordListener);
        AudioPlayerManager.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is really finishing, not on every pause. Playback
        // stops, any recording in progress stops and the recording countdown ends.
        if (isFinishing()) {
            // The recorder is stopped only when it is actually recording.
            if (state == 1) {
                AudioRecorder.getInstance().stop();
            }
            AudioPlayerManager.getInstance().stop();
            AudioPlayerManager.getInstance().removeListener(this);
            stopCountDown();
        }
    }

    @Override
    public void startPlay(String tag, int hasPlayed) {
        applyState(2);
    }

    /**
     * Resets the time text first, but applyState(3) then replaces it with the preview label and
     * voiceTime.
     */
    @Override
    public void stopPlay(String tag, int hasPlayed) {
        timeText.setText("00:00");
        applyState(3);
    }

    /**
     * Any earlier timer is cancelled first, so only one runs at a time. It runs 60 s in 1 s ticks.
     * Each tick shows elapsed time: with 45,000 ms left, 60000 − 45000 = 15000 ms, shown as
     * "00:15". When time runs out, onFinish stops the recorder, which caps recordings at 60
     * seconds.
     */
    public final void startCountDown() {
        stopCountDown();
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.setText(TimeUtils.formatDate(60000 - (millisUntilFinished), new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }

            @Override
            public void onFinish() {
                timeText.setText(TimeUtils.formatDate(recordSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                AudioRecorder.getInstance().stop();
            }
        };
        timer.start();
    }

    /**
     * Safe to call repeatedly. Nulling the field makes a second call a no-op.
     */
    public final void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * This is the only method that writes state. It also resets every control the states share, so
     * each branch sets visibility, animations, time text and the confirm and delete buttons as a
     * full set.
     */
    public final void applyState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                statusIcon.setImageResource(R.mipmap.icon_record_mic);
                statusText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                playLeftIcon.setVisibility(View.GONE);
                playRightIcon.setVisibility(View.GONE);
                leftAnimation.stop();
                rightAnimation.stop();
                // Confirm stays disabled while idle (0) or recording (1). In states 2 and 3,
                // updateSureButton enables it only if a local file exists.
                sureButton.setEnabled(false);
                timeText.setText("00:00");
                deleteButton.setVisibility(View.GONE);
                break;
            case 1:
                statusIcon.setImageResource(R.mipmap.icon_record_rect);
                statusText.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                playLeftIcon.setVisibility(View.VISIBLE);
                playRightIcon.setVisibility(View.VISIBLE);
                leftAnimation.start();
                rightAnimation.start();
                sureButton.setEnabled(false);
                timeText.setText(TimeUtils.formatDate(voiceTime * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                deleteButton.setVisibility(View.GONE);
                break;
            case 2:
                statusIcon.setImageResource(R.mipmap.certification_suspended_new);
                statusText.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                playLeftIcon.setVisibility(View.VISIBLE);
                playRightIcon.setVisibility(View.VISIBLE);
                leftAnimation.start();
                rightAnimation.start();
                timeText.setText(TimeUtils.formatDate(voiceTime * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                updateSureButton();
                deleteButton.setVisibility(View.GONE);
                break;
            case 3:
                statusIcon.setImageResource(R.mipmap.certification_play_new);
                statusText.setVisibility(View.GONE);
                timeText.setVisibility(View.VISIBLE);
                playLeftIcon.setVisibility(View.GONE);
                playRightIcon.setVisibility(View.GONE);
                leftAnimation.stop();
                rightAnimation.stop();
                // The stopped state shows the recording's length behind a preview label. For
                // voiceTime 12 the text ends in "00:12".
                timeText.setText("试听 " + TimeUtils.formatDate(voiceTime * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                updateSureButton();
                deleteButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The player reports the seconds left in playback. With remaining 12 the text shows "00:12".
     */
    @Override
    public void countDown(String tag, int totalSeconds, int remaining) {
        timeText.setText(TimeUtils.formatDate(remaining * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
    }

}
