/*
 * Screen for composing a post with text, a location, an audience, a circle and one kind of media:
 * up to nine photos, one video or one recorded voice clip. Every click goes through onClick, which
 * keeps the media kinds apart, drives the recorder state held in voiceState, and swaps the emoji
 * and recorder panels into the space sized by the cached keyboard height. On publish, media paths
 * are uploaded on a background task. The per-file callbacks fill uploadProgress and uploadedUrls
 * and count uploadedCount, and the one that brings the count to the batch size calls
 * submitPublish. Leaving with content offers to save a JSON draft that restoreDraft loads on the
 * next open.
 */
package com.eltalin.moduledynamic.dynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.FileUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.media.activity.VideoPlayActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.dynamic.DynamicCache;
import com.eltalin.base.network.entity.dynamic.DynamicFile;
import com.eltalin.base.network.entity.dynamic.DynamicPublish;
import com.eltalin.base.network.entity.dynamic.DynamicTopicEntity;
import com.eltalin.base.network.entity.dynamic.IPLocationBean;
import com.eltalin.base.network.entity.dynamic.PhotoPublishList;
import com.eltalin.base.network.entity.dynamic.UserInformation;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.rxbus.dynamic.DynamicRefresh;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.base.widget.CircleProgress;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.tui.TUIImageView;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageMultipleWrapper;
import com.yanzhenjie.album.api.VideoMultipleWrapper;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.util.AlbumUtils;

import adapter.PhotoPublishAdapter;

import app.audio2.AudioPlayerManager;

import app.config.AppGlobals;

import app.decoration.EvenGridSpacingDecoration;

import app.dynamic.dialog.PublishTipDialog;
import app.dynamic.dialog.UserInfoCompletionDialog;

import app.emoji.EmojiPanel;

import app.event2.StringPairEvent;

import app.decor.KeyboardAdjuster;

import keys.DynamicKeys;

import app.permission.PermissionRequester;

import popup.TopicPickerPopup;
import popup.VisibilityPopup;

import audio.AudioRecorder;

import app.richtext.EmojiTextWatcher;

import app.util4.DialogUtils;
import app.util4.MimeTypeUtil;
import app.util4.ViewUtils;

import upload.UploadManager;

import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.StaticStore;
import app.util.StatusBarHelper;
import app.util.TaskDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements AudioPlayerManager.PlayListener so that playback of the clip reports back through
 * startPlay, countDown and stopPlay, which move voiceState between 3 and 2.
 */
@SuppressLint("SetTextI18n")
@Route(path = "/dinamic/DynamicPublishActivity")
public class DynamicPublishActivity extends BaseActivity implements AudioPlayerManager.PlayListener {
    /**
     * Chosen circle id. Publishing stops with a toast while it is empty, and submitPublish sends
     * the id only when it differs from "-1", while the name is still sent.
     */
    @Autowired
    String topicId;

    @Autowired
    boolean longClick;

    /**
     * Shown with a leading # in the topic label; when it is null at startup, the default label is
     * shown instead.
     */
    @Autowired
    String topicName;

    /**
     * Rows for the photo grid, rebuilt from selectedPhotos by refreshPhotoList, plus one trailing
     * add entry while between one and eight photos are chosen.
     */
    private List<PhotoPublishList> photoItems = new ArrayList<>();
    private PhotoPublishAdapter photoAdapter;
    private RecyclerView photoRecycler;
    /**
     * Photos from the picker, the preview screen or a draft; null until one of these sets it.
     */
    private ArrayList<AlbumFile> selectedPhotos;
    private CircleProgress progressView;
    private TextView visibleLabel;
    private TextView showLabelTv;
    private TextView voiceRecordTimeTv;
    private TextView voiceLabelTv;
    private TextView voiceTimeTv;
    private TextView videoTimeTv;
    private ImageView publishButton;
    private ImageView voicePlayIv;
    private ImageView voiceIngIv;
    private ImageView voiceStatusIv;
    private ImageView submitVoiceIv;
    private ImageView deleteVoiceIv;
    private LinearLayout voiceLayout;
    private FrameLayout videoLayout;
    private LinearLayout topicLayout;
    private RoundImageView videoBgIv;
    private TUITextView addressText;
    private TUITextView topicText;
    private TUIImageView topicImage;
    private LinearLayout emojiLayout;
    private EmoticonsEditText contentEditText;
    private LinearLayout keyboardHeightLayout;
    /**
     * Placeholder text of the location field. While it is shown, a click starts the IP lookup and
     * submitPublish sends an empty city; any other text is reset to it by a click.
     */
    private static final String PLUS_TEXT = "我的位置";
    /**
     * Label for no chosen circle; setTopicText compares against it to decide the selected style.
     */
    private static final String DEFAULT_TOPIC_TEXT = "选择圈子";
    /**
     * Largest keyboard height seen so far; larger values are also cached under keyboard_height,
     * which sizes the emoji and recorder panels, with 800 used when nothing is cached.
     */
    private int keyboardHeight = 0;

    /**
     * True only while the recorder panel fills the keyboard space, so keyboard height callbacks
     * leave that space alone; each click clears it first, and only the voice button sets it again.
     */
    private boolean keyboardShown = false;
    /**
     * Path of the recorded clip; empty or null means no voice, and a non-empty value blocks
     * picking photos or video.
     */
    private String voicePath;
    /**
     * Recorded length in whole seconds, set on each RecordTimer tick and sent as the audio
     * duration.
     */
    private int voiceSeconds;
    private RecordTimer recordTimer;
    /**
     * Upload type of the publish in progress: dynamic/album, dynamic/video, dynamic/voice, or
     * empty for a text-only post.
     */
    private String mediaType = "";
    /**
     * URLs from finished uploads, appended on the main thread in the order the success callbacks
     * arrive, which need not match file order.
     */
    private final List<String> uploadedUrls = new ArrayList<>();
    /**
     * Files of the current batch whose uploadEnd has run; reaching the batch size triggers
     * submitPublish.
     */
    private int uploadedCount = 0;
    private ArrayList<AlbumFile> videoFiles;

    private TAnimationDrawable playAnim;
    private TAnimationDrawable recordAnim;

    /**
     * Coordinates are kept as strings and stay at 0.0 until an IP lookup or a draft sets them.
     */
    private String lat = "0.0";
    private String lng = "0.0";
    /**
     * Audience code 1 to 5, turned into a label by getVisibleTypeText; it starts at 1.
     */
    private int visibleType = 1;
    private View voiceRecordView;
    /**
     * Class name plus hash code, passed to the audio player as the tag for this screen's playback.
     */
    private String instanceTag;
    // 0 idle, 1 recording, 2 recorded / playback stopped, 3 playing
    private int voiceState = 0;
    /**
     * Screen position of the topic row, filled once the row is laid out; its y value places the
     * topic popup above the row.
     */
    private int[] topicLocation = new int[2];

    /**
     * Adds one file's percentage into a one-cell array, which lets the forEach lambda in
     * updateUploadProgress build a sum. Only the value goes into the sum.
     */
    public static void addProgress(int[] progress, Integer index, Integer value) {
        progress[0] += value;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_publish;
    }

