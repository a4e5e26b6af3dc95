/*
 * Runs a screen where the user records a voice sample, picks a label and submits both for review.
 * At start it loads the existing review detail for categoryId. That detail fills the label list,
 * restores any earlier voice URL and length, and locks or annotates controls by review status. The
 * int stage drives both the widgets (setStage) and what a tap on the audio area does
 * (onAudioClick). Recorder and player listener callbacks move it between 0 idle, 1 recording, 2
 * playing and 3 recorded. Submitting first uploads the local file, then sends the returned URL
 * with tagId to the server.
 */
package com.eltalin.mine.skill;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.RefreshSkillOpenEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.ReviewSkillBean;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import app.audio2.AudioPlayerManager;
import app.greet.AudioLabelAdapter;
import app.permission.PermissionRequester;
import audio.AudioRecorder;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util4.DialogUtils;
import upload.UploadManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the player listener (added in installViews) and as the label adapter's selection
 * listener (set in showLabelDialog); both callbacks update fields of this activity.
 */
@Route(path = "/skill/AuthenticationAudioActivity")
@SuppressLint({"SetTextI18n"})
public class AuthenticationAudioActivity extends BaseActivity implements AudioPlayerManager.PlayListener, AudioLabelAdapter.LabelSelectListener {

    // Route-injected key used both to request the review detail and as the category id copied into
    // reviewBean.
    @Autowired
    String categoryId;
    @Autowired
    String title;
    // Id sent with applySayu; set from the server detail in bindTags or from the confirmed dialog
    // choice, and 0 if neither happens.
    public int tagId;
    public FrameLayout audioLayout;
    public TextView hintView;
    /** 声优标签 */
    public TextView statusView;
    public ImageView leftPlayIcon;
    public ImageView rightPlayIcon;
    public TextView audioStatusView;
    public ImageView audioStatusIcon;
    public TextView voiceTimeView;
    public TextView sureButton;
    public ImageButton deleteButton;
    public String voicePath;// 本地录音的文件路径
    public String voiceUrl;// 网络上录音的连接

    // 状态stage：0：未录音 1：正在录音 2：正在播放 3：已经录音
    public int stage;
    // Recording length in whole seconds, from elapsed wall time in stopRecord or from the server
    // detail; uploadAndSubmit refuses values under 5.
    public int voiceSeconds;
    // Label names for the dialog; when filled from the server they are index-aligned with tags, so
    // selectedTagIndex indexes both lists.
    public final List<String> labels = new ArrayList<>();

    // Read only by the timer's onFinish to format the final time.
    public int countdownSeconds;
    public CountDownTimer countDownTimer;
    public AudioRecorder.Listener recordListener;
    /** 录音开始时间 */
    public long recordStartTime;
    public List<SkillReviewDetail.TagBean> tags;// 网络请求拿到的标签
    /** 审核状态 1：审核中 2：审核失败 3：审核通过 */
    public int reviewStatus;
    public int selectedTagIndex;// 选中的标签的下标
    public String selectedLabel = "";// 选中的标签名称 如：生活趣事
    public String initialLabel = "";

    // Recording starts only when RECORD_AUDIO is granted; the recorder's startRecord callback then
    // moves to stage 1. A denial does nothing, so the stage stays 0.
    public final void requestRecordPermission() {
        String[] permission = { Manifest.permission.RECORD_AUDIO };
        PermissionRequester.getInstance().requestPermissionsArray(mActivity, permission, "声优认证时的语音录制", new PermissionRequester.PermissionCallback() {
            @Override
            public void notOpen(List<String> permissions, String permissionString) {

            }

            @Override
            public void open(List<String> permissions) {
                AudioRecorder.getInstance().start();
            }
        });
    }

    @Override
    public void onSelect(int position) {
        // Only remembers the tapped position; label text and tagId are applied later when the
        // dialog's confirm button runs confirmLabel.
        selectedTagIndex = position;
    }

