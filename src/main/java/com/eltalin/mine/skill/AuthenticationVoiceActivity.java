/*
 * Lets the user submit a skill review for one category: a voice clip, a picture and up to three
 * tags. installViews reads the category id and title from the intent and binds the views. It then
 * loads the review detail, whose status decides which state the screen shows and whether the
 * shared reviewBean is prefilled. Results from the voice recorder (request 4), the tag chooser (6)
 * and the photo picker (21) each fill reviewBean, and updateSubmitEnabled then sets the confirm
 * button. On confirm, a newly picked local picture is uploaded first; then the domain prefix is
 * stripped from both URLs and the review is posted.
 */
package com.eltalin.mine.skill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.maning.imagebrowserlibrary.LargeImageBrowserActivity;
import com.maning.imagebrowserlibrary.model.ImageDetailBean;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.RefreshSkillOpenEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.ElementVoice;
import com.eltalin.base.network.entity.mine.skill.ReviewSkillBean;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;

import app.util.JsonUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import app.util4.PictureResultParser;

import app.audio2.SimplePlayerHelper;

import upload.UploadManager;

import image.PhotoPicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 技能语音介绍
 */

public class AuthenticationVoiceActivity extends BaseActivity {
    public FrameLayout verifyingLayout;
    public ImageView sampleImageView, resetImageView, levelDetailView;
    public TextView recordVoiceView;
    public TextView labelChooseView;
    public TextView uploadImageView;
    public TextView tipsView;
    public TextView labelOneView, labelTwoView, labelThreeView;
    public LinearLayout recordLayout;
    public TextView recordTimeView;
    public TextView confirmView;

    /**
     * Read from the "category_id" extra in installViews. It is used for the detail fetch and the
     * submit, and is passed on to the recorder.
     */
    public String categoryId;
    /**
     * Set only from the recorder result; 0 hides the playback row and shows the record button
     * again.
     */
    public int voiceSeconds;
    /**
     * Holds domain plus path after bindReviewDetail, but the recorder's returned value after
     * request 4; playVoice plays whichever is current.
     */
    public String voiceUrl;
    /**
     * Local path of a newly picked picture; when non-empty, tvConfirm uploads it before
     * submitting.
     */
    public String imagePath;
    /**
     * Copy of the server status; 1 blocks opening the recorder from onClick.
     */
    public int authStatus;

    /**
     * Becomes true only in onPrepared, so a tap before preparation finishes creates a fresh player
     * instead of stopping the old one.
     */
    public boolean playing;
    public MediaPlayer mediaPlayer;
    public SkillReviewDetail reviewDetail;
    /**
     * Full tag list with selection flags, sent to SkillLabelChooseActivity as a Serializable extra
     * and replaced by the list it returns.
     */
    public List<SkillReviewDetail.TagBean> tagList;
    /**
     * Tags shown in the three label views, filled from the server in bindReviewDetail or from the
     * chooser result.
     */
    public final List<SkillReviewDetail.TagBean> selectedTags = new ArrayList<>(3);
    public List<String> selectedTagIds = new ArrayList<>();
    /**
     * Request body built up across the detail load and the activity results; its category, image,
     * voice and tag fields decide whether confirm is enabled.
     */
    public final ReviewSkillBean reviewBean = new ReviewSkillBean();