    /**
     * Binds views and listeners, then restores any draft, starts the guide check and may schedule
     * the tip dialog. restoreDraft and updateVoiceView both rely on the views found earlier in
     * this method, so these calls must stay after the lookups.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void installViews() {
        adjustTitleMargin();

        instanceTag = this.getClass().getName() + "_" + this.hashCode();
        setFullScreen(true);
        publishButton = findViewById(R.id.publish_tv);
        // Stays disabled until updatePublishButton finds text or media.
        publishButton.setEnabled(false);
        contentEditText = findViewById(R.id.content_et);
        contentEditText.addEmojiWatcher(new EmojiTextWatcher());
        contentEditText.setOnClickListener(this);
        // While a finger is on the editor, parents may not intercept touches, so the text box can
        // scroll; lifting the finger releases this. Returning false keeps the normal touch
        // handling.
        contentEditText.setOnTouchListener((v, ev) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        });
        voiceLayout = findViewById(R.id.voice_layout);
        voiceLayout.setOnClickListener(this);
        voicePlayIv = findViewById(R.id.voice_play_iv);
        voiceTimeTv = findViewById(R.id.voice_time_tv);
        keyboardHeightLayout = findViewById(R.id.key_board_height);
        // The recorder panel is inflated without a parent and is attached to keyboardHeightLayout
        // only when the voice button is tapped.
        voiceRecordView = LayoutInflater.from(mActivity).inflate(R.layout.layout_dynamic_voice, null);
        deleteVoiceIv = voiceRecordView.findViewById(R.id.delete_voice);
        submitVoiceIv = voiceRecordView.findViewById(R.id.submint_voice);
        voiceRecordTimeTv = voiceRecordView.findViewById(R.id.voice_record_time_tv);
        voiceStatusIv = voiceRecordView.findViewById(R.id.voice_statu_iv);
        voiceIngIv = voiceRecordView.findViewById(R.id.voice_ing_iv);
        voiceLabelTv = voiceRecordView.findViewById(R.id.voice_label_tv);
        showLabelTv = voiceRecordView.findViewById(R.id.show_label_tv);
        progressView = voiceRecordView.findViewById(R.id.progress_view);
        deleteVoiceIv.setOnClickListener(this);
        submitVoiceIv.setOnClickListener(this);
        int gColor = ContextCompat.getColor(mActivity, R.color.color_FF4461);
        // One color at all three stops draws a solid ring, and the maximum of 60 matches the 60
        // seconds RecordTimer runs.
        progressView.setGradientColors(new int[]{gColor, gColor, gColor});
        progressView.setMaxValue(60.0F);
        progressView.setValue(0);
        voiceRecordView.findViewById(R.id.voice_record_layout).setOnClickListener(this);
        // Puts the panel in state 0 before it is first shown.
        updateVoiceView();
        photoRecycler = findViewById(R.id.photo_rv);
        photoRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        photoRecycler.addItemDecoration(new EvenGridSpacingDecoration(3, DisplayUtils.dipToPx(14), false));
        photoAdapter = new PhotoPublishAdapter();
        photoRecycler.setAdapter(photoAdapter);
        photoItems = new ArrayList<>();


        photoAdapter.setOnItemClickListener((adapter, view, position) -> {

            KeyboardUtils.hideKeyboard(mActivity);
            // the trailing placeholder item opens the picker
            if (((PhotoPublishList) adapter.getData().get(position)).getType() == -1) {
                openAlbumImages();
            } else {
                // position indexes straight into selectedPhotos because the add entry is always
                // last. The preview returns through onActivityResult with the same 10101 request
                // code.
                PhotoPreviewActivity.startPreview(mActivity, selectedPhotos,
                        position, 10101);
            }

        });

        addressText = findViewById(R.id.address_tv);
        addressText.setOnClickListener(this);

        //话题菜单定位坐标
        topicLayout = findViewById(R.id.ll_topic);
        // Deferred with post so the position is read after the row has been laid out.
        topicLayout.post(this::captureTopicLocation);

        topicText = findViewById(R.id.tv_topic);
        topicImage = findViewById(R.id.img_topic);
        topicText.setOnClickListener(this);
        topicImage.setOnClickListener(this);

        visibleLabel = findViewById(R.id.visible_label_tv);
        visibleLabel.setOnClickListener(this);

        videoLayout = findViewById(R.id.video_layout);
        videoBgIv = findViewById(R.id.video_bg_iv);
        videoTimeTv = findViewById(R.id.video_time_tv);


        emojiLayout = findViewById(R.id.ll_emoji);
        videoLayout.setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.delete_voice_iv).setOnClickListener(this);
        findViewById(R.id.delete_video_iv).setOnClickListener(this);
        findViewById(R.id.photo_iv).setOnClickListener(this);
        findViewById(R.id.take_iv).setOnClickListener(this);
        findViewById(R.id.voice_iv).setOnClickListener(this);
        findViewById(R.id.emoji_iv).setOnClickListener(this);
        findViewById(R.id.tv_edit_sure).setOnClickListener(this);
        findViewById(R.id.iv_edit_del).setOnClickListener(this);
        publishButton.setOnClickListener(this);
        // Removed again in onPause, but only when the screen is finishing.
        AudioPlayerManager.getInstance().addListener(this);
        // startRecord enters state 1 and starts a new 60-second timer that ticks each second;
        // stopRecord reads the clip path from the recorder and enters state 2.
        recordListener = new AudioRecorder.Listener() {
            @Override
            public void startRecord() {
                voiceState = 1;
                updateVoiceView();
                recordTimer = new RecordTimer(60000L, 1000L);
                recordTimer.start();
            }

            @Override
            public void stopRecord() {
                voicePath = AudioRecorder.getInstance().getFilePath();
                voiceState = 2;
                updateVoiceView();
            }
        };
        AudioRecorder.getInstance().addListener(recordListener);
        // Each text change re-checks whether publishing is allowed.
        ViewUtils.setTextChangeListener(contentEditText, text -> updatePublishButton());
        restoreDraft();
        // The progress dialog shown a few lines below is closed by this request's onFinallyEnd.
        checkUserGuide();
        // When the keyboard appears, the spacer under the editor collapses to zero.
        KeyboardAdjuster.create(this).setListener(show -> {
            if (show) {
                setKeyboardHeight(0);
            }
        });
        showMProgress();
        // The tip dialog appears 300 ms later unless the cached flag dyname_not_show_push_dialog
        // is true.
        if (!CacheStore.getInstance().get("dyname_not_show_push_dialog", false)) {
            mHandler.postDelayed(DynamicPublishActivity::showPushDialog, 300);
        }
        // Topic picks come back as RxBus events posted from showTopicPicker.
        observerRxBus(StringPairEvent.class, this::onTopicSelected);
        setTopicText(topicName != null ? "#" + topicName : DEFAULT_TOPIC_TEXT);
    }

    /**
     * The event's first value is the circle id and its second value is the name.
     */
    private void onTopicSelected(StringPairEvent event) {
        topicId = event.getFirst();
        topicName = event.getSecond();
        setTopicText("#" + topicName);
    }

    /**
     * Any text other than the default marks a circle as chosen, which selects both the label and
     * the icon.
     */
    public void setTopicText(String topic) {
        topicText.setSelected(!TextUtils.equals(topic, DEFAULT_TOPIC_TEXT));
        topicText.setText(topic);
        topicImage.setSelected(!TextUtils.equals(topic, DEFAULT_TOPIC_TEXT));
    }