    @Override
    public void countDown(String filePath, int playEndRes, int millisInFuture) {
        // The value is multiplied by 1000 before being formatted as mm:ss, so 7 is shown as 00:07.
        voiceTimeView.setText(TimeUtils.formatDate(millisInFuture * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
    }

    // Only its category id is set, in bindReviewDetail.
    public final ReviewSkillBean reviewBean = new ReviewSkillBean();

    // The null check lets this run when no timer exists, as startCountDown, onPause and onDestroy
    // all call it unconditionally.
    public final void stopCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication_audio;
    }

    public int dpToPx(int dp) {
        // Uses the system display density rather than the activity's resources; for example 75dp
        // at density 2.75 gives 206.25, which rounds to 206.
        return Math.round(dp * (Resources.getSystem().getDisplayMetrics().density));
    }

    // Real display height, including system bars, minus 75dp; installViews gives each of three
    // rows a third of it.
    public final int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels - dpToPx(75);
    }

    @Override
    public void installViews() {
        setFullScreen(false);
        mTitleBar.setTitle(title);
        audioLayout = findViewById(R.id.fl_audio);
        hintView = findViewById(R.id.tv_hint);
        statusView = findViewById(R.id.tv_status);
        leftPlayIcon = findViewById(R.id.iv_play_left);
        rightPlayIcon = findViewById(R.id.iv_play_right);
        audioStatusView = findViewById(R.id.tv_audio_status);
        voiceTimeView = findViewById(R.id.tv_voice_time);
        audioStatusIcon = findViewById(R.id.iv_audio_status);
        findViewById(R.id.ll_select_label).setOnClickListener(this);
        deleteButton = findViewById(R.id.ib_delete);
        deleteButton.setOnClickListener(this);
        leftPlayIcon.setOnClickListener(this);
        rightPlayIcon.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        sureButton = findViewById(R.id.btn_sure);
        sureButton.setOnClickListener(this);
        // bindReviewDetail writes to the views looked up above, so those lookups must stay before
        // this request starts.
        loadReviewDetail();
        AudioPlayerManager.getInstance().addListener(this);

        // Start stamps the time, enters stage 1 and starts the 60-second timer; stop takes the
        // file path and elapsed seconds, enters stage 3 and cancels the timer.
        recordListener = new AudioRecorder.Listener() {
            @Override
            public void startRecord() {
                recordStartTime = System.currentTimeMillis();
                setStage(1);
                startCountDown();
            }

            @Override
            public void stopRecord() {
                voicePath = AudioRecorder.getInstance().getFilePath();
                // Integer division truncates, so 4999 ms gives 4 seconds, which uploadAndSubmit
                // then rejects as too short.
                voiceSeconds = (int) ((System.currentTimeMillis() - recordStartTime) / 1000L);
                setStage(3);
                stopCountDown();
            }
        };

        AudioRecorder.getInstance().addListener(recordListener);
        // Full width (-1 is MATCH_PARENT) and one third of the adjusted screen height for each of
        // the three rows.
        findViewById(R.id.mFirstLL).setLayoutParams(new LinearLayout.LayoutParams(-1, getScreenHeight() / 3));
        findViewById(R.id.mSecondLL).setLayoutParams(new LinearLayout.LayoutParams(-1, getScreenHeight() / 3));
        findViewById(R.id.mThirdLL).setLayoutParams(new LinearLayout.LayoutParams(-1, getScreenHeight() / 3));
        // Prepares the uploader before uploadAndSubmit can use it.
        UploadManager.getInstance().init();
    }

    // selectedTagIndex starts at 0, so confirming without tapping picks the first label; tagId
    // changes only when server tags exist, so fixed fallback labels leave it as it was.
    private void confirmLabel(Dialog dialog, View view) {
        selectedLabel = labels.get(selectedTagIndex);
        statusView.setText(selectedLabel);
        hintView.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        if (tags != null && !tags.isEmpty()) {
            tagId = tags.get(selectedTagIndex).getId();
        }
        dialog.dismiss();
    }