    /**
     * Puts the two extras that installViews reads back.
     */
    public static void launch(Activity context, String title, String categoryId) {
        Intent intent = new Intent(context, AuthenticationVoiceActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Must run after categoryId is read, because it ends by calling initData, which sends
     * categoryId to the server.
     */
    public final void bindViews() {
        recordVoiceView = (TextView) findViewById(R.id.tvRecordVoice);
        labelChooseView = (TextView) findViewById(R.id.tvLabelChoose);
        uploadImageView = (TextView) findViewById(R.id.tvUplodaImage);
        levelDetailView = (ImageView) findViewById(R.id.ivLevelDetail);
        tipsView = (TextView) findViewById(R.id.tvTips);

        labelOneView = (TextView) findViewById(R.id.tvLabelOne);
        labelTwoView = (TextView) findViewById(R.id.tvLabelTwo);
        labelThreeView = (TextView) findViewById(R.id.tvLabelThree);
        confirmView = (TextView) findViewById(R.id.tvConfirm);

        resetImageView = (ImageView) findViewById(R.id.ivResetImage);
        sampleImageView = (ImageView) findViewById(R.id.ivSample);
        verifyingLayout = (FrameLayout) findViewById(R.id.flSkillVerifying);

        //事件响应
        recordVoiceView.setOnClickListener(this);
        resetImageView.setOnClickListener(this);
        uploadImageView.setOnClickListener(this);
        levelDetailView.setOnClickListener(this);
        findViewById(R.id.tvLookSample).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.tvRecordVoice).setOnClickListener(this);
        findViewById(R.id.rlSkillChoose).setOnClickListener(this);
        findViewById(R.id.rlChooseLabel).setOnClickListener(this);

        recordLayout = (LinearLayout) findViewById(R.id.llRecord);
        recordTimeView = (TextView) findViewById(R.id.tvRecord);
        recordTimeView.setOnClickListener(this);
        // Loaded last, since bindReviewDetail writes into the views looked up above.
        initData();
    }

    /**
     * Toggles playback: when playing, it releases the player and restores the idle icon. Otherwise
     * it releases any earlier player and builds a new one for voiceUrl, whose callbacks flip the
     * playing flag and the icon.
     */
    public final void playVoice() {
        LogUtils.logWithObject("BObmStrVoiceUrl", voiceUrl);
        if (playing) {
            if (mediaPlayer != null) {
                SimplePlayerHelper.getInstance().release(mediaPlayer);
            }
            playing = false;
            recordTimeView.setBackgroundResource(R.mipmap.ic_other_group_music);
        } else {
            // Releasing first keeps at most one player alive for this screen.
            if (mediaPlayer != null) {
                SimplePlayerHelper.getInstance().release(mediaPlayer);
            }
            mediaPlayer = SimplePlayerHelper.getInstance().createPlayer(this, false, voiceUrl, new SimplePlayerHelper.PlaybackCallback() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playing = true;
                    recordTimeView.setBackgroundResource(R.mipmap.ic_other_group_music_playing);
                }

                @Override
                public void onCompletion(MediaPlayer mp) {
                    playing = false;
                    recordTimeView.setBackgroundResource(R.mipmap.ic_other_group_music);
                }
            });

        }
    }

    /**
     * Used both for server status 1 and after a successful submit, so both show the same overlay,
     * grey tip and restyled confirm button.
     */
    public final void showVerifyingState() {
        verifyingLayout.setVisibility(View.VISIBLE);
        tipsView.setText(getString(R.string.str_skill_verifying));
        tipsView.setTextColor(Color.parseColor("#9ba8b0"));
        confirmView.setBackgroundResource(R.drawable.shape_skill_verify_status);
        confirmView.setText(getString(R.string.str_skill_confirm_inverifying));
    }

    public final void hideUploadImageView() {
        uploadImageView.setVisibility(View.GONE);
    }

    /**
     * Packs the image string with the view's on-screen x, y, width and height into an
     * ImageDetailBean for LargeImageBrowserActivity.
     */
    public void openLargeImage(Context context, View view, String imageDetail) {

        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        Intent intent = new Intent(context, LargeImageBrowserActivity.class);
        ImageDetailBean bean = new ImageDetailBean(imageDetail, locations[0], locations[1], view.getWidth(), view.getHeight());
        intent.putExtra("imageDetail", bean);
        context.startActivity(intent);
    }

    /**
     * Needs reviewDetail loaded and both URLs set, because it dereferences all of them. Every
     * occurrence of the domain is removed, so with domain D an image URL of D + "a/b.jpg" becomes
     * "a/b.jpg". A value without D, such as a recorder URL on another host, is sent unchanged.
     */
    public final void submitReviewRequest() {
        String realImageUrl = reviewBean.getImage_url().replace(reviewDetail.getInfo().getDomain(), "");
        reviewBean.setImage_url(realImageUrl);

        String realVoiceUrl = reviewBean.getVoice_url().replace(reviewDetail.getInfo().getDomain(), "");
        reviewBean.setVoice_url(realVoiceUrl);

        BizLayer.getInstance().getSkillModule().reviewSkill(categoryId, reviewBean, new AresSubscriber<Object>() {
            @Override
            public void onSuccess(Object t) {
                ToastUtil.showMessage("提交成功，等待审核人员审核");
                // Tells other subscribers that the skill state changed, then locks this screen
                // into the verifying look.
                RxBus.getDefault().post(new RefreshSkillOpenEvent());
                showVerifyingState();
                closeProgress();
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

    /**
     * Request code 4 is the branch in onActivityResult that reads "voiceUrl" and "voice_second".
     */
    public final void openVoiceRecorder() {
        Intent intent = new Intent(this, AuthenticationStepVoiceActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("is_from_skill", true);
        startActivityForResult(intent, 4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication_voice;
    }

    /**
     * Progress is closed in onFinallyEnd as well as onSuccess, so error paths also hide it.
     */
    public final void initData() {
        showMProgress();
        BizLayer.getInstance().getSkillModule().reviewDetails(categoryId, new AresSubscriber<SkillReviewDetail>() {
            @Override
            public void onSuccess(SkillReviewDetail reviewDetail) {
                closeProgress();
                bindReviewDetail(reviewDetail);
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

    @Override
    public void installViews() {
        // categoryId must be set before bindViews, since bindViews triggers the network load.
        setFullScreen(false);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("category_id");
        String title = intent.getStringExtra("title");
        mTitleBar.setTitle(title);
        bindViews();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three request codes are handled. The picture branch (21) does not check resultCode; it
        // depends on data being present and a non-empty parsed path.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21) {
            if (data == null) {
                return;
            }
            String path = PictureResultParser.getPicturePath(data);
            if (StringUtils.isEmpty(path)) {
                return;
            }
            // Previews the local file and stores the raw path in reviewBean so the enable check
            // passes now. uploadSuccess later swaps the path for the uploaded URL.
            ImageLoadUtil.loadLocalImage(this, path, levelDetailView);
            imagePath = path;
            reviewBean.setImage_url(path);
            uploadImageView.setVisibility(View.GONE);
            updateSubmitEnabled();
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // Keeping the returned list means the next chooser launch opens with these selections.
            tagList = (List<SkillReviewDetail.TagBean>) data.getSerializableExtra("skill_label_list");
            // Rebuilds ids and tags from the flags. For example, five tags with only ids 3 and 7
            // flagged give ids ["3","7"] and two visible label views.
            if (selectedTagIds != null) {
                selectedTagIds.clear();
            } else {
                selectedTagIds = new ArrayList<>();
            }
            selectedTags.clear();
            for (SkillReviewDetail.TagBean tagBean : tagList) {
                if (tagBean.isSelected()) {
                    selectedTagIds.add(String.valueOf(tagBean.getId()));
                    selectedTags.add(tagBean);
                }
            }
            // The placeholder is cleared only when at least one tag is selected; selecting none
            // leaves its text as it was.
            if (selectedTagIds.size() > 0) {
                labelChooseView.setText("");
            }
            reviewBean.setTag(selectedTagIds);
            updateLabelViews(selectedTags);
            updateSubmitEnabled();
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // A missing "voice_second" extra defaults to 0, which is treated the same as no
            // recording.
            voiceUrl = data.getStringExtra("voiceUrl");
            voiceSeconds = data.getIntExtra("voice_second", 0);
            recordLayout.setVisibility(voiceSeconds > 0 ? View.VISIBLE : View.GONE);
            recordVoiceView.setVisibility(voiceSeconds == 0 ? View.VISIBLE : View.GONE);
            if (voiceSeconds > 0) {
                // Shows the bare second count, e.g. 12 becomes "12", over the idle music icon.
                recordTimeView.setText(voiceSeconds + "");
                recordTimeView.setTextColor(Color.parseColor("#ff77a5"));
                recordTimeView.setTextSize(8);
                recordTimeView.setSelected(false);
                recordTimeView.setBackgroundResource(R.mipmap.ic_other_group_music);
            }

            // The recorder's URL goes into the body as-is; submitReviewRequest strips the domain
            // only if it appears.
            reviewBean.setVoice_url(voiceUrl);

            updateSubmitEnabled();
        }
    }

    /**
     * An empty tag list still counts as set; only a null tag list disables confirm. For a fresh
     * review, reviewBean's tag stays unset until the chooser returns.
     */
    public void updateSubmitEnabled() {
        boolean isEnable = !TextUtils.isEmpty(reviewBean.getCategory_id()) && !TextUtils.isEmpty(reviewBean.getImage_url())
                && !TextUtils.isEmpty(reviewBean.getVoice_url()) && reviewBean.getTag() != null;
        confirmView.setEnabled(isEnable);
        LogUtils.logWithObject("BObisEnable", isEnable + reviewBean.toString());
    }

    /**
     * Shows the first N labels for N from 0 to 3; any other size leaves all three views unchanged.
     */
    public void updateLabelViews(List<SkillReviewDetail.TagBean> label) {
        int labelSize = label.size();
        if (labelSize == 1) {
            labelOneView.setVisibility(View.VISIBLE);
            labelTwoView.setVisibility(View.GONE);
            labelThreeView.setVisibility(View.GONE);

            labelOneView.setText(label.get(0).getLabel());
        } else if (labelSize == 2) {
            labelOneView.setVisibility(View.VISIBLE);
            labelTwoView.setVisibility(View.VISIBLE);
            labelThreeView.setVisibility(View.GONE);

            labelOneView.setText(label.get(0).getLabel());
            labelTwoView.setText(label.get(1).getLabel());
        } else if (labelSize == 3) {
            labelOneView.setVisibility(View.VISIBLE);
            labelTwoView.setVisibility(View.VISIBLE);
            labelThreeView.setVisibility(View.VISIBLE);

            labelOneView.setText(label.get(0).getLabel());
            labelTwoView.setText(label.get(1).getLabel());
            labelThreeView.setText(label.get(2).getLabel());
        } else if (labelSize == 0) {
            labelOneView.setVisibility(View.GONE);
            labelTwoView.setVisibility(View.GONE);
            labelThreeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the record button and rlChooseLabel open the recorder, and neither does anything
        // while status is 1.
        if (id == R.id.tvRecordVoice || id == R.id.rlChooseLabel) {
            if (authStatus == 1) {
                return;
            }
            openVoiceRecorder();
        } else if (id == R.id.rlSkillChoose) {
            // The chooser needs tagList from the loaded detail, so it stays closed until the load
            // has succeeded.
            if (reviewDetail == null)
                return;
            Intent intent = new Intent(this, SkillLabelChooseActivity.class);
            intent.putExtra("skill_label_list", (Serializable) tagList);
            startActivityForResult(intent, 6);
        } else if (id == R.id.ivResetImage || id == R.id.tvUplodaImage || id == R.id.ivLevelDetail) {
            // 拍照片
            PhotoPicker.create(mActivity, 21).selectPicture(false, "上传图片");
        } else if (id == R.id.tvLookSample) {
            // The sample image URL is the domain joined with the case-image path.
            if (reviewDetail == null || reviewDetail.getInfo() == null)
                return;
            String uri = reviewDetail.getInfo().getDomain() + reviewDetail.getInfo().getCaseImage();
            openLargeImage(this, sampleImageView, uri);
            // Passing 0 for both animations turns off the default activity transition for the
            // image browser.
            overridePendingTransition(0, 0);
        } else if (id == R.id.tvConfirm) {
            // With no newly picked picture, reviewBean already holds the server's relative image
            // path (or nothing), so the review is posted directly.
            if (TextUtils.isEmpty(imagePath)) {
                submitReviewRequest();
            } else {
                showMProgress();
                UploadManager.getInstance().uploadFile("company_play_image", imagePath, new UploadManager.UploadCallback() {

                    @Override
                    public void uploadProgress(int progress) {

                    }

                    @Override
                    public void uploadEnd() {
                        closeProgress();
                    }

                    @Override
                    public void uploadSuccess(String url) {
                        // Once the screen is finishing, the result is dropped so no views are
                        // touched and nothing is submitted.
                        if (isFinishing()) {
                            return;
                        }
                        closeProgress();
                        reviewBean.setImage_url(url);
                        hideUploadImageView();
                        submitReviewRequest();
                    }

                    @Override
                    public void uploadFail() {
                        // imagePath is kept, so tapping confirm again retries the upload.
                        LogUtils.logWithObject("AuthenticationAudio", "uploadFail");
                        ToastUtil.showMessage("图片上传失败，请重试");
                    }
                });
            }
        } else if (id == R.id.tvRecord) {
            // Plays only when there is a duration or a URL to play.
            if (voiceSeconds <= 0 && TextUtils.isEmpty(voiceUrl))
                return;
            playVoice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null detail or info leaves the screen as it is. Otherwise the voice duration is read from
     * the element JSON and shown, and becomes 0 when parsing yields null.
     */
    public final void bindReviewDetail(SkillReviewDetail reviewDetail) {
        if (reviewDetail == null || reviewDetail.getInfo() == null)
            return;
        this.reviewDetail = reviewDetail;
        ElementVoice elementVoice = JsonUtils.fromJson(reviewDetail.getInfo().getElement(), ElementVoice.class);
        int secondsVoice = elementVoice == null ? 0 : elementVoice.duration;
        recordTimeView.setText(String.valueOf(secondsVoice));
        // The field gets the full playable URL. The local variable declared below shadows it with
        // the relative path, which is used only for the visibility checks.
        voiceUrl = reviewDetail.getInfo().getDomain() + reviewDetail.getInfo().getVoiceUrl();

        // The sample link is shown only when a case image exists; the same check runs again at the
        // end of this method.
        findViewById(R.id.tvLookSample).setVisibility(TextUtils.isEmpty(this.reviewDetail.getInfo().getCaseImage()) ? View.GONE : View.VISIBLE);

        reviewBean.setCategory_id(categoryId);
        int status = reviewDetail.getInfo().getStatus();
        authStatus = status;
        String voiceUrl = reviewDetail.getInfo().getVoiceUrl();
        recordLayout.setVisibility(!TextUtils.isEmpty(voiceUrl) ? View.VISIBLE : View.GONE);
        recordVoiceView.setVisibility(TextUtils.isEmpty(voiceUrl) ? View.VISIBLE : View.GONE);
        tagList = reviewDetail.getTag();
        // Server tags are comma-separated ids, e.g. "3,7" becomes ["3","7"] and "5" becomes ["5"].
        String strTag = reviewDetail.getInfo().getTag();
        if (!StringUtils.isEmpty(strTag)) {
            if (strTag.contains(",")) {
                String[] array = strTag.split(",");
                for (String item : array) {
                    if (item != null)
                        selectedTagIds.add(item);
                }
            } else {
                if (!strTag.isEmpty())
                    selectedTagIds.add(strTag);
            }
        }

        // Only for a status other than 0 are the matching tags flagged and collected, so a fresh
        // review starts with nothing selected.
        if (status != 0) {
            for (SkillReviewDetail.TagBean tagBean : tagList) {
                for (String id : selectedTagIds) {
                    if (String.valueOf(tagBean.getId()).equals(id)) {
                        tagBean.setSelected(true);
                        selectedTags.add(tagBean);
                    }
                }
            }
        }

        if (selectedTags.size() > 0) {
            labelChooseView.setText("");
        }

        // Status 1 shows the verifying state, 2 shows the server remarks in red, and 3 shows the
        // passed text in blue. Status 0 opens the picture and upload controls. Every branch that
        // sets confirm leaves it disabled; the activity results turn it on.
        switch (status) {
            case 1:
                showVerifyingState();
                updateLabelViews(selectedTags);
                break;
            case 0:
                confirmView.setEnabled(false);
                uploadImageView.setVisibility(View.VISIBLE);
                resetImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                resetImageView.setVisibility(View.VISIBLE);
                tipsView.setText(reviewDetail.getInfo().getRemarks());
                tipsView.setTextColor(Color.parseColor("#ff6284"));
                confirmView.setEnabled(false);
                updateLabelViews(selectedTags);
                break;
            case 3:
                resetImageView.setVisibility(View.VISIBLE);
                tipsView.setText(getString(R.string.str_skill_verify_passed));
                tipsView.setTextColor(Color.parseColor("#39b1fd"));
                confirmView.setEnabled(false);
                updateLabelViews(selectedTags);
                break;

        }
        // For statuses other than 0, reviewBean is prefilled with the server's relative paths and
        // tag ids. A resubmit with no new picture therefore sends the stored paths back, and the
        // preview uses domain plus path.
        if (status != 0) {
            reviewBean.setImage_url(reviewDetail.getInfo().getImageUrl());
            reviewBean.setGrade_id(reviewDetail.getInfo().getGradeId());
            reviewBean.setVoice_url(reviewDetail.getInfo().getVoiceUrl());
            ImageLoadUtil.loadImageSimple(this, reviewDetail.getInfo().getDomain() + reviewDetail.getInfo().getImageUrl(), levelDetailView);
            reviewBean.setTag(selectedTagIds);
        }
        findViewById(R.id.tvLookSample).setVisibility(TextUtils.isEmpty(this.reviewDetail.getInfo().getCaseImage()) ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is released only when the activity is finishing, so a stop that is not
        // followed by finishing does not release it.
        if (isFinishing()) {
            SimplePlayerHelper.getInstance().release(mediaPlayer);
        }

    }
}