    /**
     * Held in a field so that onDestroy can remove the same instance from the recorder singleton.
     */
    private AudioRecorder.Listener recordListener;

    public static void noop() {

    }

    /**
     * Static so it can be posted as a method reference, and it uses the top activity of the stack.
     * If showDialog returns null, nothing more is set up; otherwise the dialog cannot be
     * cancelled.
     */
    public static void showPushDialog() {
        PublishTipDialog dialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), PublishTipDialog.class);
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setDismissListener(DynamicPublishActivity::noop);
        }
    }

    /**
     * The stored height only grows: for example, 700 followed by 650 keeps 700. The spacer follows
     * each reported height unless the recorder panel is holding the space.
     */
    private void onKeyboardHeightChanged(int height) {

        if (height > keyboardHeight) {
            CacheStore.getInstance().put("keyboard_height", height);
            keyboardHeight = height;
        }

        if (!keyboardShown) {
            setKeyboardHeight(height);
        }

    }

    public static void onPhotoPickCancel(String o) {
    }

    /**
     * The picker opened with the current list already checked, so its result replaces the whole
     * selection.
     */
    private void onPhotosSelected(ArrayList<AlbumFile> list) {
        selectedPhotos = list;
        refreshPhotoList();
    }

    public static void onVideoPickCancel(String o) {

    }

    /**
     * Only the first file is previewed, with its duration formatted by AlbumUtils; the picker
     * allows one video.
     */
    private void onVideoSelected(ArrayList<AlbumFile> list) {

        videoFiles = list;
        if (videoFiles.size() > 0) {
            AlbumFile albumFile = videoFiles.get(0);
            Album.getAlbumConfig().getAlbumLoader().load(videoBgIv, albumFile);
            videoLayout.setVisibility(View.VISIBLE);
            videoTimeTv.setText(AlbumUtils.convertDuration(albumFile.getDuration()));
        }
        updatePublishButton();
    }

    /**
     * Moves the title bar down by the status bar height because the screen runs full screen. The
     * cast expects the title's parent to be a LinearLayout.
     */
    public final void adjustTitleMargin() {
        RelativeLayout titleLayout = findViewById(R.id.rl_title_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        params.setMargins(0, statusBarHeight, 0, 0);
        titleLayout.setLayoutParams(params);
    }

    /**
     * Counts down the recording limit in one-second ticks and ends the recording when the time
     * runs out.
     */
    public class RecordTimer extends CountDownTimer {

        public RecordTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Elapsed seconds from the time left: with 47,300 ms left, 47,300 / 1000 = 47 and 60 -
            // 47 = 13. The 60 here is fixed and does not come from the constructor.
            int progress = (int) (60L - millisUntilFinished / 1000L);
            voiceSeconds = progress;
            voiceRecordTimeTv.setText(progress + "\"");
            progressView.setValue(progress);
        }

        @Override
        public void onFinish() {
            // Also called directly to stop early and when the screen finishes;
            // recordListener.stopRecord is where the clip path is read.
            voiceState = 2;
            updateVoiceView();
            AudioRecorder.getInstance().stop();
        }
    }

    /**
     * Latest percentage for each file index of the current batch; uploadMedia clears it and
     * uploadFiles seeds each index with 0.
     */
    private HashMap<Integer, Integer> uploadProgress = new HashMap<>();

    /**
     * The preview screen (request 10101) hands back its edited list through StaticStore under
     * cache_list rather than the intent; the entry is removed after reading, and a missing list
     * leaves the selection as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10101) {
            selectedPhotos = (ArrayList<AlbumFile>) StaticStore.get("cache_list");
            StaticStore.remove("cache_list");
            if (selectedPhotos == null) {
                return;
            }
            refreshPhotoList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPage();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cleared on every click; only the voice button branch sets it back to true.
        keyboardShown = false;

        // updateInputEnabled returns true while recording, or while state 3 holds with the voice
        // card hidden, and the branch then does nothing.
        if (v.getId() == R.id.content_et) {
            if (updateInputEnabled()) return;
            emojiLayout.setVisibility(View.GONE);

            if (keyboardHeightLayout.getChildCount() > 0) {
                keyboardHeightLayout.removeAllViews();
            }
            KeyboardUtils.showKeyboard(contentEditText);

        } else if (v.getId() == R.id.cancel_tv) {
            backPage();

        } else if (v.getId() == R.id.delete_voice_iv) {

            // Detaches the clip: stops playback, hides the card, clears the path and length, and
            // returns the recorder to state 0.
            DialogUtils.showConfirmDialog(mActivity, "是否删除该语音？", "取消", "删除", new DialogUtils.DialogCallback() {
                @Override
                public void onSureClick() {
                    AudioPlayerManager.getInstance().stop();
                    voiceLayout.setVisibility(View.GONE);
                    progressView.setValue(0);
                    voicePath = "";
                    voiceSeconds = 0;
                    voiceState = 0;
                    updateVoiceView();
                    updatePublishButton();
                    contentEditText.setEnabled(true);
                    contentEditText.setFocusable(true);
                }

                @Override
                public void onCancelClick() {

                }

            });

        } else if (v.getId() == R.id.photo_iv) {
            if (updateInputEnabled()) return;
            // Photos cannot be combined with a video or a voice clip.
            if (videoFiles != null && videoFiles.size() > 0) {
                ToastUtil.showMessage("不支持音频和其他媒体同时上传哦～");
                return;
            }

            if (!TextUtils.isEmpty(voicePath)) {
                ToastUtil.showMessage("不支持音频和其他媒体同时上传哦～");
                return;
            }
            KeyboardUtils.hideKeyboard(mActivity);
            setKeyboardHeight(0);
            // Storage permissions come first; the picker opens only if they are granted, and a
            // refusal does nothing.
            PermissionRequester.getInstance().requestPermissionsArray(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    "动态发布时选取图片", new PermissionRequester.PermissionCallback() {
                        @Override
                        public void open(List<String> successPermission) {
                            openImagePicker(DynamicPublishActivity.this);
                        }

                        @Override
                        public void notOpen(List<String> deniedPermission, String rejectMessage) {

                        }
                    });
        } else if (v.getId() == R.id.take_iv) {
            if (updateInputEnabled()) return;
            contentEditText.setEnabled(true);
            contentEditText.setFocusable(true);
            // A video cannot be combined with photos or a voice clip.
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                ToastUtil.showMessage("不支持音频和其他媒体同时上传哦～");
                return;
            }

            if (!TextUtils.isEmpty(voicePath)) {
                ToastUtil.showMessage("不支持音频和其他媒体同时上传哦～");
                return;
            }

            KeyboardUtils.hideKeyboard(mActivity);
            setKeyboardHeight(0);
            PermissionRequester.getInstance().requestPermissionsArray(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    "动态发布时选取视频", new PermissionRequester.PermissionCallback() {
                        @Override
                        public void open(List<String> successPermission) {
                            openVideoPicker(DynamicPublishActivity.this);
                        }

                        @Override
                        public void notOpen(List<String> deniedPermission, String rejectMessage) {

                        }
                    });

        } else if (v.getId() == R.id.voice_iv) {
            if (updateInputEnabled()) return;
            contentEditText.setEnabled(true);
            contentEditText.setFocusable(true);
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                ToastUtil.showMessage("不支持音频和其他媒体同时上传哦～");
                return;
            }

            if (videoFiles != null && videoFiles.size() > 0) {
                ToastUtil.showMessage("不支持音频和其他媒体同时上传哦～");
                return;
            }

            // Only one clip at a time: refused when a clip exists and its card is attached.
            if (!TextUtils.isEmpty(voicePath) && voiceLayout.getVisibility() == View.VISIBLE) {
                ToastUtil.showMessage("最多只能选择一个音频～");
                return;
            }
            emojiLayout.setVisibility(View.GONE);
            // Set after the reset at the top of onClick so that keyboard height events do not
            // resize the spacer while it hosts the recorder panel.
            keyboardShown = true;
            if (keyboardHeightLayout.getChildCount() > 0) {
                keyboardHeightLayout.removeAllViews();
            }
            ViewGroup.LayoutParams params = keyboardHeightLayout.getLayoutParams();
            // The spacer takes the cached keyboard height, or 800 if none is cached, and then
            // hosts the recorder panel.
            params.height = CacheStore.getInstance().get("keyboard_height", 800);
            keyboardHeightLayout.setLayoutParams(params);
            keyboardHeightLayout.addView(voiceRecordView);
            KeyboardUtils.hideKeyboard(mActivity);

        } else if (v.getId() == R.id.emoji_iv) {

            if (updateInputEnabled()) return;
            contentEditText.setEnabled(true);
            contentEditText.setFocusable(true);
            // A second tap on the emoji button only hides the panel.
            if (emojiLayout.getVisibility() == View.VISIBLE) {
                emojiLayout.setVisibility(View.GONE);
                return;
            }
            KeyboardUtils.hideKeyboard(mActivity);
            setKeyboardHeight(0);
            if (keyboardHeightLayout.getChildCount() > 0) {
                keyboardHeightLayout.removeAllViews();
            }
            emojiLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = emojiLayout.getLayoutParams();
            params.height = CacheStore.getInstance().get("keyboard_height", 800);
            emojiLayout.setLayoutParams(params);
            // A new panel is built on each open, and its selections insert text at the cursor.
            EmojiPanel emojiPanel = new EmojiPanel();
            emojiPanel.setListener(new EmojiPanel.EmojiSelectListener() {
                @Override
                public void selectEmoji(String text, String id, int count, int viewType) {
                    int index = contentEditText.getSelectionStart();
                    Editable editable = contentEditText.getText();
                    if (editable != null) {
                        editable.insert(index, text);
                    }
                }

                @Override
                public void selectBigEmoji(EmojiData emojiData) {
                }
            });
            emojiPanel.showInActivity(mActivity, emojiLayout, true);

        } else if (v.getId() == R.id.tv_edit_sure) {

            contentEditText.setEnabled(true);
            contentEditText.setFocusable(true);
            emojiLayout.setVisibility(View.GONE);

        } else if (v.getId() == R.id.iv_edit_del) {

            // Backspace key of the emoji panel.
            contentEditText.deleteLastChar();

        } else if (v.getId() == R.id.video_layout) {

            if (updateInputEnabled()) return;
            contentEditText.setEnabled(true);
            contentEditText.setFocusable(true);
            if (videoFiles != null && videoFiles.size() > 0) {
                VideoPlayActivity.startActivity(mActivity, "1", videoFiles.get(0).getPath());
            }

        } else if (v.getId() == R.id.delete_video_iv) {

            DialogUtils.showConfirmDialog(mActivity, "是否删除该视频？", "取消", "删除", new DialogUtils.DialogCallback() {
                @Override
                public void onSureClick() {
                    // Set to an empty list rather than null, so the size checks elsewhere still
                    // apply.
                    videoFiles = new ArrayList<>();
                    videoLayout.setVisibility(View.GONE);
                    updatePublishButton();
                }

                @Override
                public void onCancelClick() {

                }

            });

        } else if (v.getId() == R.id.voice_record_layout) {

            // The tap depends on state: 2 plays the clip, 1 stops recording early, 3 stops
            // playback, and 0 asks for the microphone and starts recording.
            switch (voiceState) {
                case 2:
                    if (!TextUtils.isEmpty(voicePath)) {
                        AudioPlayerManager.getInstance().play(this, instanceTag, voicePath);
                    }
                    break;

                case 1:
                    if (recordTimer != null) {
                        // Runs onFinish now to stop the recorder, then cancels the timer.
                        recordTimer.onFinish();
                        recordTimer.cancel();
                    }
                    break;

                case 3:
                    AudioPlayerManager.getInstance().stop();
                    break;

                case 0:
                    String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
                    PermissionRequester.getInstance().requestPermissionsArray(mActivity, permission,
                            "动态发布时展示定位", new PermissionRequester.PermissionCallback() {
                                @Override
                                public void open(List<String> successPermission) {
                                    AudioRecorder.getInstance().start();
                                }

                                @Override
                                public void notOpen(List<String> deniedPermission, String rejectMessage) {

                                }
                            });
                    break;
            }

        } else if (v.getId() == R.id.delete_voice) {

            DialogUtils.showConfirmDialog(mActivity, "是否删除该语音？", "取消", "删除", new DialogUtils.DialogCallback() {
                @Override
                public void onSureClick() {
                    AudioPlayerManager.getInstance().stop();
                    voicePath = "";
                    voiceSeconds = 0;
                    voiceState = 0;
                    updateVoiceView();
                    KeyboardUtils.hideKeyboard(mActivity);
                    setKeyboardHeight(0);
                    progressView.setValue(0);
                    updatePublishButton();
                    contentEditText.setEnabled(true);
                    contentEditText.setFocusable(true);
                }

                @Override
                public void onCancelClick() {

                }

            });

        } else if (v.getId() == R.id.submint_voice) {
            // Attaches the clip: shows the voice card with its length, sets state 3, collapses the
            // spacer and re-checks the publish button.
            voiceLayout.setVisibility(View.VISIBLE);
            voiceTimeTv.setText(voiceSeconds + "s");
            voiceState = 3;
            updateVoiceView();
            KeyboardUtils.hideKeyboard(mActivity);
            setKeyboardHeight(0);

            updatePublishButton();
            progressView.setValue(0);
            contentEditText.setEnabled(true);
            contentEditText.setFocusable(true);
        } else if (v.getId() == R.id.voice_layout) {
            if (!TextUtils.isEmpty(voicePath)) {
                AudioPlayerManager.getInstance().play(this, instanceTag, voicePath);
            }
        } else if (v.getId() == R.id.address_tv) {
            // Tapping a shown city clears it back to the placeholder; tapping the placeholder
            // starts a lookup.
            if (!TextUtils.equals(addressText.getText().toString(), PLUS_TEXT)) {
                setAddressText(PLUS_TEXT);
                return;
            }

            locateCity();
        } else if (v.getId() == R.id.tv_topic) {
            showTopicPicker();
        } else if (v.getId() == R.id.img_topic) {
            // With a circle chosen, the icon clears it; with none, it opens the picker.
            if (topicId != null) {
                topicId = null;
                topicName = DEFAULT_TOPIC_TEXT;
                setTopicText(DEFAULT_TOPIC_TEXT);
            } else {
                showTopicPicker();
            }

        } else if (v.getId() == R.id.visible_label_tv) {
            showVisibilityPopup();

        } else if (v.getId() == R.id.publish_tv) {

            // Publishing is refused during a call (state above 0), inside a chat room (non-empty
            // room name), or with no circle.
            int state = ARouter.getInstance().navigation(ICallService.class).getCurrentCallState();
            if (state > 0) {
                ToastUtil.showMessage("正在通话中,无法发布动态哦～");
                return;
            }

            if (!TextUtils.isEmpty(ARouter.getInstance().navigation(IChatRoomService.class).getRoomName())) {
                ToastUtil.showMessage("您正在房间中，无法发布动态哦～");
                return;
            }

            if (TextUtils.isEmpty(topicId)) {
                ToastUtil.showMessage("您还未选择圈子");
                return;
            }

            // Each media kind present overwrites mediaType, so voice beats video and video beats
            // photos, while paths collects every file found; the click guards above keep only one
            // kind selected.
            List<String> paths = new ArrayList<>();
            uploadedUrls.clear();
            mediaType = "";
            if (selectedPhotos != null && selectedPhotos.size() > 0) {
                mediaType = "dynamic/album";
                for (AlbumFile file : selectedPhotos) {
                    paths.add(file.getPath());
                }
            }

            if (videoFiles != null && videoFiles.size() > 0) {
                mediaType = "dynamic/video";
                for (AlbumFile file : videoFiles) {
                    paths.add(file.getPath());
                }
            }

            // A voice clip counts only when its card is attached.
            if (voiceLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(voicePath)) {
                mediaType = "dynamic/voice";
                paths.add(voicePath);
            }

            emojiLayout.setVisibility(View.GONE);
            if (keyboardHeightLayout.getChildCount() > 0) {
                keyboardHeightLayout.removeAllViews();
            }
            KeyboardUtils.hideKeyboardForView(contentEditText);
            showMProgress();
            // A text-only post skips uploading. Otherwise the uploader is initialised first; if
            // that fails, the progress dialog closes and a failure toast appears.
            if (!TextUtils.isEmpty(mediaType)) {
                UploadManager.getInstance().init(new UploadManager.InitCallback() {
                    @Override
                    public void initFail() {
                        DynamicPublishActivity.this.closeProgress();
                        ToastUtil.showMessage("发布失败");
                    }

                    @Override
                    public void initSuccess() {
                        uploadMedia(mediaType, paths);
                    }
                });


            } else {
                submitPublish(mediaType);
            }


        }
    }

    /**
     * The static accessors below give the upload callback classes access to private state and add
     * no logic of their own.
     */
    public static Map getUploadProgress(DynamicPublishActivity activity) {
        return activity.uploadProgress;
    }

    public static void refreshUploadProgress(DynamicPublishActivity activity) {
        activity.updateUploadProgress();
    }

    public static void setLat(DynamicPublishActivity activity, String lat) {
        activity.lat = lat;
    }

    public static void setLng(DynamicPublishActivity activity, String lng) {
        activity.lng = lng;
    }

    public static EmoticonsEditText getContentEditText(DynamicPublishActivity activity) {
        return activity.contentEditText;
    }

    public static void setVoiceState(DynamicPublishActivity activity, int state) {
        activity.voiceState = state;
    }

    public static TextView getVoiceTimeView(DynamicPublishActivity activity) {
        return activity.voiceRecordTimeTv;
    }

    public static CircleProgress getProgressView(DynamicPublishActivity activity) {
        return activity.progressView;
    }

    public static void setRecordTimer(DynamicPublishActivity activity, RecordTimer recordTimer) {
        activity.recordTimer = recordTimer;
    }

    public static RecordTimer getRecordTimer(DynamicPublishActivity activity) {
        return activity.recordTimer;
    }

    /**
     * Sums the latest percentage of each file and posts the total for display on the main thread.
     * With two files at 40 and 100, the sum is 140, shown as 140 / 200 * 100 = 70%.
     */
    public final void updateUploadProgress() {
        int[] progress = {0};
        this.uploadProgress.forEach((k, v) -> {
            addProgress(progress, k, v);
        });
        synchronized (DynamicPublishActivity.class) {
            TaskDispatcher.postMain(() -> showUploadProgress(progress));
        }
    }

    /**
     * Cleanup runs only when the screen is finishing: stop playback, unregister from the player,
     * and end any recording through the timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            AudioPlayerManager.getInstance().stop();
            AudioPlayerManager.getInstance().removeListener(DynamicPublishActivity.this);
            if (recordTimer != null) {
                recordTimer.onFinish();
                recordTimer.cancel();
            }
        }
    }

    /**
     * 100 for each file in the batch, set by uploadMedia; it is the divisor in showUploadProgress.
     */
    private float maxProgress;

    /**
     * @param progress summed upload percentages of all files, in the range [0, 100 * file count]
     */
    private void showUploadProgress(int[] progress) {
        float value = progress[0] / maxProgress * 100f;
        // From 100% on, the label switches from a percentage to a publishing message.
        if (value >= 100) {
            showMProgress("发布中");
            return;
        }
        showMProgress("上传中" + String.format("%.2f", (value)) + "%");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on every resume.
        KeyboardUtils.addKeyboardHeightListener(this, this::onKeyboardHeightChanged);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to backPage for the draft prompt and is consumed; every other key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPage();
            return true;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener object that installViews registered with the recorder singleton.
        AudioRecorder.getInstance().removeListener(recordListener);
    }

    /**
     * Disables the editor and returns true while recording (state 1) or in state 3 with the voice
     * card hidden, which is playback inside the panel before attaching. Otherwise it re-enables
     * the editor and returns false.
     */
    public boolean updateInputEnabled() {

        if (this.voiceState == 1) {
            contentEditText.setEnabled(false);
            contentEditText.setFocusable(false);
            return true;
        }

        if (this.voiceState == 3 && voiceLayout.getVisibility() == View.GONE) {
            contentEditText.setEnabled(false);
            contentEditText.setFocusable(false);
            return true;
        }
        contentEditText.setEnabled(true);
        contentEditText.setFocusable(true);
        return false;
    }

    /**
     * Sizes the spacer under the editor, where 0 collapses it; nothing happens before the spacer
     * is bound.
     */
    public void setKeyboardHeight(int height) {

        if (keyboardHeightLayout != null) {
            ViewGroup.LayoutParams params = keyboardHeightLayout.getLayoutParams();
            params.height = height;
            keyboardHeightLayout.setLayoutParams(params);
        }
    }


    /**
     * Player ticks update both the panel timer and the length label on the card.
     */
    @Override
    public void countDown(String path, int duration, int seconds) {
        voiceRecordTimeTv.setText(seconds + "\"");
        voiceTimeTv.setText(seconds + "s");
    }

    /**
     * Enters state 3 and builds a new frame animation over the eight yuyin frames on the card
     * icon.
     */
    @Override
    public void startPlay(String path, int duration) {
        voiceState = 3;
        updateVoiceView();
        playAnim = new TAnimationDrawable(getLifecycle());
        playAnim.stop();

        List<Integer> resList = new ArrayList<>();
        resList.add(R.mipmap.yuyin1);
        resList.add(R.mipmap.yuyin2);
        resList.add(R.mipmap.yuyin3);
        resList.add(R.mipmap.yuyin4);
        resList.add(R.mipmap.yuyin5);
        resList.add(R.mipmap.yuyin6);
        resList.add(R.mipmap.yuyin7);
        resList.add(R.mipmap.yuyin8);

        playAnim.setFrames(voicePlayIv, resList);
        playAnim.start(true, 100, new TAnimationDrawable.AnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

            }
        });
    }

    /**
     * Returns to state 2, puts the recorded length back on the card label and stops the card
     * animation.
     */
    @Override
    public void stopPlay(String path, int duration) {
        voiceState = 2;
        voiceTimeTv.setText(voiceSeconds + "s");
        updateVoiceView();
        if (playAnim != null) {
            playAnim.stop();
        }
    }


    /**
     * Codes outside 1 to 5 give an empty label.
     */
    public String getVisibleTypeText() {
        switch (this.visibleType) {
            case 1:
                return "所有人可见";

            case 2:
                return "好友可见";

            case 3:
                return "粉丝可见";

            case 4:
                return "亲密好友可见";

            case 5:
                return "仅自己可见";

            default:
                return "";
        }
    }


    /**
     * 位置显示
     */
    public void setAddressText(String text) {
        // The selected style marks a real city rather than the placeholder.
        addressText.setSelected(!TextUtils.equals(text, PLUS_TEXT));
        addressText.setText(text);
    }

    /**
     * 根据ip自动获取城市
     */
    public void locateCity() {

        BizLayer.getInstance().getDynamicModule().getIpCity(new AresSubscriber<IPLocationBean>() {
            @Override
            public void onSuccess(IPLocationBean entity) {

                if (TextUtils.isEmpty(entity.city)) {
                    ToastUtil.showMessage("无法获取您的位置");
                    return;
                }
                setLat(DynamicPublishActivity.this, entity.lat);
                setLng(DynamicPublishActivity.this, entity.lon);
                setAddressText(entity.city);

            }
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                DynamicPublishActivity.this.closeProgress();
            }
        });
    }


    private void captureTopicLocation() {
        topicLayout.getLocationOnScreen(topicLocation);
    }

    /**
     * The popup is the screen width less 14 dp wide and 0.579 of that tall, placed 7 dp from the
     * left with its bottom at the top of the topic row. For a 1080 px screen at 3x: 1080 - 42 =
     * 1038 wide and 601 tall. A pick dismisses it and posts the event that onTopicSelected
     * handles.
     */
    public final void showTopicPicker() {
        int mContentWidth = DisplayUtils.getDisplayWidth(this) - DisplayUtils.dipToPx(14);
        int mContenHeight = (int) (mContentWidth * 0.579);

        //话题菜单
        TopicPickerPopup popup = new TopicPickerPopup(mActivity, mContentWidth, mContenHeight);
        popup.getLayoutView().measure(0, 0);
        int mTopicContentHeight = mContenHeight;
        popup.showAtLocation(topicLayout, Gravity.NO_GRAVITY,
                DisplayUtils.dpToPx(7), topicLocation[1] - mTopicContentHeight);

        popup.setOnTopicSelectListener(new TopicPickerPopup.TopicSelectListener() {
            @Override
            public void onTopicSelected(DynamicTopicEntity topicEntity) {
                popup.dismiss();
                StringPairEvent event = new StringPairEvent(topicEntity.getTopicId(), topicEntity.getTopicName());
                RxBus.getDefault().post(event);
            }
        });
    }

    /**
     * 显示可见度面板
     */
    public void showVisibilityPopup() {
        // Create popup
        VisibilityPopup visibility = new VisibilityPopup(mActivity, DisplayUtils.dipToPx(130), ViewGroup.LayoutParams.WRAP_CONTENT);
        visibility.setCurrentType(visibleType);

        View content = visibility.getLayoutView();
        content.measure(0, 0);
        int popupHeight = content.getMeasuredHeight();

        int[] location = new int[2];
        visibleLabel.getLocationOnScreen(location);

        visibility.showAtLocation(visibleLabel, Gravity.NO_GRAVITY,
                DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(142), location[1] - popupHeight);

        visibility.setOnTypeSelectListener(this::setVisibleType);
    }

    public static String getMediaType(DynamicPublishActivity activity) {
        return activity.mediaType;
    }


    /**
     * 初始化图片
     *
     */
    public void refreshPhotoList() {
        photoItems.clear();
        for (AlbumFile file : selectedPhotos) {
            photoItems.add(new PhotoPublishList(file.getPath()));
        }
        if (photoItems.size() < 9 && photoItems.size() != 0) {
            photoItems.add(new PhotoPublishList());
            photoRecycler.setVisibility(View.VISIBLE);
        } else {
            photoRecycler.setVisibility(photoItems.size() == 0 ? View.GONE : View.VISIBLE);
        }
        photoAdapter.setList(photoItems);

        contentEditText.setEnabled(true);
        contentEditText.setFocusable(true);
        updatePublishButton();
    }

    /**
     * Enabled when there is non-blank text, any photo or video, or a voice path.
     */
    public void updatePublishButton() {
        if (TextUtils.isEmpty(contentEditText.getText().toString().trim()) && (selectedPhotos == null || selectedPhotos.size() <= 0) && (videoFiles == null || videoFiles.size() <= 0) && TextUtils.isEmpty(voicePath)) {
            publishButton.setImageResource(R.mipmap.icon_publish);
            publishButton.setEnabled(false);
        } else {
            publishButton.setImageResource(R.mipmap.icon_publish_submit);
            publishButton.setEnabled(true);
        }
    }

    /**
     * Applies voiceState to the recorder panel. State 3 also starts the luyin frame animation, and
     * the animation object is created only once.
     */
    public void updateVoiceView() {
        switch (voiceState) {
            case 0:
                deleteVoiceIv.setVisibility(View.GONE);
                submitVoiceIv.setVisibility(View.GONE);
                showLabelTv.setVisibility(View.VISIBLE);
                voiceLabelTv.setText("点击录音");
                voiceRecordTimeTv.setText("0\"");
                progressView.setVisibility(View.GONE);
                voiceStatusIv.setImageResource(R.mipmap.icon_voice_start);
                voiceIngIv.setVisibility(View.GONE);
                break;

            case 1:
                deleteVoiceIv.setVisibility(View.GONE);
                submitVoiceIv.setVisibility(View.GONE);
                showLabelTv.setVisibility(View.INVISIBLE);
                voiceLabelTv.setText("录音中");
                progressView.setVisibility(View.VISIBLE);
                voiceStatusIv.setImageResource(R.mipmap.icon_voice_ing);
                voiceIngIv.setVisibility(View.GONE);
                break;

            case 2:
                voiceRecordTimeTv.setText(voiceSeconds + "\"");
                deleteVoiceIv.setVisibility(View.VISIBLE);
                submitVoiceIv.setVisibility(View.VISIBLE);
                showLabelTv.setVisibility(View.INVISIBLE);
                voiceLabelTv.setText("点击播放");
                progressView.setVisibility(View.GONE);
                voiceStatusIv.setImageResource(R.mipmap.icon_voice_end);
                voiceIngIv.setVisibility(View.GONE);
                break;

            case 3:
                deleteVoiceIv.setVisibility(View.VISIBLE);
                submitVoiceIv.setVisibility(View.VISIBLE);
                showLabelTv.setVisibility(View.INVISIBLE);
                voiceLabelTv.setText("正在播放");
                progressView.setVisibility(View.GONE);
                voiceStatusIv.setImageResource(R.mipmap.icon_voice_start);
                voiceIngIv.setVisibility(View.VISIBLE);

                List<Integer> resIds = new ArrayList<>();
                resIds.add(R.mipmap.luyin1);
                resIds.add(R.mipmap.luyin2);
                resIds.add(R.mipmap.luyin3);
                resIds.add(R.mipmap.luyin4);

                resIds.add(R.mipmap.luyin5);
                resIds.add(R.mipmap.luyin6);
                if(recordAnim == null){
                    recordAnim = new TAnimationDrawable(getLifecycle());
                }

                recordAnim.setFrames(voiceIngIv, resIds);
                recordAnim.start(true, 50, new TAnimationDrawable.AnimationListener() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationEnd() {
                    }
                });

                break;

            default:
                break;
        }
    }

    /**
     * Shows the profile completion dialog at most once per stored flag: only when the server asks
     * for it and the flag is not yet set. The flag is written before the dialog opens.
     */
    public void checkUserGuide() {
        BizLayer.getInstance().getDynamicModule().guideUserInformation(new AresSubscriber<UserInformation>() {
            @Override
            public void onSuccess(UserInformation data) {
                boolean okGuide = CacheStore.getInstance().get(DynamicKeys.getGuide(), false);
                if (!okGuide && data.isGuide()) {
                    boolean isGuide = true;
                    CacheStore.getInstance().put(DynamicKeys.getGuide(), isGuide);
                    BaseDialogFragment.showDialog(getActivityForDialog(DynamicPublishActivity.this), UserInfoCompletionDialog.class);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                DynamicPublishActivity.this.closeProgress();
            }
        });
    }

    public static FragmentActivity getActivityForDialog(DynamicPublishActivity activity) {
        return activity.mActivity;
    }

    /**
     * 标签 显示 设置
     */
    private void setVisibleType(int type) {
        // The label is set from getVisibleTypeText and then set again by the switch to the same
        // text.
        this.visibleType = type;
        visibleLabel.setText(getVisibleTypeText());
        switch (visibleType) {
            case 1:
                visibleLabel.setText("所有人可见");
                break;
            case 2:
                visibleLabel.setText("好友可见");
                break;
            case 3:
                visibleLabel.setText("粉丝可见");
                break;
            case 4:
                visibleLabel.setText("亲密好友可见");
                break;
            case 5:
                visibleLabel.setText("仅自己可见");
                break;
        }
    }


    /**
     * Builds the request from the current fields plus uploadedUrls. It runs directly for text-only
     * posts, and from the end tasks once every file has ended. On success the draft is cleared, a
     * refresh event is posted and the screen closes.
     */
    public void submitPublish(String type) {
        DynamicPublish dynamicPublish = new DynamicPublish();
        dynamicPublish.setUid(UserCache.getAccid());
        if (contentEditText.getText() != null)
            dynamicPublish.setText(contentEditText.getText().toString().trim());
        dynamicPublish.setLat(String.valueOf(lat));
        dynamicPublish.setLng(String.valueOf(lng));
        final String city = addressText.getText().toString().trim();
        // The placeholder is sent as an empty city.
        dynamicPublish.setCity(TextUtils.equals(city, PLUS_TEXT) ? "" : city);
        dynamicPublish.setVisibleType(visibleType);
        if (topicId != null) {
            if (!"-1".equals(topicId)) {
                dynamicPublish.setTopicId(topicId);
            }
            dynamicPublish.setTopicName(topicName);
        }
        switch (type) {
            case "dynamic/album":
                dynamicPublish.setImage(uploadedUrls);
                break;

            case "dynamic/video":
                List<DynamicFile> videos = new ArrayList<>();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    DynamicFile aaFile = new DynamicFile();
                    // The guard handles more URLs than picked videos. Durations go from
                    // milliseconds to seconds by integer division, so 15,800 becomes 15.
                    if (videoFiles.size() > i) {
                        aaFile.setDuration((int) (videoFiles.get(i).getDuration() / 1000));
                    }
                    aaFile.setUrl(uploadedUrls.get(i));
                    videos.add(aaFile);
                }
                dynamicPublish.setVideo(videos);
                break;

            case "dynamic/voice":
                List<DynamicFile> audios = new ArrayList<>();
                for (int i = 0; i < uploadedUrls.size(); i++) {
                    DynamicFile aaFile = new DynamicFile();
                    // Each voice entry reuses voiceSeconds as its duration.
                    aaFile.setDuration(voiceSeconds);
                    aaFile.setUrl(uploadedUrls.get(i));
                    audios.add(aaFile);
                }
                dynamicPublish.setAudio(audios);
                break;
        }
        BizLayer.getInstance().getDynamicModule().publish(dynamicPublish, new AresSubscriber<Object>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                DynamicPublishActivity.this.closeProgress();
            }

            @Override
            public void onSuccess(Object data) {

                CacheStore.getInstance().put(DynamicKeys.getDraftKey(), "");
                RxBus.getDefault().post(new DynamicRefresh());
                ToastUtil.showMessage("发布成功，等待审核");
                DynamicPublishActivity.this.finish();
            }
        });
    }

    /**
     * Up to 9 images in 4 columns with a camera entry, starting from the current selection.
     */
    public final void openAlbumImages() {
        ImageMultipleWrapper albumFileImageMultipleWrapper = Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(4)
                .selectCount(9)

                .checkedList(selectedPhotos)

                .widget(Widget.newDarkBuilder(this)
                        .title("选择图片")
                        .build());

        albumFileImageMultipleWrapper
                .onResult(this::onPhotosSelected)
                .onCancel(DynamicPublishActivity::onPhotoPickCancel)
                .start();

    }

    /**
     * One video in 4 columns with a camera entry, starting from the current video list.
     */
    public final void openAlbumVideos() {

        VideoMultipleWrapper videoMultipleWrapper = Album.video(this)
                .multipleChoice()
                .columnCount(4)
                .selectCount(1)
                .camera(true)
                .checkedList(videoFiles)
                .widget(Widget.newDarkBuilder(this)
                        .title("选择视频")
                        .build());

        videoMultipleWrapper
                .onResult(this::onVideoSelected)
                .onCancel(DynamicPublishActivity::onVideoPickCancel)
                .start();

    }

    public static FragmentActivity getActivityForSheet(DynamicPublishActivity activity) {
        return activity.mActivity;
    }

    public static void openImagePicker(DynamicPublishActivity activity) {
        activity.openAlbumImages();
    }

    public static void openVideoPicker(DynamicPublishActivity activity) {
        activity.openAlbumVideos();
    }

    /**
     * With any text or media, the user chooses between keeping a draft, which is stored as JSON,
     * and discarding it, which clears the stored draft; either way the screen closes. With nothing
     * entered, the draft is cleared and the screen closes.
     */
    public void backPage() {
        String text = contentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(text) || selectedPhotos != null && selectedPhotos.size() > 0 || videoFiles != null && videoFiles.size() > 0 || !TextUtils.isEmpty(voicePath)) {

            DialogUtils.showConfirmDialog(mActivity, "保留此次发布？", "不保留", "保留", new DialogUtils.DialogCallback() {
                @Override
                public void onSureClick() {
                    DynamicCache dynamicCache = new DynamicCache();
                    dynamicCache.setText(text);
                    dynamicCache.setLat(lat);
                    dynamicCache.setLng(lng);
                    dynamicCache.setCity(addressText.getText().toString().trim());
                    dynamicCache.setVisibleType(visibleType);
                    dynamicCache.setAlbumList(selectedPhotos);
                    dynamicCache.setVideoFiles(videoFiles);
                    // The voice clip is saved only while its card is attached.
                    if (voiceLayout.getVisibility() == View.VISIBLE) {
                        dynamicCache.setmVoicePath(voicePath);
                        dynamicCache.setmVoiceUrlSeconds(voiceSeconds);
                    }
                    CacheStore.getInstance().put(DynamicKeys.getDraftKey(), JSON.toJSONString(dynamicCache));
                    DynamicPublishActivity.this.finish();

                }

                @Override
                public void onCancelClick() {
                    CacheStore.getInstance().put(DynamicKeys.getDraftKey(), "");
                    DynamicPublishActivity.this.finish();
                }

            });
        } else {
            CacheStore.getInstance().put(DynamicKeys.getDraftKey(), "");
            finish();
        }
    }

    public void restoreDraft() {
        // An empty stored string means there is no draft.
        String draft = CacheStore.getInstance().get(DynamicKeys.getDraftKey(), "");

        if (!TextUtils.isEmpty(draft)) {
            DynamicCache cache = JSON.parseObject(draft, DynamicCache.class);
            if (cache != null) {
                contentEditText.setText(cache.getText());

                this.lat = cache.getLat();
                this.lng = cache.getLng();
                addressText.setText(cache.getCity());
                visibleType = cache.getVisibleType();
                visibleLabel.setText(getVisibleTypeText());
                selectedPhotos = cache.getAlbumList();
                // refreshPhotoList iterates the restored list, so the draft's album list has to be
                // present.
                refreshPhotoList();

                videoFiles = cache.getVideoFiles();
                if (videoFiles.size() > 0) {
                    AlbumFile albumFile = videoFiles.get(0);
                    Album.getAlbumConfig().getAlbumLoader().load(videoBgIv, albumFile);
                    videoLayout.setVisibility(View.VISIBLE);
                    videoTimeTv.setText(AlbumUtils.convertDuration(albumFile.getDuration()));
                }

                this.voiceSeconds = cache.getmVoiceUrlSeconds();
                this.voicePath = cache.getmVoicePath();
                // A restored clip is shown as an attached card, without setting the recorder
                // state.
                if (!TextUtils.isEmpty(voicePath)) {
                    voiceLayout.setVisibility(View.VISIBLE);
                    voiceTimeTv.setText(voiceSeconds + "s");
                }

                updatePublishButton();
            }
        }

    }

    public static int getVisibleType(DynamicPublishActivity activity) {
        return activity.visibleType;
    }

    public static List getUploadedUrls(DynamicPublishActivity activity) {
        return activity.uploadedUrls;
    }

    public static int getUploadedCount(DynamicPublishActivity activity) {
        return activity.uploadedCount;
    }

    public static void setUploadedCount(DynamicPublishActivity activity, int uploadedCount) {
        activity.uploadedCount = uploadedCount;
    }

    public static void showUploadFailed() {
        ToastUtil.showMessage("文件上传失败");
    }

    /**
     * Runs on the background task posted by uploadMedia. Paths starting with content or file are
     * copied into the cache directory and go to UploadCallback; other paths upload as they are
     * with AltUploadCallback, and both kinds feed the same counters. Each index starts at progress
     * 0.
     */
    private void uploadFiles(List files, String type) {
        for (int index = 0; index < files.size(); index++) {
            uploadProgress.put(index, 0);
            String uri = (String) files.get(index);
            if (uri.startsWith("content") || uri.startsWith("file")) {
                ContentResolver resolver = getContentResolver();
                try {
                    InputStream inputStream = resolver.openInputStream(Uri.parse(uri));
                    // If the stream cannot be opened, the method closes the progress dialog and
                    // shows the failure toast on the main thread and returns, so the files after
                    // this index are not started.
                    if (inputStream == null) {
                        TaskDispatcher.postMain(() -> {
                            closeProgress();
                            showUploadFailed();
                        });
                        return;
                    }

                    // The temp name is the current time, the file index and the extension derived
                    // from the URI, which keeps copies made in the same run apart.
                    File file = new File(getCacheDir(), System.currentTimeMillis() + "_" + index + "_temp." + MimeTypeUtil.getExtensionFromUri(AppGlobals.context, uri));
                    // Android 10 and later copy with FileUtils.copy; older versions use a 512-byte
                    // read and write loop.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        OutputStream outputStream = new FileOutputStream(file);
                        FileUtils.copy(inputStream, outputStream);
                        outputStream.close();
                        inputStream.close();
                    } else {
                        // try-with-resources closes both streams even if a read or write fails.
                        try (InputStream in = inputStream; OutputStream outputStream = new FileOutputStream(file)) {
                            byte[] buffer = new byte[512];
                            int read = in.read(buffer);
                            while (read != -1) {
                                outputStream.write(buffer, 0, read);
                                read = in.read(buffer);
                            }
                        }
                    }

                    UploadManager.getInstance().upload(type, file.getAbsolutePath(), new UploadCallback(this, files, type, index));
                } catch (IOException e) {
                    e.printStackTrace();
                    TaskDispatcher.postMain(() -> {
                        closeProgress();
                        showUploadFailed();
                    });
                    return;
                }

            } else {
                UploadManager.getInstance().upload(type, (String) files.get(index), new AltUploadCallback(this, files, type, index));
            }
        }
    }

    /**
     * Resets the batch state before the work is posted: maxProgress is 100 times the file count,
     * so 3 photos give 300.
     */
    public void uploadMedia(String type, List<String> indexOfFiles) {
        uploadedUrls.clear();
        uploadedCount = 0;
        this.maxProgress = indexOfFiles.size() * 100f;
        uploadProgress.clear();
        TaskDispatcher.postNormal(() -> uploadFiles(indexOfFiles, type));
    }

    public static String getLat(DynamicPublishActivity activity) {
        return activity.lat;
    }

    public static String getLng(DynamicPublishActivity activity) {
        return activity.lng;
    }

    public static TUITextView getAddressView(DynamicPublishActivity activity) {
        return activity.addressText;
    }

    public static ArrayList getSelectedPhotos(DynamicPublishActivity activity) {
        return activity.selectedPhotos;
    }

    public static ArrayList getVideoFiles(DynamicPublishActivity activity) {
        return activity.videoFiles;
    }

    public static FrameLayout getVideoLayout(DynamicPublishActivity activity) {
        return activity.videoLayout;
    }

    public static LinearLayout getVoiceLayout(DynamicPublishActivity activity) {
        return activity.voiceLayout;
    }

    public static void setVideoFiles(DynamicPublishActivity activity, ArrayList videoFiles) {
        activity.videoFiles = videoFiles;
    }
}
