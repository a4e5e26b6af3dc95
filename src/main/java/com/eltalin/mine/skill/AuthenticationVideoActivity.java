/*
 * Runs the screen where a user films or picks a short video and selects up to three tags to apply
 * for a skill category, then submits it for review. installViews injects the routed extras, wires
 * clicks and registers for recording results, then loadReviewDetails fetches the category's
 * current review state; dispatchReviewDetail fills the tag list, the previous video and the status
 * display from it. A local file in videoPath takes priority over the remote mVideoUrl for playback
 * and submission, and skillBean collects category, video, image, grade and tag ids until submit
 * uploads any local file and submitReview sends it.
 */
package com.eltalin.mine.skill;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.FileUtils;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import actionsheet.ActionSheetDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.maning.imagebrowserlibrary.LargeImageBrowserActivity;
import com.maning.imagebrowserlibrary.model.ImageDetailBean;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.RefreshSkillOpenEvent;
import com.eltalin.base.media.activity.VideoPlayActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.mine.skill.ReviewSkillBean;
import com.eltalin.base.network.entity.mine.skill.SkillReviewDetail;
import com.eltalin.base.videorecord.RecordActivity;
import com.eltalin.base.videorecord.util.VideoRecordManager;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.mine.R;
import com.yanzhenjie.album.Album;

import app.permission.PermissionRequester;

import app.util.StringUtils;
import app.util.TaskDispatcher;

import upload.UploadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/SkillAuthStepVideoActivity")
public class AuthenticationVideoActivity extends BaseActivity implements VideoRecordManager.OnUploadVideoListener {

    /**
     * Tag beans currently chosen, kept in the same order as the ids in selectedTagIds; the
     * capacity of three matches the three label views filled by showTagLabels.
     */
    private final List<SkillReviewDetail.TagBean> selectedTags = new ArrayList<>(3);
    /**
     * Request body for reviewSkill, built up by dispatchReviewDetail, refreshVideoView,
     * onActivityResult and submit before submitReview strips the domain from its video URL.
     */
    private final ReviewSkillBean skillBean = new ReviewSkillBean();
    /**
     * Absolute path of a locally recorded or picked video; when non-empty it wins over mVideoUrl
     * for playback, cover and upload.
     */
    public String videoPath;
    private ActionSheetDialog imageChoosePopup;
    private ImageView videoCover;
    private ImageView reuploadIcon;
    private ImageView playIcon;
    private ImageView sampleImage;
    private TextView confirmButton;
    private TextView addVideoHint;
    private TextView chooseLabelHint;
    private TextView tipsText;
    private TextView labelOne;
    private TextView labelTwo;
    private TextView labelThree;
    private FrameLayout verifyingLayout;
    @Autowired
    public String categoryId;
    @Autowired
    public int mVideoVerifyStatus;
    @Autowired
    public int mAppId;
    @Autowired
    public String mStrTitle;
    /**
     * Full remote URL of an already uploaded video; dispatchReviewDetail rebuilds it as domain
     * plus stored path, and a successful upload in submit replaces it.
     */
    @Autowired
    public String mVideoUrl = "";
    @Autowired
    String mVideoMessage;
    @Autowired
    String mVideoUrlPic; // 视频截图

    /**
     * Appended to mVideoUrl to request a cover image from the video host when there is no local
     * file to draw the cover from.
     */
    private String thumbnailSuffix = "?vframe/jpg/offset/1";

