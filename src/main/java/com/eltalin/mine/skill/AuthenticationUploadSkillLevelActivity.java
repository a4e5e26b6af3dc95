/*
 * Runs a skill certification form where the user picks a grade, tags, an area, a proof image and a
 * voice clip, then submits them for review. installViews reads the category id and title, wires
 * views, builds the grade picker and requests the review detail; bindReviewDetail then fills the
 * form from that detail according to its status code. Changes from the picker, the dialog and the
 * three child screens (request codes 21, 2 and 4) are written into the shared skillBean, and
 * updateSubmitEnabled re-checks it after each change. On confirm, a newly picked image is uploaded
 * first and submitReviewRequest then sends skillBean.
 */
package com.eltalin.mine.skill;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.maning.imagebrowserlibrary.LargeImageBrowserActivity;
import com.maning.imagebrowserlibrary.model.ImageDetailBean;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.RefreshSkillOpenEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.ReviewSkillBean;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoaderUtils;
import com.eltalin.mine.R;

import app.greet.AudioLabelAdapter;

import app.util.LogUtils;
import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import picker3.OptionPicker;

import app.util4.PictureResultParser;

import app.audio2.SimplePlayerHelper;

import image.PhotoPicker;

import upload.UploadManager;

import picker2.OptionPickerBuilder;

/**
 * 上传技能认证
 */
@SuppressLint("SetTextI18n")
public class AuthenticationUploadSkillLevelActivity extends BaseActivity implements AudioLabelAdapter.LabelSelectListener {
    /**
     * View references are assigned only in initViews, so every other method assumes installViews
     * has already run.
     */
    private TextView uploadImageText;
    private ImageView levelDetailImage, resetImage, sampleImage;
    private TextView recordVoiceText;
    private TextView levelText, labelChooseText;
    private TextView labelOneText;
    private TextView labelTwoText;
    private TextView labelThreeText;
    private LinearLayout recordLayout;
    private TextView recordText;
    private TextView confirmButton;
    /**
     * The options are filled by fillGrades from the server's grade list, and the chosen position
     * is mapped back through gradeList.
     */
    private OptionPicker<String> levelPicker;
    private List<SkillReviewDetail.GradeBean> gradeList;
    //审核不通过用来展示上次审核提交时用户选择的标签
    private final List<SkillReviewDetail.TagBean> selectedTags = new ArrayList<>(3);
    /**
     * The full tag list shown by the tag chooser; it comes from the review detail and is then
     * replaced by the list that screen returns.
     */
    private List<SkillReviewDetail.TagBean> tagList;
    private FrameLayout verifyingLayout;
    private TextView tipsText;
    private TextView hintText;
    private String categoryId;
    /**
     * Review status from the detail info. updateStatus handles 0 to 3, and while it is 1 the voice
     * entry does not open the recorder.
     */
    private int status;
    private SkillReviewDetail reviewDetail;
    private String voiceUrl;
    /**
     * Tag ids as strings: split from the saved comma list in loadTags, or rebuilt from the chooser
     * result. The same list instance is handed to skillBean.setTag.
     */
    private List<String> tagIds = new ArrayList<>();
    private int voiceSeconds;
    /**
     * Display labels in the same order as gradeList, so a picker position indexes both lists.
     */
    private final List<String> gradeLabels = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean isPlaying;
    /**
     * Request body built up across the screen; submitReviewRequest sends it as it stands at that
     * moment.
     */
    private final ReviewSkillBean skillBean = new ReviewSkillBean();
    /**
     * Local path of a newly picked image; when it is non-empty, confirm uploads it before
     * submitting.
     */
    private String imagePath;
    private String regionName = "";
    /**
     * Set by the area dialog's adapter through onSelect and read when its confirm view is tapped.
     * It starts at 0, so confirming without a tap takes the first region.
     */
    private int selectedRegionIndex;
    private List<String> regionList;
    private TextView areaText;