    public final void showLabelDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_label, null);
        RecyclerView tagList = dialogView.findViewById(R.id.rv_main);
        // The fixed labels are used only when bindTags left the list empty, meaning the server
        // detail had no tag list.
        if (labels.size() == 0) {
            labels.add("生活趣事");
            labels.add("日常聊天");
            labels.add("情感咨询");
            labels.add("情话大师");
            labels.add("体贴甜心");
            labels.add("虚拟恋人");
        }

        // The adapter gets the current label so it can mark it; taps come back through onSelect.
        AudioLabelAdapter adapter = new AudioLabelAdapter(selectedLabel);
        tagList.setAdapter(adapter);
        // Four columns, so the six fallback labels fill two rows (4 + 2).
        tagList.setLayoutManager(new GridLayoutManager(mActivity, 4));
        adapter.addData(labels);
        adapter.setListener(this);

        dialogView.findViewById(R.id.tv_renzheng_now).setOnClickListener(view -> this.confirmLabel(dialog, view));

        dialog.setContentView(dialogView);
        // The view was inflated without a parent, so it has layout params only after
        // setContentView; the width is then forced to the screen width.
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        dialogView.setLayoutParams(layoutParams);
        if (null != dialog.getWindow()) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
        dialog.show();
    }

    // Each stage maps to one action: 0 asks permission and records, 1 stops recording, 2 stops
    // playback, 3 plays. The stage itself changes later, in the recorder or player callbacks.
    public final void onAudioClick() {
        switch (stage) {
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
                // A fresh local recording takes precedence over the URL restored from the server.
                if (StringUtils.isEmpty(voicePath)) {
                    AudioPlayerManager.getInstance().play(this, "SayuEnterStepVoiceActivity", voiceUrl);
                } else {
                    AudioPlayerManager.getInstance().play(this, "SayuEnterStepVoiceActivity", voicePath);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.ll_select_label) {// 打开选标签的界面
            showLabelDialog();
        } else if (id == R.id.ib_delete) {// 点击删掉已经录好音的音频
            // Returning to stage 0 hides the delete button and disables submit until a new
            // recording reaches stage 3.
            AudioPlayerManager.getInstance().stop();
            this.setStage(0);
        } else if (id == R.id.btn_sure) {
            uploadAndSubmit();
        }

        if (id == R.id.fl_audio) {
            onAudioClick();
        }
    }

    // Needs at least 5 recorded seconds, then shows progress and uploads voicePath. On success the
    // returned URL becomes voiceUrl before submitting. Upload failure, or choosing to go back in
    // the confirm dialog, closes the progress; otherwise submitSkill's onFinallyEnd closes it.
    public void uploadAndSubmit() {
        if (voiceSeconds < 5) {
            ToastUtil.showMessage("录音时间不能少于5秒");
            return;
        }

        showMProgress();

        UploadManager.getInstance().upload("sayu", voicePath, new UploadManager.UploadCallback() {
            @Override
            public void uploadProgress(int progress) {}

            @Override
            public void uploadSuccess(String resultUrl) {
                voiceUrl = resultUrl;

                if (AuthenticationAudioActivity.this.reviewStatus == 0) {
                    DialogUtils.showConfirmDialog(AuthenticationAudioActivity.this.mActivity, "提交后，在审核结束前将不能点击修改", "返回修改", "立即提交", new DialogUtils.DialogCallback() {
                        @Override
                        public void onCancelClick() {
                            closeProgress();
                        }

                        @Override
                        public void onSureClick() {
                            submitSkill();
                        }
                    });

                } else {
                    submitSkill();
                }
            }

            @Override
            public void uploadFail() {
                ToastUtil.showMessage("上传失败");
                closeProgress();
            }

            @Override
            public void uploadEnd() {}
        });
    }

    @Override
    public void startPlay(String filePath, int playEndRes) {
        setStage(2);
    }

    @Override
    public void stopPlay(String filePath, int playEndRes) {
        voiceTimeView.setText("00:00");
        setStage(3);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Player and timer are released only when the activity is finishing, so a temporary pause
        // keeps playback going; onDestroy repeats the cleanup and also removes the recorder
        // listener.
        if (isFinishing()) {
            AudioPlayerManager.getInstance().stop();
            AudioPlayerManager.getInstance().removeListener(this);
            stopCountDown();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioRecorder.getInstance().removeListener(recordListener);
        AudioPlayerManager.getInstance().removeListener(this);
        stopCountDown();
    }

    /**
     * 绑定审核的详细信息
     */
    public final void bindReviewDetail(SkillReviewDetail detail) {
        // With no detail or info, nothing is bound and the stage keeps its field default of 0
        // without setStage being called.
        if ((null == detail) || (null == detail.getInfo())) {
            return;
        }
        reviewBean.setCategory_id(categoryId);
        reviewStatus = detail.getInfo().getStatus();
        voiceUrl = detail.getInfo().getVoiceUrl();
        bindTags(detail);
        // Stage 3 when either a server URL or a local recording exists, otherwise stage 0.
        if (StringUtils.isEmpty(voiceUrl) && StringUtils.isEmpty(voicePath)) {
            setStage(0);
        } else {
            setStage(3);
            if (!StringUtils.isEmpty(detail.getInfo().getVoiceSeconds())) {
                // The seconds string must be a decimal integer or parseInt throws. setStage(3)
                // already wrote the text using the old voiceSeconds; this rewrites it, so "90"
                // shows "试听 01:30".
                this.voiceSeconds = Integer.parseInt(detail.getInfo().getVoiceSeconds());
                voiceTimeView.setText("试听 " + TimeUtils.formatDate(this.voiceSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }
        }

        // Runs after setStage, so the submit-disabling here holds until a later stage change to 2
        // or 3 enables it again; other status values leave the controls as setStage left them.
        switch (reviewStatus) {
            case 1: {// 审核中
                sureButton.setText("审核中");
                sureButton.setEnabled(false);
                findViewById(R.id.ll_select_label).setEnabled(false);
                deleteButton.setEnabled(false);
                audioLayout.setEnabled(false);
                findViewById(R.id.tv_check_status).setVisibility(View.GONE);
                break;
            }
            case 2: {// 审核失败
                TextView tvCheckStatus = findViewById(R.id.tv_check_status);
                tvCheckStatus.setText("审核失败：" + detail.getInfo().getRemarks());
                tvCheckStatus.setTextColor(Color.parseColor("#FF6550"));
                tvCheckStatus.setVisibility(View.VISIBLE);
                sureButton.setText("提交");
                sureButton.setEnabled(false);
                break;
            }
            case 3: {// 审核成功
                TextView tvCheckStatus2 = findViewById(R.id.tv_check_status);
                tvCheckStatus2.setText("审核通过");
                tvCheckStatus2.setTextColor(Color.parseColor("#50E3C2"));
                tvCheckStatus2.setVisibility(View.VISIBLE);
                sureButton.setText("提交");
                sureButton.setEnabled(false);
                break;
            }
        }
    }

    // Clears labels even when the server sends no tags, so showLabelDialog falls back to its fixed
    // list; in that case hint and status visibility are left untouched. Example: tags with ids 3
    // and 7 and info tag "7" select index 1.
    public final void bindTags(SkillReviewDetail detail) {
        labels.clear();
        tags = detail.getTag();
        if (tags == null) {
            return;
        }
        for (SkillReviewDetail.TagBean tag : this.tags) {
            this.labels.add(tag.getLabel());
        }
        // The tag string must be a decimal integer or parseInt throws.
        if (!StringUtils.isEmpty(detail.getInfo().getTag())) {
            this.tagId = Integer.parseInt(detail.getInfo().getTag());
            boolean check = false;
            // The loop does not stop at a match, so if ids repeat the last matching tag wins.
            for (SkillReviewDetail.TagBean tag : this.tags) {
                if (this.tagId == tag.getId()) {
                    this.selectedLabel = tag.getLabel();
                    this.selectedTagIndex = this.tags.indexOf(tag);
                    statusView.setText(this.selectedLabel);
                    check = true;
                }
            }

            if (check) {
                hintView.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
            }
        } else {
            hintView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        }
    }

    // Records the stage and lays out the widgets for it; submit is enabled only in stages 2 and 3.
    // A value outside 0–3 is stored but changes no widget.
    public final void setStage(int stage) {
        this.stage = stage;
        switch (stage) {
            case 0: {// 未录音状态
                this.audioStatusIcon.setImageResource(R.mipmap.recording);
                this.audioStatusView.setVisibility(View.VISIBLE);
                this.voiceTimeView.setVisibility(View.GONE);
                this.leftPlayIcon.setVisibility(View.GONE);
                this.rightPlayIcon.setVisibility(View.GONE);
                sureButton.setEnabled(false);
                this.voiceTimeView.setText("00:00");
                this.deleteButton.setVisibility(View.GONE);
                break;
            }
            case 1: {// 正在录音状态
                this.audioStatusIcon.setImageResource(R.mipmap.certification_record);
                this.audioStatusView.setVisibility(View.GONE);
                this.voiceTimeView.setVisibility(View.VISIBLE);
                this.leftPlayIcon.setVisibility(View.VISIBLE);
                this.rightPlayIcon.setVisibility(View.VISIBLE);
                sureButton.setEnabled(false);
                // Shows the previous voiceSeconds until the timer's first tick overwrites it.
                this.voiceTimeView.setText(TimeUtils.formatDate(this.voiceSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                this.deleteButton.setVisibility(View.GONE);
                break;
            }
            case 2: {// 正在播放状态
                this.audioStatusIcon.setImageResource(R.mipmap.certification_suspended_new);
                this.audioStatusView.setVisibility(View.GONE);
                this.voiceTimeView.setVisibility(View.VISIBLE);
                this.leftPlayIcon.setVisibility(View.VISIBLE);
                this.rightPlayIcon.setVisibility(View.VISIBLE);
                sureButton.setEnabled(true);
                this.voiceTimeView.setText(TimeUtils.formatDate(this.voiceSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                this.deleteButton.setVisibility(View.GONE);
                break;
            }
            case 3: {// 已经录音状态
                this.audioStatusIcon.setImageResource(R.mipmap.certification_play_new);
                this.audioStatusView.setVisibility(View.GONE);
                this.voiceTimeView.setVisibility(View.VISIBLE);
                this.leftPlayIcon.setVisibility(View.GONE);
                this.rightPlayIcon.setVisibility(View.GONE);
                this.voiceTimeView.setText("试听 " + TimeUtils.formatDate(this.voiceSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                sureButton.setEnabled(true);
                this.deleteButton.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    // 提交审核
    public final void submitSkill() {
        // On success, posts RefreshSkillOpenEvent on the bus and finishes through onSubmitSuccess;
        // onFinallyEnd closes the progress on every outcome.
        BizLayer.getInstance().getSkillModule().applySayu(this.tagId, this.voiceUrl, new AresSubscriber<Object>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object result) {
                RxBus.getDefault().post(new RefreshSkillOpenEvent());
                onSubmitSuccess();
            }
        });
    }

    public final void loadReviewDetail() {
        // The progress shown here is closed in onSuccess and again in onFinallyEnd, which covers
        // the error path.
        showMProgress();
        BizLayer.getInstance().getSkillModule().reviewDetails(categoryId, new AresSubscriber<SkillReviewDetail>() {
            @Override
            public void onSuccess(SkillReviewDetail detail) {
                closeProgress();
                bindReviewDetail(detail);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }
        });
    }

    // Picks one of two toasts by comparing voiceUrl with initialLabel, then finishes the activity.
    public void onSubmitSuccess() {
        closeProgress();
        if (this.voiceUrl.equals(this.initialLabel)) {
            ToastUtil.showMessage("标签修改成功无需审核");
        } else {
            ToastUtil.showMessage("提交成功等待审核人员审核");
        }
        finish();
    }

    // Restarts a 60-second timer ticking each second. Each tick shows the elapsed time, so 45000
    // ms remaining shows 00:15. On finish it stops the recorder, whose stopRecord callback moves
    // to stage 3, which caps a recording at about one minute.
    public final void startCountDown() {
        stopCountDown();
        this.countDownTimer = new CountDownTimer(60000L, 1000L) {
            public void onFinish() {
                voiceTimeView.setText(TimeUtils.formatDate(countdownSeconds * 1000, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                AudioRecorder.getInstance().stop();
            }

            public void onTick(long millisUntilFinished) {
                voiceTimeView.setText(TimeUtils.formatDate(60000 - millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }
        }.start();
    }
}