    /**
     * Full tag list for the category, passed to and returned from SkillLabelChooseActivity with
     * each bean's selected flag set.
     */
    private List<SkillReviewDetail.TagBean> tagList;
    private SkillReviewDetail reviewDetail;
    /**
     * Selected tag ids as strings; the same list object is handed to skillBean.setTag, so later
     * clears and adds change what will be submitted.
     */
    private List<String> selectedTagIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_skill_enter_step_video;
    }

    /**
     * Real display height, including system bars, minus 75dp; installViews gives each of the two
     * blocks half of it, e.g. 2400px at density 3 gives 2400 - 225 = 2175, so each block gets
     * 1087px after integer division.
     */
    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels - dpToPx(75);
    }

    /**
     * dp 转 px
     *
     * @param dp dp
     * @return 转化后px
     */
    public int dpToPx(int dp) {
        // Uses the system display density rather than this activity's resources and rounds to the
        // nearest pixel, e.g. 75dp at density 2.75 is 206.25, returned as 206.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void installViews() {

        // Must run first so mStrTitle and categoryId are set before the title is shown and the
        // review details are requested.
        ARouter.getInstance().inject(this);

        sampleImage = (ImageView) findViewById(R.id.ivSample);
        reuploadIcon = (ImageView) findViewById(R.id.iv_reupload_video);
        verifyingLayout = (FrameLayout) findViewById(R.id.flSkillVerifying);
        tipsText = (TextView) findViewById(R.id.tvTips);
        labelOne = (TextView) findViewById(R.id.tvLabelOne);
        labelTwo = (TextView) findViewById(R.id.tvLabelTwo);
        labelThree = (TextView) findViewById(R.id.tvLabelThree);

        RelativeLayout rlVideoArea = (RelativeLayout) findViewById(R.id.rl_video_area);
        chooseLabelHint = (TextView) findViewById(R.id.tvSkillLabelChoose);
        videoCover = (ImageView) findViewById(R.id.iv_sayu_enter_video_icon);
        playIcon = (ImageView) findViewById(R.id.iv_sayu_enter_icon);

        confirmButton = (TextView) findViewById(R.id.tvConfirm);

        // Each clickable view routes to this activity's onClick, which dispatches on the view id.
        reuploadIcon.setOnClickListener(this);

        addVideoHint = (TextView) findViewById(R.id.tv_sayu_enter_add_video);
        rlVideoArea.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.tvLookSample).setOnClickListener(this);
        findViewById(R.id.rlSkillChoose).setOnClickListener(this);

        // 注册视频上传
        VideoRecordManager.getInstance().register(this.getClass().getName(), this);

        // mStrTitle comes from the routed extras and is also passed to RecordActivity as its
        // title.
        mTitleBar.setTitle(mStrTitle);

        findViewById(R.id.mFirstLL).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight() / 2));
        findViewById(R.id.mSecondLL).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenHeight() / 2));

        // Everything shown about earlier submissions depends on this request; until it succeeds
        // reviewDetail stays null and submit does nothing beyond its empty-video check.
        loadReviewDetails();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results that carry data are handled; a cancelled chooser leaves the
        // current tags untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // Request code 3 is the one onClick uses when it opens SkillLabelChooseActivity.
                case 3: {
                    // The returned list replaces tagList entirely, and selection is rebuilt from
                    // each bean's isSelected flag rather than merged with the previous choice.
                    tagList = (List<SkillReviewDetail.TagBean>) data.getSerializableExtra("skill_label_list");
                    if (this.selectedTagIds != null) {
                        this.selectedTagIds.clear();
                    } else {
                        this.selectedTagIds = new ArrayList<>();
                    }
                    this.selectedTags.clear();
                    for (SkillReviewDetail.TagBean tagBean : tagList) {
                        if (tagBean.isSelected()) {
                            this.selectedTagIds.add(String.valueOf(tagBean.getId()));
                            this.selectedTags.add(tagBean);
                        }
                    }
                    // Hands the rebuilt id list to the request body so updateConfirmEnabled sees a
                    // non-null tag list.
                    this.skillBean.setTag(this.selectedTagIds);
                    if (this.selectedTags.size() > 0) {
                        chooseLabelHint.setText("");
                    }
                    showTagLabels(selectedTags);
                    updateConfirmEnabled();
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The video area plays the local file (mode "1") when there is one, otherwise the remote
        // URL (mode "2"), and only offers recording or picking when neither exists.
        if (id == R.id.rl_video_area) {
            if (!TextUtils.isEmpty(videoPath)) {
                // 本地播放
                VideoPlayActivity.startActivity(AuthenticationVideoActivity.this, "1", videoPath);
            } else if (!TextUtils.isEmpty(mVideoUrl)) {
                // 网络播放
                VideoPlayActivity.startActivity(AuthenticationVideoActivity.this, "2", mVideoUrl);
            } else {
                // 没有视频
                showUploadChoices();
            }
        } else if (id == R.id.tvConfirm) {
            submit();
        } else if (id == R.id.iv_reupload_video) {
            showUploadChoices();
        } else if (id == R.id.rlSkillChoose) {
            // tagList is sent so the chooser can show the current selection; the answer comes back
            // in onActivityResult under request code 3.
            Intent intent = new Intent(this, SkillLabelChooseActivity.class);
            intent.putExtra("skill_label_list", (Serializable) tagList);
            startActivityForResult(intent, 3);
        } else if (id == R.id.tvLookSample) {
            // The sample image URL is the review info's domain joined with its case image path, so
            // it can only open once the review details have loaded.
            if (this.reviewDetail != null && this.reviewDetail.getInfo() != null) {
                String samplePhotoPath = this.reviewDetail.getInfo().getDomain()
                        + this.reviewDetail.getInfo().getCaseImage();
                openImageBrowser(this, this.sampleImage, samplePhotoPath);
                // Removes the default window transition for the image browser just started.
                this.overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // Unregisters only when the activity is really closing, so the listener stays
            // registered while RecordActivity covers this screen and onUploadVideo can still
            // receive the recording.
            if (isFinishing()) {
                // 取消注册视频上传
                VideoRecordManager.getInstance().unRegister(this.getClass().getName());
            }
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUploadChoices() {
        // Item ids 1 and 2 are the values onPopupItemClick switches on to record or pick a video.
        final List<ActionSheetDialog.ActionSheetItem> items = new ArrayList<>();
        items.add(new ActionSheetDialog.ActionSheetItem(1, "录制视频"));
        items.add(new ActionSheetDialog.ActionSheetItem(2, "选择相册"));

        // The dialog is kept in a field so onPopupItemClick can dismiss it after handling a
        // choice.
        imageChoosePopup = new ActionSheetDialog(this).setOnItemClickListener(this::onPopupItemClick).setItems(items);
        imageChoosePopup.show();
    }

    private void onPopupItemClick(View view) {
        // The clicked view's tag holds the item id set in showUploadChoices; any value other than
        // 1 or 2 just dismisses the dialog.
        int type = (int) view.getTag();
        switch (type) {
            case 1: {
                recordVideo();
            }
            break;
            case 2: {
                pickVideo();
            }
            break;
        }

        if (imageChoosePopup != null) {
            imageChoosePopup.dismiss();
        }
    }

    /**
     * Requires either a local or a remote video, and does nothing further until reviewDetail has
     * loaded.
     */
    private void submit() {
        if (TextUtils.isEmpty(this.videoPath) && TextUtils.isEmpty(this.mVideoUrl)) {
            ToastUtil.showMessage("请先录制视频");
        } else {
            // A local file is uploaded first and only the resulting URL is submitted; the progress
            // dialog stays up until uploadEnd closes it.
            if (!TextUtils.isEmpty(this.videoPath) && this.reviewDetail != null) {
                showMProgress();
                UploadManager.getInstance().upload("company_play_video", this.videoPath, new UploadManager.UploadCallback() {
                    @Override
                    public void uploadProgress(int progress) {

                    }

                    @Override
                    public void uploadSuccess(String url) {
                        closeProgress();
                        // Storing the uploaded URL means a repeat of submit without a new local
                        // file would skip straight to the remote branch, but videoPath is still
                        // set here so the local branch runs again.
                        mVideoUrl = url;
                        skillBean.setVideo_url(url);

                        submitReview();
                    }

                    @Override
                    public void uploadFail() {
                        ToastUtil.showMessage("提交失败");
                    }

                    @Override
                    public void uploadEnd() {
                        closeProgress();
                    }
                });
            } else if (!TextUtils.isEmpty(this.mVideoUrl) && this.reviewDetail != null) {
                this.skillBean.setVideo_url(this.mVideoUrl);
                this.skillBean.setImage_url(this.reviewDetail.getInfo().getVideoUrlImage());
                submitReview();
            }
        }
    }

    private void pickVideo() {
        // Storage permissions are requested before the album opens; if they are refused nothing
        // happens.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissions, "认证时上传短视频", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> denyPermissions) {
                // Album video picker limited to one video and no camera entry, shown in four
                // columns.
                Album.video(AuthenticationVideoActivity.this)
                        .singleChoice()
                        .camera(false)
                        .columnCount(4)
                        .filterDuration(duration -> {
                            //5s - 30s
                            return duration < 5 * 1000 || duration > 30 * 1000;
                        })
                        .onResult(videoFiles -> {
                            if (videoFiles.size() > 0) {
                                // The copy runs on a background task, and every result is posted
                                // back to the main thread before views are touched.
                                TaskDispatcher.postNormal(() -> {
                                    String videoUrl = videoFiles.get(0).getPath();
                                    String mime = videoFiles.get(0).getMimeType();
                                    // Content and file URIs are copied into the app cache so
                                    // videoPath always holds a plain file path; any other path is
                                    // used as it is.
                                    if (videoUrl.startsWith("content") || videoUrl.startsWith("file")) {
                                        ContentResolver resolver = getContentResolver();
                                        try {
                                            InputStream inputStream = resolver.openInputStream(Uri.parse(videoUrl));
                                            if (inputStream == null) {
                                                // Here this refers to the anonymous
                                                // PermissionCallback, whose helper methods below
                                                // report the outcome.
                                                TaskDispatcher.postMain(this::showUploadFailed);
                                                return;
                                            }
                                            String suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                                            // The copy is named with the current time in
                                            // milliseconds plus the extension that MimeTypeMap
                                            // gives for the picked video's MIME type, so repeated
                                            // picks do not overwrite each other.
                                            File file = new File(getCacheDir(), System.currentTimeMillis() + "_temp" + "." + suffix);

                                            // From Android Q the platform FileUtils.copy is used;
                                            // older versions copy by hand in 512-byte chunks.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                OutputStream outputStream = new FileOutputStream(file);
                                                FileUtils.copy(inputStream, outputStream);
                                                outputStream.close();
                                                inputStream.close();
                                            } else {
                                                // try-with-resources closes both streams even when a
                                                // read or write throws, which then lands in the
                                                // IOException handler.
                                                try (InputStream in = inputStream; OutputStream outputStream = new FileOutputStream(file)) {
                                                    byte[] buff = new byte[1024 / 2];
                                                    int len = in.read(buff);
                                                    while (len != -1) {
                                                        outputStream.write(buff, 0, len);
                                                        len = in.read(buff);
                                                    }
                                                }
                                            }
                                            TaskDispatcher.postMain(() -> onFileReady(file));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            TaskDispatcher.postMain(this::showUploadFailed);
                                        }
                                    } else {
                                        TaskDispatcher.postMain(() -> onPathReady(videoUrl));
                                    }
                                });
                            }
                        })
                        .start();
            }

            @Override
            public void notOpen(List<String> denyPermissions, String neverAsk) {

            }

            private void showUploadFailed() {
                ToastUtil.showMessage("文件上传失败");
            }

            // Both helpers store the path on the activity and redraw the video area, which also
            // syncs skillBean and the confirm button.
            private void onPathReady(String key) {
                videoPath = key;
                refreshVideoView();
            }

            private void onFileReady(File file) {
                videoPath = file.getAbsolutePath();
                refreshVideoView();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void recordVideo() {
        // Camera and microphone are needed to record, plus storage for the recorded file.
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionRequester.getInstance().requestPermissionsArray(mActivity, permissions, "认证时的视频录制", new PermissionRequester.PermissionCallback() {
            @Override
            public void open(List<String> denyPermissions) {
                // 所有权限都通过了 可以直接打开相机
                RecordActivity.startActivity(AuthenticationVideoActivity.this, true, mStrTitle);
            }

            @Override
            public void notOpen(List<String> denyPermissions, String neverAsk) {

            }
        });
    }

    /**
     * Puts the screen into its under-review look: no re-upload icon, a verifying overlay, grey
     * tips text and a confirm button with changed background and text.
     */
    private void showVerifyingState() {
        reuploadIcon.setVisibility(View.GONE);
        verifyingLayout.setVisibility(View.VISIBLE);
        tipsText.setText(getString(R.string.str_skill_verifying));
        tipsText.setTextColor(Color.parseColor("#9BA8B0"));
        confirmButton.setBackgroundResource(R.drawable.shape_skill_verify_status);
        confirmButton.setText(getString(R.string.str_skill_confirm_inverifying));
    }

    /**
     * Passes the view's on-screen position and size with the image path, so the browser receives
     * where the tapped thumbnail sits.
     */
    private void openImageBrowser(Context context, View view, String imagePath) {
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);

        ImageDetailBean imageDetailBean = new ImageDetailBean(imagePath, screenLocation[0], screenLocation[1],
                view.getWidth(), view.getHeight());

        Intent intent = new Intent(context, LargeImageBrowserActivity.class);
        intent.putExtra("imageDetail", imageDetailBean);

        context.startActivity(intent);
    }

    /**
     * Only checks that each field is present; a non-null but empty tag list still counts as having
     * tags.
     */
    private void updateConfirmEnabled() {
        // 分类、视频、标签都齐全时才可点击确定
        this.confirmButton.setEnabled(!TextUtils.isEmpty(this.skillBean.getCategory_id())
                && !TextUtils.isEmpty(this.skillBean.getVideo_url())
                && this.skillBean.getTag() != null);
    }

    /**
     * Shows one label view per selected tag, up to three; zero hides all three, and any larger
     * count leaves the views as they were.
     */
    private void showTagLabels(List<SkillReviewDetail.TagBean> selectedList) {
        int size = selectedList.size();
        if (size == 1) {
            this.labelOne.setVisibility(View.VISIBLE);
            this.labelTwo.setVisibility(View.GONE);
            this.labelThree.setVisibility(View.GONE);

            this.labelOne.setText(selectedList.get(0).getLabel());
        } else if (size == 2) {
            this.labelOne.setVisibility(View.VISIBLE);
            this.labelTwo.setVisibility(View.VISIBLE);
            this.labelThree.setVisibility(View.GONE);

            this.labelOne.setText(selectedList.get(0).getLabel());
            this.labelTwo.setText(selectedList.get(1).getLabel());
        } else if (size == 3) {
            this.labelOne.setVisibility(View.VISIBLE);
            this.labelTwo.setVisibility(View.VISIBLE);
            this.labelThree.setVisibility(View.VISIBLE);

            this.labelOne.setText(selectedList.get(0).getLabel());
            this.labelTwo.setText(selectedList.get(1).getLabel());
            this.labelThree.setText(selectedList.get(2).getLabel());
        } else if (size == 0) {
            this.labelOne.setVisibility(View.GONE);
            this.labelTwo.setVisibility(View.GONE);
            this.labelThree.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the video area, then copies the current state into skillBean and re-evaluates the
     * confirm button.
     */
    private void refreshVideoView() {
        // 刷新视图
        if (TextUtils.isEmpty(mVideoUrl) && TextUtils.isEmpty(videoPath)) {
            // 没得视频 没得封面
            addVideoHint.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.mipmap.ic_upload_level);
        } else {
            if (!TextUtils.isEmpty(videoPath)) {
                // 有本地视频 直接用本地视频做封面
                addVideoHint.setVisibility(View.GONE);
                playIcon.setImageResource(R.mipmap.play);
                // The local video file itself is given to the image loader as the cover source,
                // drawn with 10px rounded corners.
                ImageLoadUtil.loadImageWithRadius(AuthenticationVideoActivity.this, videoPath, videoCover, 10.0F);
            } else {
                // 没得本地视频 只能从网络上拉取视频截帧
                if (!TextUtils.isEmpty(mVideoUrl)) {
                    playIcon.setImageResource(R.mipmap.play);
                    addVideoHint.setVisibility(View.GONE);
                    // Remote cover is the video URL plus thumbnailSuffix, e.g. a stored URL U
                    // loads U followed by the suffix.
                    ImageLoadUtil.loadImageWithRadius(AuthenticationVideoActivity.this, (mVideoUrl + thumbnailSuffix), videoCover, 10.0F);
                }
            }
        }

        if (this.skillBean != null) {
            this.skillBean.setCategory_id(this.categoryId);
            // Unlike the cover, the request body prefers the remote URL over the local path;
            // submit later replaces it with the uploaded URL whenever a local file exists.
            if (!TextUtils.isEmpty(mVideoUrl)) {
                this.skillBean.setVideo_url(mVideoUrl);
            } else if (!TextUtils.isEmpty(videoPath)) {
                this.skillBean.setVideo_url(videoPath);
            }
            // Called last so the button reflects the category, video and tags just written.
            updateConfirmEnabled();
        }
    }

    private void loadReviewDetails() {
        // The progress dialog is closed both on success and in onFinallyEnd, so an error also
        // removes it.
        showMProgress();
        BizLayer.getInstance().getSkillModule()
                .reviewDetails(categoryId, new AresSubscriber<SkillReviewDetail>() {

                    @Override
                    public void onSuccess(SkillReviewDetail reviewDetail) {
                        closeProgress();
                        dispatchReviewDetail(reviewDetail);
                    }

                    @Override
                    public void onError(int resultCode, String errorMsg) {
                        super.onError(resultCode, errorMsg);
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }
                });
    }

    /**
     * Applies the server's review state: stores the detail, restores selected tags and the
     * previous video for any status other than 0, and styles tips and confirm button by status.
     */
    private void dispatchReviewDetail(SkillReviewDetail detail) {
        this.reviewDetail = detail;
        if (this.reviewDetail != null
                && this.reviewDetail.getInfo() != null) {
            this.skillBean.setCategory_id(categoryId);

            int status = 0;
            if (this.reviewDetail.getInfo() != null) {
                status = this.reviewDetail.getInfo().getStatus();

                tagList = detail.getTag();

                // The stored tags are a comma-separated id string, e.g. "4,7" adds "4" and "7" to
                // selectedTagIds while "4" alone adds just "4".
                String tag = detail.getInfo().getTag();
                if (!StringUtils.isEmpty(tag)) {
                    if (!tag.contains(",")) {
                        if (!tag.isEmpty()) {
                            this.selectedTagIds.add(tag);
                        }
                    } else {
                        String[] tagArray = tag.split(",");
                        for (String tagId : tagArray) {
                            if (tagId != null) {
                                this.selectedTagIds.add(tagId);
                            }
                        }
                    }
                }

                if (this.selectedTagIds != null && this.selectedTagIds.size() > 0) {
                    this.chooseLabelHint.setText("");
                }

                // For status 0 the tag beans are left unmarked; otherwise each bean whose id, as a
                // string, matches a stored id is marked selected and collected.
                if (status != 0) {
                    for (SkillReviewDetail.TagBean tagBean : tagList) {
                        if (this.selectedTagIds != null) {
                            for (String tagId : this.selectedTagIds) {
                                if (String.valueOf(tagBean.getId()).equals(tagId)) {
                                    tagBean.setSelected(true);
                                    this.selectedTags.add(tagBean);
                                }
                            }
                        }
                    }
                }

                switch (status) {
                    case 0: // 未认证
                    {
                        // Status 0 has no previous video, so the button stays off until a video
                        // and tags are supplied.
                        confirmButton.setEnabled(false);
                    }
                    break;
                    case 1: // 审核中
                    {
                        showVerifyingState();
                        showTagLabels(selectedTags);
                    }
                    break;
                    case 2: // 审核失败
                    {
                        // Shows the server's remarks, if any, as the reason in the tips text.
                        if (detail.getInfo().getRemarks() != null) {
                            tipsText.setText(detail.getInfo().getRemarks());
                        }
                        tipsText.setTextColor(Color.parseColor("#FF6284"));

                        confirmButton.setEnabled(false);
                        showTagLabels(selectedTags);
                    }
                    break;
                    case 3: // 审核通过
                    {
                        tipsText.setText(getString(R.string.str_skill_verify_passed));
                        tipsText.setTextColor(Color.parseColor("#50E3C2"));

                        confirmButton.setEnabled(false);

                        showTagLabels(selectedTags);
                    }
                    break;
                }
                if (status != 0) {
                    // The stored video path is relative, so the domain is prefixed to build a
                    // playable URL; submitReview later strips the same domain before sending.
                    this.mVideoUrl = this.reviewDetail.getInfo().getDomain()
                            + this.reviewDetail.getInfo().getVideo_url();
                    this.skillBean.setImage_url(this.reviewDetail.getInfo().getVideoUrlImage());
                    this.skillBean.setGrade_id(this.reviewDetail.getInfo().getGradeId());
                    this.skillBean.setVideo_url(this.mVideoUrl);
                    this.skillBean.setTag(this.selectedTagIds);

                    // This calls updateConfirmEnabled, which turns the button on once category,
                    // video and tags are set; that is why statuses 1 and 3 disable it again just
                    // below, while status 2 is left enabled so the user can resubmit.
                    refreshVideoView();
                    if (status == 1 || status == 3) {
                        confirmButton.setEnabled(false);
                    }
                }
            }
            // The sample link is shown only when the review info has a case image path.
            this.findViewById(R.id.tvLookSample).setVisibility(TextUtils.isEmpty(this.reviewDetail.getInfo().getCaseImage()) ? View.GONE : View.VISIBLE);
        }
    }

    private void submitReview() {
        // Removes the domain prefix so the server receives only the relative path, e.g. a stored
        // value D/v.mp4 with domain D is sent as /v.mp4.
        String finalVideoPath = this.skillBean.getVideo_url().replace(this.reviewDetail.getInfo().getDomain(), "");
        this.skillBean.setVideo_url(finalVideoPath);

        BizLayer.getInstance().getSkillModule()
                .reviewSkill(categoryId, skillBean, new AresSubscriber<Object>() {
                    @Override
                    public void onError(int resultCode, String errorMsg) {
                        super.onError(resultCode, errorMsg);
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // On success a refresh event is posted on RxBus for other listeners, and
                        // this screen switches to the under-review look.
                        ToastUtil.showMessage("提交成功，等待审核人员审核");

                        RxBus.getDefault().post(new RefreshSkillOpenEvent());

                        showVerifyingState();
                        closeProgress();
                    }
                });
    }

    /**
     * Called through VideoRecordManager when recording finishes; only mode 2 is handled, storing
     * the local file as videoPath and redrawing, so an upload happens only later in submit.
     */
    @Override
    public void onUploadVideo(int mode, String videoPath, int duration, String videoUrl) {
        // 录制视频结束
        if (mode == 2) {
            // 保存本地视频
            this.videoPath = videoPath;

            refreshVideoView();
        }
    }
}