    /**
     * Both extras are read back under the same keys in installViews; the title goes to the title
     * bar.
     */
    public static void start(Activity activity, String title, String categoryId) {
        Intent intent = new Intent(activity, AuthenticationUploadSkillLevelActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_skill_level;
    }

    @Override
    public void onSelect(int position) {
        selectedRegionIndex = position;
    }


    /**
     * Requests the review detail for categoryId and hands the result to bindReviewDetail. The
     * progress indicator is closed both on success and in onFinallyEnd.
     */
    public void initData() {
        BizLayer.getInstance().getSkillModule().reviewDetails(categoryId, new AresSubscriber<SkillReviewDetail>() {
            @Override
            public void onSuccess(SkillReviewDetail bean) {
                closeProgress();
                bindReviewDetail(bean);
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

    @Override
    public void installViews() {
        // categoryId must be read before initData, because that request and later submissions use
        // it.
        categoryId = getIntent().getStringExtra("category_id");
        String title = getIntent().getStringExtra("title");
        initViews();
        // The picker must exist before the detail arrives, since fillGrades calls
        // levelPicker.setOptions.
        initLevelPicker();
        initData();
        mTitleBar.setTitle(title);

    }

    //释放播放的语音
    @Override
    public void onStop() {
        super.onStop();
        // Playback is released only when the screen is finishing, so a stop caused by going to a
        // child screen leaves the player alone.
        if (isFinishing()){
            SimplePlayerHelper.getInstance().release(mediaPlayer);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the photo picker opened with code 21. The local path is shown at once and
        // stored both in imagePath and as the bean's image URL, so the submit check passes before
        // any upload.
        if (requestCode == 21) {
            if (data != null) {
                String path = PictureResultParser.getPicturePath(data);
                if (StringUtils.isEmpty(path)) return;
                ImageLoaderUtils.load(this, path, levelDetailImage);
                imagePath = path;
                skillBean.setImage_url(path);
                hideUploadText();
                updateSubmitEnabled();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            //标签返回的list 处理
            if (data != null) {
                // The chooser returns the whole tag list with selection flags; ids and beans are
                // rebuilt only from the entries marked selected.
                tagList = (List<SkillReviewDetail.TagBean>) data.getSerializableExtra("skill_label_list");
                if (tagIds != null) {
                    tagIds.clear();
                } else {
                    tagIds = new ArrayList<>();
                }
                selectedTags.clear();
                for (SkillReviewDetail.TagBean bean : tagList) {
                    if (bean.isSelected()) {
                        tagIds.add(String.valueOf(bean.getId()));
                        selectedTags.add(bean);
                    }
                }
                skillBean.setTag(tagIds);
                // The chooser prompt is cleared only when a tag is chosen; with no tags it keeps
                // its text.
                if (tagIds.size() > 0) {
                    labelChooseText.setText("");
                }
                showTags(selectedTags);
                updateSubmitEnabled();
            }
        }
        //语音返回
        else if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data == null) return;
            voiceUrl = data.getStringExtra("voiceUrl");
            voiceSeconds = data.getIntExtra("voice_second", 0);
            recordLayout.setVisibility(voiceSeconds > 0 ? View.VISIBLE : View.GONE);
            recordVoiceText.setVisibility(voiceSeconds == 0 ? View.VISIBLE : View.GONE);
            if (voiceSeconds > 0) {
                recordText.setText(voiceSeconds + "");
                recordText.setTextColor(Color.parseColor("#ff77a5"));
                recordText.setTextSize(8);
                recordText.setSelected(false);
                recordText.setBackgroundResource(R.mipmap.ic_other_group_music);
            }
            skillBean.setVoice_url(voiceUrl);
            updateSubmitEnabled();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each of these three views reopens the picker, so the image can be replaced after one is
        // shown.
        if (id == R.id.ivResetImage || id == R.id.tvUplodaImage || id == R.id.ivLevelDetail) {
            PhotoPicker.create(mActivity, 21)
                    .selectPicture(false, "上传图片");
        } else if (id == R.id.tvLevelChoose) {
            levelPicker.show();
        } else if (id == R.id.rlSkillChoose) {
            // The tag chooser opens only after the review detail has loaded, so that it receives a
            // tag list.
            if (reviewDetail != null) {
                Intent intent = new Intent(this, SkillLabelChooseActivity.class);
                intent.putExtra("skill_label_list", (Serializable) tagList);
                startActivityForResult(intent, 2);
            }
        } else if (id == R.id.tvLookSample) {
            if (reviewDetail != null && reviewDetail.getInfo() != null) {
                // The sample image URL is the detail's domain joined to its case image path.
                String url = reviewDetail.getInfo().getDomain() + reviewDetail.getInfo().getCaseImage();
                openImagePreview(this, sampleImage, url);
                overridePendingTransition(0, 0);
            }
        } else if (id == R.id.tvConfirm) {
            showMProgress();
            // A newly picked local image goes through UploadManager first, and the returned URL
            // replaces the local path before the review is sent. With no new image, the URL
            // already in skillBean (taken from the earlier detail) is sent as it is.
            if (!TextUtils.isEmpty(imagePath)) {
                UploadManager.getInstance().upload("company_play_image", imagePath, new UploadManager.UploadCallback() {
                    @Override
                    public void uploadProgress(int progress) {
                    }

                    @Override
                    public void uploadSuccess(String url) {
                        // Callbacks can arrive after the screen starts closing, so the result is
                        // used only while it is not finishing.
                        if (!isFinishing()) {
                            skillBean.setImage_url(url);
                            hideUploadText();
                            submitReviewRequest();
                        }
                    }

                    @Override
                    public void uploadFail() {
                        LogUtils.logWithObject("UploadSkillLevel", "uploadFail");
                        if (!isFinishing()) {
                            ToastUtil.showMessage("上传失败");
                        }
                    }

                    @Override
                    public void uploadEnd() {
                        // uploadEnd closes the progress that confirm opened, including after a
                        // failed upload, where no submit call follows.
                        closeProgress();
                    }
                });
            } else {
                submitReviewRequest();
            }

        } else if (id == R.id.tvRecordVoice || id == R.id.rlChooseRecordVoice) {
            // When status is 1 the voice entry opens nothing.
            if (status != 1) {
                recordVoice();
            }

        } else if (id == R.id.tvRecord) {
            // Playback is offered when a length was returned or a URL is known; voiceUrl can come
            // from the recorder or from the detail.
            if (voiceSeconds > 0 || !TextUtils.isEmpty(voiceUrl)) {
                togglePlayVoice();
            }
        } else if (id == R.id.tvAreaChoose) {
            showAreaDialog();
        }
    }

    private void initViews() {
        levelText = findViewById(R.id.tvLevelChoose);
        labelChooseText = findViewById(R.id.tvLabelChoose);
        areaText = findViewById(R.id.tvAreaChoose);
        uploadImageText = findViewById(R.id.tvUplodaImage);
        hintText = findViewById(R.id.tv_hint);
        levelDetailImage = findViewById(R.id.ivLevelDetail);
        recordVoiceText = findViewById(R.id.tvRecordVoice);
        recordLayout = findViewById(R.id.llRecord);
        recordText = findViewById(R.id.tvRecord);
        tipsText = findViewById(R.id.tvTips);
        labelOneText = findViewById(R.id.tvLabelOne);
        labelTwoText = findViewById(R.id.tvLabelTwo);
        labelThreeText = findViewById(R.id.tvLabelThree);
        confirmButton = findViewById(R.id.tvConfirm);
        resetImage = findViewById(R.id.ivResetImage);
        sampleImage = findViewById(R.id.ivSample);
        verifyingLayout = findViewById(R.id.flSkillVerifying);
        findViewById(R.id.rlSkillChoose).setOnClickListener(this);
        findViewById(R.id.tvLevelChoose).setOnClickListener(this);
        findViewById(R.id.tvAreaChoose).setOnClickListener(this);
        findViewById(R.id.tvLookSample).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);
        findViewById(R.id.rlChooseRecordVoice).setOnClickListener(this);
        findViewById(R.id.tvRecordVoice).setOnClickListener(this);
        resetImage.setOnClickListener(this);
        uploadImageText.setOnClickListener(this);
        levelDetailImage.setOnClickListener(this);
        recordText.setOnClickListener(this);
    }

    /**
     * The button is enabled only when the category id and image URL are non-empty, the grade id is
     * not 0 and a tag list is set. The voice clip and area are not checked. Example: after only a
     * grade is picked, with no image, the button stays disabled.
     */
    public void updateSubmitEnabled() {
        confirmButton.setEnabled(!TextUtils.isEmpty(skillBean.getCategory_id())
                && !TextUtils.isEmpty(skillBean.getImage_url())
                && (skillBean.getGrade_id() != 0)
                && (skillBean.getTag() != null));
    }

    /**
     * Fills the form from the review detail. A null bean or null info hides the sample link and
     * changes nothing else; the category id is set on skillBean only when info is present.
     */
    private void bindReviewDetail(SkillReviewDetail bean) {
        reviewDetail = bean;
        findViewById(R.id.tvLookSample).setVisibility(bean == null || bean.getInfo() == null || TextUtils.isEmpty(bean.getInfo().getCaseImage()) ? View.GONE : View.VISIBLE);
        if (bean != null && bean.getInfo() != null) {
            String voice_seconds = bean.getInfo().getVoiceSeconds();
            recordText.setText(voice_seconds);
            // The stored voice URL is the domain joined to the relative path, which playback uses.
            voiceUrl = bean.getInfo().getDomain() + bean.getInfo().getVoiceUrl();
            skillBean.setCategory_id(categoryId);
            regionList = bean.getRegionList();
            SkillReviewDetail.InfoBean info = bean.getInfo();
            if (info != null) {
                int status = bean.getInfo().getStatus();
                this.status = status;
                //设置默认选择的等级
                fillGrades(bean);
                //设置默认选择的标签
                loadTags(bean, status);
                if (selectedTags.size() > 0) {
                    labelChooseText.setText("");
                }
                // updateStatus runs after loadTags, so the status branches that call showTags
                // display the tags restored for a submitted request.
                updateStatus(bean, status);
                showImage(bean, status);
                // Same visibility rule as the line at the start of this method, now reached only
                // when info is present.
                findViewById(R.id.tvLookSample).setVisibility(TextUtils.isEmpty(reviewDetail.getInfo().getCaseImage()) ? View.GONE : View.VISIBLE);
            }
            String strVoiceUrl = "";
            if (bean.getInfo() != null && bean.getInfo().getVoiceUrl() != null) {
                strVoiceUrl = bean.getInfo().getVoiceUrl();
            }

            // The voice views depend on the raw relative path, not on the joined voiceUrl, which
            // is never empty once the domain is prefixed.
            recordLayout.setVisibility(!TextUtils.isEmpty(strVoiceUrl) ? View.VISIBLE : View.GONE);
            recordVoiceText.setVisibility(TextUtils.isEmpty(strVoiceUrl) ? View.VISIBLE : View.GONE);
            regionName = bean.getInfo().getRegionName();
            if (!TextUtils.isEmpty(regionName)) {
                areaText.setText(regionName);
            }
            String areaName = areaText.getText().toString().trim();
            // The hint shows when the area text is empty or still reads the not-selected
            // placeholder.
            if (TextUtils.isEmpty(areaName) || "未选择".equals(areaName)) {
                hintText.setVisibility(View.VISIBLE);
            } else {
                hintText.setVisibility(View.GONE);
            }
            // A null region list from the server hides the area row and its divider.
            if (regionList == null) {
                findViewById(R.id.rlChooseArea).setVisibility(View.GONE);
                findViewById(R.id.mChooseAreaDivider).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rlChooseArea).setVisibility(View.VISIBLE);
                findViewById(R.id.mChooseAreaDivider).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies the per-status view state. 0 keeps the button disabled and shows the upload prompts;
     * 1 shows the verifying overlay; 2 shows the server remarks in the tips; 3 shows the passed
     * text. Statuses 1 to 3 also show the restored tags, and other values change nothing here.
     */
    private void updateStatus(SkillReviewDetail bean, int status) {
        switch (status) {
            case 0:
                confirmButton.setEnabled(false);
                uploadImageText.setVisibility(View.VISIBLE);
                resetImage.setVisibility(View.VISIBLE);
                break;
            case 1:
                showVerifyingState();
                showTags(selectedTags);
                break;
            case 2:
                resetImage.setVisibility(View.VISIBLE);
                tipsText.setText(bean.getInfo().getRemarks());
                tipsText.setTextColor(Color.parseColor("#ff6284"));
                confirmButton.setEnabled(false);
                showTags(selectedTags);
                break;
            case 3:
                resetImage.setVisibility(View.VISIBLE);
                tipsText.setText(getString(R.string.str_skill_verify_passed));
                tipsText.setTextColor(Color.parseColor("#39b1fd"));
                confirmButton.setEnabled(false);
                showTags(selectedTags);
                break;
        }
    }

    /**
     * For any status other than 0, the previous submission's image URL, grade id and tag ids are
     * copied into skillBean, so a resubmission can reuse them without new picks. The image is
     * shown from domain plus relative path.
     */
    private void showImage(SkillReviewDetail bean, int status) {
        if (status != 0) {
            skillBean.setImage_url(bean.getInfo().getImageUrl());
            skillBean.setGrade_id(bean.getInfo().getGradeId());
            skillBean.setTag(tagIds);
            ImageLoaderUtils.loadRound(levelDetailImage.getContext(), bean.getInfo().getDomain() + bean.getInfo().getImageUrl(), levelDetailImage, 5.0F);
        }
    }

    /**
     * The saved tags arrive as one string: one id without a comma, or comma-separated ids. For
     * example "4,9" adds "4" and "9" to tagIds.
     */
    private void loadTags(SkillReviewDetail bean, int status) {
        tagList = bean.getTag();
        String tagStr = bean.getInfo().getTag();
        if (!StringUtils.isEmpty(tagStr)) {
            if (!tagStr.contains(",")) {
                if (!tagStr.isEmpty()) {
                    tagIds.add(tagStr);
                }
            } else {
                String[] split = tagStr.split(",");
                for (String s : split) {
                    if (s != null)
                        tagIds.add(s);
                }
            }
        }
        // Only for a status other than 0 are tags whose id matches a saved id marked selected and
        // added to selectedTags, so the chooser opens with them checked.
        if (status != 0) {
            for (SkillReviewDetail.TagBean tagBean : tagList) {
                for (String ids : tagIds) {
                    if (String.valueOf(tagBean.getId()).equals(ids)) {
                        tagBean.setSelected(true);
                        selectedTags.add(tagBean);
                    }
                }
            }
        }
    }

    /**
     * Labels are added to gradeLabels in gradeList order and set as picker options. levelText
     * shows the label whose id equals the saved grade id; with no match it keeps its text.
     */
    private void fillGrades(SkillReviewDetail bean) {
        gradeList = bean.getGrade();
        for (SkillReviewDetail.GradeBean gradeBean : gradeList) {
            gradeLabels.add(gradeBean.getLabel());
        }
        levelPicker.setOptions(gradeLabels);
        for (SkillReviewDetail.GradeBean item : gradeList) {
            if (item.getId() == bean.getInfo().getGradeId()) {
                levelText.setText(item.getLabel());
                break;
            }
        }
    }

    private void initLevelPicker() {
        levelPicker = new OptionPickerBuilder(this, this::onLevelSelected).build();
    }

    private void onLevelSelected(int position) {
        // The picker can be shown before the detail arrives; with no grade list a selection does
        // nothing.
        if (gradeList == null) return;
        int id = gradeList.get(position).getId();
        skillBean.setGrade_id(id);
        levelText.setText(gradeList.get(position).getLabel());
        updateSubmitEnabled();
    }


    private void showAreaDialog() {
        final Dialog dialog = new Dialog(mActivity, R.style.BottomDialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_select_area, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_main);
        // When the server sent no regions, a three-entry fallback list is built here and kept in
        // regionList for later dialogs.
        if (regionList == null) {
            regionList = new ArrayList<>();
            regionList.add("全部");
            regionList.add("qq");
            regionList.add("微信");
        }
        // The adapter receives the current area name, and its selection callbacks reach onSelect
        // through the listener set below.
        AudioLabelAdapter adapter = new AudioLabelAdapter(regionName);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManger = new GridLayoutManager(mActivity, 3);
        recyclerView.setLayoutManager(layoutManger);
        adapter.addData(regionList);
        adapter.setListener(this);
        // Confirming stores the region at selectedRegionIndex in the area text and in skillBean,
        // then closes the dialog.
        view.findViewById(R.id.tv_renzheng_now).setOnClickListener(v -> {
            regionName = regionList.get(selectedRegionIndex);
            areaText.setText(regionName);
            skillBean.setRegionName(regionName);
            dialog.dismiss();
        });
        dialog.setContentView(view);
        //获得窗体的宽度
        int cWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = cWidth;
        view.setLayoutParams(params);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        }
        dialog.show();
    }

    /**
     * Shows up to three tag labels in order. A list of 0 hides all three views; any size above 3
     * leaves them as they were.
     */
    public void showTags(List<SkillReviewDetail.TagBean> tagList) {
        int size = tagList.size();
        if (size == 1) {
            labelOneText.setVisibility(View.VISIBLE);
            labelTwoText.setVisibility(View.GONE);
            labelThreeText.setVisibility(View.GONE);
            labelOneText.setText(tagList.get(0).getLabel());
        } else if (size == 2) {
            labelOneText.setVisibility(View.VISIBLE);
            labelTwoText.setVisibility(View.VISIBLE);
            labelThreeText.setVisibility(View.GONE);
            labelOneText.setText(tagList.get(0).getLabel());
            labelTwoText.setText(tagList.get(1).getLabel());
        } else if (size == 3) {
            labelOneText.setVisibility(View.VISIBLE);
            labelTwoText.setVisibility(View.VISIBLE);
            labelThreeText.setVisibility(View.VISIBLE);
            labelOneText.setText(tagList.get(0).getLabel());
            labelTwoText.setText(tagList.get(1).getLabel());
            labelThreeText.setText(tagList.get(2).getLabel());
        } else if (size == 0){
            labelOneText.setVisibility(View.GONE);
            labelTwoText.setVisibility(View.GONE);
            labelThreeText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay and the verifying text, and restyles the confirm button. It is used for
     * status 1 and after a successful submission.
     */
    private void showVerifyingState() {
        verifyingLayout.setVisibility(View.VISIBLE);
        tipsText.setText(getString(R.string.str_skill_verifying));
        tipsText.setTextColor(Color.parseColor("#9ba8b0"));
        confirmButton.setBackgroundResource(R.drawable.shape_skill_verify_status);
        confirmButton.setText(getString(R.string.str_skill_confirm_inverifying));
    }

    private void hideUploadText() {
        uploadImageText.setVisibility(View.GONE);
    }

    /**
     * Opens the large image browser for the URL or path, passing the source view's on-screen
     * position and size in the ImageDetailBean.
     */
    public final void openImagePreview(Context activity, View view, String urlOrPath) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Intent intent = new Intent(activity, LargeImageBrowserActivity.class);
        intent.putExtra("imageDetail", new ImageDetailBean(urlOrPath, location[0], location[1], view.getWidth(), view.getHeight()));
        activity.startActivity(intent);
    }

    //提交审核
    private void submitReviewRequest() {
        // Nothing is sent until the detail is loaded, since its domain is needed below.
        if (reviewDetail == null) return;
        final String imageUrl = skillBean.getImage_url();
        // The domain prefix is removed so the server gets a relative path; for example, domain D
        // joined to path P becomes P. A freshly uploaded URL without that prefix is sent
        // unchanged. The image URL must be non-null here.
        skillBean.setImage_url(imageUrl.replace(reviewDetail.getInfo().getDomain(), ""));
        BizLayer.getInstance().getSkillModule().reviewSkill(categoryId, skillBean, new AresSubscriber<Object>() {

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object bean) {
                ToastUtil.showMessage("提交成功，等待审核人员审核");
                // A RefreshSkillOpenEvent is posted on RxBus so that subscribers can reload, and
                // this screen switches to the verifying state.
                RxBus.getDefault().post(new RefreshSkillOpenEvent());
                showVerifyingState();
                closeProgress();
            }
        });


    }

    //录制语音
    private void recordVoice() {
        // The recorder receives the category id and a skill flag; its result returns under code 4
        // with the voice URL and length.
        Intent intent = new Intent(this, AuthenticationStepVoiceActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("is_from_skill", true);
        startActivityForResult(intent, 4);
    }

    //点击播放录音
    private void togglePlayVoice() {
        LogUtils.logWithObject("BObmStrVoiceUrl", voiceUrl);
        // A second tap stops playback. The playing state is set only in onPrepared, so a tap
        // before the clip is ready releases the old player and creates a new one.
        if (isPlaying) {
            if (mediaPlayer != null)
                SimplePlayerHelper.getInstance().release(mediaPlayer);
            mediaPlayer = null;
            isPlaying = false;
            recordText.setBackgroundResource(R.mipmap.ic_other_group_music);
        } else {
            if (mediaPlayer != null)
                SimplePlayerHelper.getInstance().release(mediaPlayer);

            // A new player is created for voiceUrl; the playing flag and icon change when it is
            // prepared and go back when playback completes.
            mediaPlayer = SimplePlayerHelper.getInstance().createPlayer(this, false,
                    voiceUrl, new SimplePlayerHelper.PlaybackCallback() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            isPlaying = true;
                            recordText.setBackgroundResource(R.mipmap.ic_other_group_music_playing);
                        }

                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            isPlaying = false;
                            recordText.setBackgroundResource(R.mipmap.ic_other_group_music);
                        }
                    });
        }

    }
}
