/*
 * A chat-room input bar: a text field, a row of menu buttons and one shared panel area
 * (menuContainer) that shows one sub-panel at a time: voice recording, photo picker, camera
 * preview, emoji, topic library or the "more" grid. Button clicks go through clickListener and
 * onClick. Most panel choices first ask the EmojiInputCallback set by setMenuClickListener whether
 * to go ahead, then hide the other sub-panels, size menuContainer through setPanelHeight, and
 * toggle the soft keyboard. onGlobalLayout measures the keyboard once and stores its height in
 * softKeyboardHeight and the static panelHeight, which later sizes the panel. Recording events
 * from RecordControllerView drive a 61-second RecordCountDownTimer and preview playback through
 * the shared MediaPlayer, which is released on detach.
 */
package com.eltalin.message.widget.chatinput;


import android.Manifest;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chatinput.ChatInputAttrs;
import app.emoji.EmojiPanel;
import app.emoticon.EmoticonHelper;
import app.media.MediaItem;
import app.media.VideoMediaItem;
import app.richtext.EmojiTextWatcher;
import app.util.DisplayUtils;

import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.talksubject.TalkSubjectView;
import com.eltalin.base.talksubject.TopicFragment;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.commonwidget.voicerecordview.RecordControllerView;
import com.eltalin.commonwidget.voicerecordview.RecordVoiceButton;
import com.eltalin.message.R;
import com.eltalin.message.widget.chatinput.photo.SelectPhotoView;
import com.eltalin.message.widget.chatinput.record.ProgressButton;

import input.CameraCallbackListener;
import input.CameraControllerListener;
import input.ChatSecretStatusListener;
import input.DownloadCallback;
import input.EmojiInputCallback;
import listener.OnClickEditTextListener;
import listener.OnMenuStatusChangedListener;
import input.PanelCallback;

import gift.BaseTextMessageProvider;

import app.edit.EditTextUtils;

import app.voice.RecordListener;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, text, recording-controller, photo-panel and global-layout listener, so
 * one object receives every callback and keeps the shared state fields consistent.
 */
public class ChatRoomChatInputView extends LinearLayout implements View.OnClickListener, TextWatcher, RecordControllerView.OnControllerListener, PanelCallback, ViewTreeObserver.OnGlobalLayoutListener {

	public ImageButton voiceButton;
	public ImageButton giftButton;
	public ImageButton photoButton;
	public ImageButton cameraButton;
	public ImageButton plusButton;
	public Button sendButton;
	public EmoticonsEditText inputEditText;
	public TextView sendCountText;

	public TextView recordVoiceText;
	public TextView recordHintText;

	public RecyclerView moreActionList;
	public Button recordCancelButton;
	public Button recordSendButton;
	/**
	 * Last text reported by onTextChanged; onPanelShow, onPanelHide and canSendInput read it
	 * instead of querying the field.
	 */
	public CharSequence inputText;

	public Context context;
	public ChatInputAttrs style;
	public Space leftMarginSpace;

	public RelativeLayout inputContainer;
	public FrameLayout menuItemContainer;
	public FrameLayout menuContainer;
	public RelativeLayout recordContainer;
	public LinearLayout recordPreviewContainer;
	public ProgressButton playProgressButton;
	public LinearLayout recordContentContainer;
	public RecordControllerView recordController;

	//发送语音动画显示
	public ImageView leftDefaultImage;
	public ImageView rightDefaultImage;

	public SVGAImageView leftSvgaView;
	public SVGAImageView  rightSvgaView;

	public FragmentActivity activity;
	public Fragment fragment;
	public TextView recordTimeText;
	/**
	 * What this view believes about the keyboard: set on touch and by layout measurement, cleared
	 * by every path that hides the keyboard.
	 */
	public boolean softInputVisible = false;

	public boolean isPlaying = false;
	public FileInputStream recordFileStream;
	public FileDescriptor recordFileDescriptor;
	/**
	 * One player shared by recording preview and the camera capture branch; onDetachedFromWindow
	 * releases it and sets it to null, so onClick and preparePlayback must not run after detach.
	 */
	public MediaPlayer mediaPlayer = new MediaPlayer();

	public ChatSecretStatusListener chatSecretStatusListener;

	public RecordVoiceButton recordVoiceButton;
	public DownloadCallback recordVoiceListener;

	public InputMethodManager inputMethodManager;
	public Window window;
	public EmojiInputCallback menuClickListener;

	/**
	 * onGlobalLayout compares each measurement with this one and reacts only to a change; a value
	 * of -1 skips the comparison.
	 */
	public int previousKeyboardHeight;
	public int currentKeyboardHeight;

	//软键盘高度
	public int softKeyboardHeight;
	/**
	 * Static, so a height measured or stored by one instance carries over to later instances in
	 * the same process; it starts at 290 dp and is overwritten by setPanelHeight(true, h) and by
	 * keyboard measurement.
	 */
	public static int panelHeight = DisplayUtils.dipToPx(290.0F);


	//屏幕宽高
	public int screenWidth;
	public int screenHeight;

	/**
	 * Selects which branch the photo menu button takes in clickListener; assigned through setRyIm.
	 */
	public boolean isRyIm;
	//呼叫提示
	public TextView inviteCallTipView;

	//录像
	public FrameLayout cameraContainer;
	public TextureView cameraTexture;
	public boolean isRecordingVideo = false;
	public boolean isVideoStarted = false;
	public boolean isCameraOpened = false;
	public boolean isBackCamera = true;
	/**
	 * Index chosen by the camera-switch loop in onClick; -1 until that loop finds a camera.
	 */
	public int cameraId = -1;
	public boolean isFullScreen = false;

	//topic
	public TalkSubjectView talkSubjectView;
	//album
	public SelectPhotoView selectPhotoView;
	public ImageButton albumButton;
	public ImageButton cameraSelectButton;


	public CameraControllerListener cameraControllerListener;
	public CameraCallbackListener cameraCallbackListener;
	public OnMenuStatusChangedListener menuStatusListener;
	public LinearLayout morePanel;
	/**
	 * One-shot flag: the first touch on the text field after the keyboard height is known resizes
	 * the panel to that height, then clears this.
	 */
	public boolean shouldShowPanel = true;

	//是否用听筒播放
	public boolean isEarpieceMode;

	public String videoPath;
	public RecordCountDownTimer recordTimer;

	/**
	 * Counts down 61 seconds in 1-second ticks. Each tick updates the elapsed-time label and shows
	 * a countdown warning during the last ten seconds. On finish it stops the recording through
	 * recordVoiceButton.stopRecord(true).
	 */
	public class RecordCountDownTimer extends CountDownTimer {

		public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint("SetTextI18n")
		@Override
		public void onFinish() {
			// onClick also calls this directly when playback pauses, so that path runs the same
			// stopRecord(true) and label reset as a natural finish.
			recordTimeText.setVisibility(GONE);
			recordVoiceButton.stopRecord(true);
			recordVoiceText.setText("松开发送\t 60“");
			ChatRoomChatInputView.this.setVoiceAnimationVisible(false);
		}


		@SuppressLint("SetTextI18n")
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction: 9,400 ms left gives time 9, which is under 10,
			// so the warning shows; 55,000 ms gives 55, and the warning is hidden.
			int time = (int) (millisUntilFinished / 1000);
			if (time < 10) {
				recordTimeText.setVisibility(VISIBLE);
				recordTimeText.setText(time + "秒后将停止录音");
			} else {
				recordTimeText.setVisibility(GONE);
			}

			// 61 - time - 1 is 60 - time, the elapsed seconds: with 55,000 ms left the label reads
			// 5.
			recordVoiceText.setText("松开发送\t" + (61 - time - 1) + "“");
			// Runs on every tick, so the two animation files are parsed again each second while
			// recording.
			ChatRoomChatInputView.this.setVoiceAnimationVisible(true);

		}
	}


	/**
	 * Constructor used for XML inflation; all setup happens in init.
	 */
	public ChatRoomChatInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@SuppressLint("WrongViewCast")
	public final void initViews(Context context) {
		this.context = context;
		inflate(context, R.layout.view_chat_room_chatinput, this);

		inputEditText = (EmoticonsEditText) findViewById(R.id.aurora_et_chat_input_1);
		inputEditText.addEmojiTextWatcher(new EmojiTextWatcher());
		sendButton = (Button) findViewById(R.id.aurora_menuitem_ib_send);
		sendButton.setOnClickListener(clickListener);

		voiceButton = (ImageButton) findViewById(R.id.aurora_menuitem_ib_voice);
		giftButton = (ImageButton) findViewById(R.id.aurora_menuitem_ib_gfit);
		emojiButton = (ImageButton) findViewById(R.id.aurora_menuitem_ib_emoji);

		videoArea = (LinearLayout) findViewById(R.id.ll_video_area);
		photoButton = (ImageButton) findViewById(R.id.aurora_menuitem_ib_photo);
		cameraButton = (ImageButton) findViewById(R.id.aurora_menuitem_ib_camera);
		plusButton = (ImageButton) findViewById(R.id.aurora_menuitem_ib_plus);

		//更多
		moreActionList = (RecyclerView) findViewById(R.id.rv_more_action);
		// Four columns for the "more" action grid.
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
		moreActionList.setLayoutManager(layoutManager);


		findViewById(R.id.aurora_framelayout_menuitem_voice).setOnClickListener(clickListener);
		findViewById(R.id.aurora_framelayout_menuitem_photo).setOnClickListener(clickListener);
		findViewById(R.id.aurora_framelayout_menuitem_camera).setOnClickListener(clickListener);
		findViewById(R.id.aurora_framelayout_menuitem_emoji).setOnClickListener(clickListener);
		findViewById(R.id.aurora_framelayout_menuitem_gift).setOnClickListener(clickListener);
		findViewById(R.id.aurora_framelayout_menuitem_video).setOnClickListener(clickListener);
		findViewById(R.id.aurora_framelayout_menuitem_call).setOnClickListener(clickListener);
		findViewById(R.id.aurora_framelayout_menuitem_plus).setOnClickListener(clickListener);

		//更多
		findViewById(R.id.chat_page_more_topic_library).setOnClickListener(clickListener);
		findViewById(R.id.chat_page_more_menu1).setOnClickListener(clickListener);
		findViewById(R.id.chat_page_more_menu2).setOnClickListener(clickListener);


		findViewById(R.id.tv_edit_sure).setOnClickListener(clickListener);
		findViewById(R.id.iv_edit_del).setOnClickListener(clickListener);

		menu3View = (TextView) findViewById(R.id.chat_page_more_menu3);
		// Starts invisible but keeps its click handler, so it responds as soon as it is made
		// visible.
		menu3View.setVisibility(INVISIBLE);
		menu3View.setOnClickListener(clickListener);

		morePanel = (LinearLayout) findViewById(R.id.chat_more_panel);

		sendCountText = (TextView) findViewById(R.id.aurora_menuitem_tv_send_count);
		leftMarginSpace = (Space) findViewById(R.id.aurora_input_margin_left);

		inputContainer = (RelativeLayout) findViewById(R.id.aurora_ll_input_container);
		menuItemContainer = (FrameLayout) findViewById(R.id.aurora_ll_menuitem_container);

		menuContainer = (FrameLayout) findViewById(R.id.aurora_fl_menu_container);
		recordContainer = (RelativeLayout) findViewById(R.id.aurora_rl_recordvoice_container);
		recordPreviewContainer = (LinearLayout) findViewById(R.id.aurora_ll_recordvoice_preview_container);
		playProgressButton = (ProgressButton) findViewById(R.id.aurora_pb_recordvoice_play_audio);
		recordContentContainer = (LinearLayout) findViewById(R.id.aurora_ll_recordvoice_content_container);
		recordController = (RecordControllerView) findViewById(R.id.aurora_rcv_recordvoice_controller);
		recordTimeText = (TextView) findViewById(R.id.aurora_show_time_tv);

		recordVoiceText = (TextView) findViewById(R.id.aurora_tv_recordvoice);
		recordHintText = (TextView) findViewById(R.id.aurora_tv_recordvoice_hint);

		//语音动画左右两侧
		leftDefaultImage = (ImageView) findViewById(R.id.left_default_iv);
		rightDefaultImage = (ImageView) findViewById(R.id.right_default_iv);

		leftSvgaView = (SVGAImageView) findViewById(R.id.left_default_svga);
		rightSvgaView = (SVGAImageView) findViewById(R.id.right_default_svga);

		recordSendButton = (Button) findViewById(R.id.aurora_btn_recordvoice_send);
		recordCancelButton = (Button) findViewById(R.id.aurora_btn_recordvoice_cancel);
		recordVoiceButton = (RecordVoiceButton) findViewById(R.id.aurora_rvb_recordvoice_record);

		cameraContainer = (FrameLayout) findViewById(R.id.aurora_fl_camera_container);
		cameraTexture = (TextureView) findViewById(R.id.aurora_txtv_camera_texture);
		cameraCloseButton = (ImageButton) findViewById(R.id.aurora_ib_camera_close);
		fullScreenButton = (ImageButton) findViewById(R.id.aurora_ib_camera_full_screen);
		recordVideoButton = (ImageButton) findViewById(R.id.aurora_ib_camera_record_video);
		captureButton = (ImageButton) findViewById(R.id.aurora_ib_camera_capture);
		cameraSwitchButton = (ImageButton) findViewById(R.id.aurora_ib_camera_switch);

		talkSubjectView = (TalkSubjectView) findViewById(R.id.aurora_rl_topic_library);
		selectPhotoView = (SelectPhotoView) findViewById(R.id.aurora_view_selectphoto);
		albumButton = (ImageButton) findViewById(R.id.aurora_imagebtn_selectphoto_album);
		cameraSelectButton = (ImageButton) findViewById(R.id.aurora_imagebtn_selectphoto_camera);

		inviteCallTipView = (TextView) findViewById(R.id.tv_invite_call_tip);
		inviteCallTipView.setOnClickListener(this);

		// Hands this view to the photo picker as its file-selection listener; onPanelShow and
		// onPanelHide then read the picker's selection.
		selectPhotoView.setOnFileSelectedListener(this);
		selectPhotoView.loadPhotos();

		emojiContainer = (LinearLayout) findViewById(R.id.ll_emoji);
		// The panel area starts hidden; showMenu, reached through hideSoftInput on a menu-button
		// click, opens it.
		menuContainer.setVisibility(GONE);
		inputEditText.addTextChangedListener(this);
		recordVoiceButton.setRecordController(recordController);

		playProgressButton.setOnClickListener(this);
		recordCancelButton.setOnClickListener(this);
		recordSendButton.setOnClickListener(this);
		cameraCloseButton.setOnClickListener(this);
		fullScreenButton.setOnClickListener(this);
		recordVideoButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		cameraSwitchButton.setOnClickListener(this);

		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		window = ((Activity) context).getWindow();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The record controller spans the full screen width.
		recordController.setWidth(screenWidth);
		recordController.setOnControllerListener(this);

		// Registered here and removed in onDetachedFromWindow, so keyboard measurement runs only
		// while the view is attached.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		// Returning false lets the EditText still handle the touch itself (focus, cursor,
		// keyboard). Before that, the handler closes any open panel and marks the keyboard as
		// visible.
		inputEditText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// softKeyboardHeight is 0 until onGlobalLayout has measured a keyboard, so the
				// resize waits until a real height exists.
				if (shouldShowPanel && softKeyboardHeight != 0) {
					setPanelHeight(true, getSoftKeyboardHeight());
					shouldShowPanel = false;
				}

				if (!inputEditText.isFocused()) {
					inputEditText.setFocusable(true);
					inputEditText.setFocusableInTouchMode(true);
				}
				hideMenu();
				softInputVisible = true;
				return false;
			}
		});

		// Ignores empty topics. Otherwise it replaces the input with the topic text, puts the
		// cursor at the end, shows the keyboard and closes the panel.
		talkSubjectListener = new TopicFragment.TopicClickListener() {
			@Override
			public void onTopicClick(String text) {
				if (TextUtils.isEmpty(text)) {
					return;
				}

				inputEditText.setText(text);
				inputEditText.setSelection(text.length());
				EditTextUtils.showSoftInput(inputEditText);
				hideMenu();
			}
		};
	}

	public final void init(Context context, AttributeSet attrs) {
		// Must run first, because every following line reads a view that initViews binds.
		initViews(context);
		setPanelHeight(true, getSoftKeyboardHeight());

		// Applies the XML style attributes to the text field, the margin space and the photo,
		// camera and counter views.
		style = ChatInputAttrs.fromAttributes(context, attrs);
		inputEditText.setMaxLines(style.getInputMaxLines());
		inputEditText.setHint(style.getInputHint());
		inputEditText.setText(style.getInputText());
		inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getInputTextSize());
		inputEditText.setTextColor(style.getInputTextColor());
		inputEditText.setHintTextColor(style.getInputHintColor());
		inputEditText.setBackgroundResource(style.getInputEditTextBg());
		leftMarginSpace.getLayoutParams().width = style.getInputMarginLeft();
		photoButton.setBackground(style.getPhotoBtnBg());
		photoButton.setImageResource(style.getPhotoBtnIcon());
		cameraButton.setBackground(style.getCameraBtnBg());
		cameraButton.setImageResource(style.getCameraBtnIcon());
		sendCountText.setBackground(style.getSendCountBg());
		// The album and camera-select buttons are both controlled by the same isShowSelectAlbum
		// flag.
		albumButton.setVisibility(style.isShowSelectAlbum() ? VISIBLE : INVISIBLE);
		cameraSelectButton.setVisibility(style.isShowSelectAlbum() ? VISIBLE : INVISIBLE);

		// Initial stream only; preparePlayback switches to the voice-call or music stream before
		// each prepare.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
		// Returning false marks the error as unhandled, so MediaPlayer goes on to call the
		// completion listener, which resets the play state once preparePlayback has set it.
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});

		EmoticonHelper.attachKeyboard(inputEditText);
	}

	/**
	 * true swaps the static side images for SVGA views and starts an asynchronous parse of the
	 * left and right animation assets; false restores the static images. Both paths read the
	 * activity field, which only setActivity assigns.
	 */
	public void setVoiceAnimationVisible(boolean visible) {
		if (visible) {
			leftDefaultImage.setVisibility(GONE);
			rightDefaultImage.setVisibility(GONE);
			leftSvgaView.setVisibility(VISIBLE);
			rightSvgaView.setVisibility(VISIBLE);
			SVGAParser parser = new SVGAParser(activity);
			parser.parse("chat_voice_left.svga", new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(SVGAVideoEntity videoItem) {
					if (leftSvgaView != null) {
						leftSvgaView.setVideoItem(videoItem);
						// stepToFrame with true starts playback from the first frame once the
						// parsed animation is attached.
						leftSvgaView.stepToFrame(0, true);

					}
				}

				@Override
				public void onError() {

				}
			}, null);
			parser = new SVGAParser(activity);
			parser.parse("chat_voice_right.svga", new SVGAParser.ParseCompletion() {
				@Override
				public void onComplete(SVGAVideoEntity videoItem) {
					if (rightSvgaView != null) {
						rightSvgaView.setVideoItem(videoItem);
						rightSvgaView.stepToFrame(0, true);
					}
				}

				@Override
				public void onError() {

				}
			}, null);
		} else {
			leftDefaultImage.setVisibility(VISIBLE);
			rightDefaultImage.setVisibility(VISIBLE);
			leftSvgaView.setVisibility(GONE);
			rightSvgaView.setVisibility(GONE);
		}

	}

	/**
	 * Dispatches menu-row and "more" clicks by view id. The topic, send, edit, gift, video, call,
	 * more-menu and camera ids are handled in their own branches. Voice, photo, emoji and plus
	 * fall through to the final branch, which also decides whether to open or close the panel and
	 * the keyboard.
	 */
	public OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.chat_page_more_topic_library) {
				if (menuClickListener != null && menuClickListener.isAudioEnabled()) {
					showTopicLibrary();
				}
			} else if (v.getId() == R.id.aurora_menuitem_ib_send) {
				sendSelectedContent();
			} else if (v.getId() == R.id.tv_edit_sure) {
				//隐藏菜单
				hideMenu();
			} else if (v.getId() == R.id.iv_edit_del) {
				inputEditText.performDelete();
			} else if (v.getId() == R.id.aurora_framelayout_menuitem_gift) {
				// Only when the callback's isKeyboardShown returns true does this close every
				// sub-panel and the panel area.
				if (menuClickListener != null && menuClickListener.isKeyboardShown()) {
					//语音录制 禁用
					hideRecordContainer();
					hidePhotoSelect();
					hideCameraContainer();


					hideTopicAndMore();
					hideMenu();
					hideEmojiPanel();

				}
				//录像
			} else if (v.getId() == R.id.aurora_framelayout_menuitem_video) {
				// This and the following branches forward the click by calling the named callback
				// method and do not use its result.
				if (menuClickListener != null) {
					menuClickListener.isMenuShown();
				}
				//请求语音通话
			} else if (v.getId() == R.id.aurora_framelayout_menuitem_call) {
				if (menuClickListener != null) {
					menuClickListener.isStickerEnabled();
				}
			} else if (v.getId() == R.id.chat_page_more_menu1) {
				if (menuClickListener != null) {
					menuClickListener.isLocked();
				}
			} else if (v.getId() == R.id.chat_page_more_menu2) {
				if (menuClickListener != null) {
					menuClickListener.isStickerEnabled();
				}
			} else if (v.getId() == R.id.chat_page_more_menu3) {
				if (menuClickListener != null) {
					menuClickListener.isInputEmpty();
				}
				//相机
			} else if (v.getId() == R.id.aurora_framelayout_menuitem_camera) {
				if (menuClickListener != null) {
					menuClickListener.isEmojiPanelShown();
				}
			} else {
				// Set only when the voice panel actually opens; a refused voice click therefore
				// leaves the keyboard alone below.
				boolean showSoftInput = false;
				//语音录制
				if (v.getId() == R.id.aurora_framelayout_menuitem_voice) {
					if (menuClickListener != null && menuClickListener.isRedPacketEnabled()) {
						showSoftInput = true;
						showVoiceRecordPanel();
					}
					//system photo
				} else if (v.getId() == R.id.aurora_framelayout_menuitem_photo) {
					// In this mode the photo button closes everything and hands off to
					// isAtSupported. The early return skips the keyboard and panel bookkeeping and
					// leaves lastClickedId unchanged.
					if (isRyIm) {
						if (menuClickListener != null) {
							//禁用语音录制
							hideRecordContainer();
							hidePhotoSelect();
							hideCameraContainer();
							hideTopicAndMore();
							resetMenuState();
							hideMenu();
							menuClickListener.isAtSupported();
							return;
						}

					} else {
						if (menuClickListener != null && menuClickListener.isAtSupported()) {

							// Without storage-read permission the click returns silently; no
							// permission request is made here.
							if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
								return;
							}
							showPhotoSelect();
							selectPhotoView.loadPhotos();
						}
					}
					//表情
				} else if (v.getId() == R.id.aurora_framelayout_menuitem_emoji) {
					if (menuClickListener != null && menuClickListener.isVoiceEnabled()) {
						showEmojiPanel();
					}

					//更多
				} else if (v.getId() == R.id.aurora_framelayout_menuitem_plus) {
					if (menuClickListener != null && menuClickListener.isAtEnabled()) {
						showMorePanel();
						// Writes the current panelHeight back with update true, so the "more" grid
						// uses and keeps the remembered height.
						setPanelHeight(true, panelHeight);
					}
				}

				// With the panel closed, hideSoftInput opens the panel (it calls showMenu) and
				// dismisses the keyboard. With the panel open, a second click on the same button
				// closes it. For example, tapping emoji opens the panel; tapping emoji again
				// matches lastClickedId and closes it; tapping plus instead keeps the panel open
				// with the "more" grid.
				if (menuContainer.getVisibility() != VISIBLE) {
					if (v.getId() == R.id.aurora_framelayout_menuitem_voice) {
						if (showSoftInput) {
							//隐藏软键盘
							hideSoftInput();
						}
					} else {
						//隐藏软键盘
						hideSoftInput();
					}
				} else {
					if (lastClickedId == v.getId()) {
						//隐藏菜单
						hideMenu();
					}
				}

				lastClickedId = v.getId();
				// Hides the keyboard through the helper when this view still considers it shown.
				if (softInputVisible) {
					EditTextUtils.hideSoftInput(inputEditText);
					softInputVisible = false;
				}
			}
		}
	};

	/**
	 * Id of the last button that went through the toggle logic; showTopicLibrary sets it to the
	 * topic id, so the next menu-button click counts as a new choice rather than a repeat.
	 */
	public int lastClickedId;

	public BaseTextMessageProvider placeholderCallback = new BaseTextMessageProvider() {
	};

	@Override
	public void onDetachedFromWindow() {
		// Releases the player and drops the layout listener; nulling the field afterwards means
		// later calls that use mediaPlayer would find it null.
		super.onDetachedFromWindow();
		mediaPlayer.release();
		getViewTreeObserver().removeOnGlobalLayoutListener(this);
		mediaPlayer = null;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		inputText = s;
		if (selectPhotoView.getSelectFiles() == null || selectPhotoView.getSelectFiles().size() == 0) {
			if (s.length() >= 1 && start == 0 && before == 0) {
				sendButton.setEnabled(true);
			} else if (s.length() == 0 && before >= 1) {
				sendButton.setEnabled(false);
			}
		}
	}

	@Override
	public void onPanelShow() {
		int size = selectPhotoView.getSelectFiles().size();
		if (inputText.length() == 0 && size == 1) {
			sendButton.setEnabled(true);
		} else if (inputText.length() > 0 && sendCountText.getVisibility() != VISIBLE) {
			sendCountText.setVisibility(VISIBLE);
		}
		sendCountText.setText(String.valueOf(size));
	}

	@Override
	public void onPanelHide() {
		int size = selectPhotoView.getSelectFiles().size();
		if (size > 0) {
			sendCountText.setText(String.valueOf(size));
		} else {
			sendCountText.setVisibility(INVISIBLE);
			if (inputText.length() == 0) {
				sendButton.setEnabled(false);
			}
		}
	}

	/**
	 * Text and media can both go out on one click. The field is cleared only when the callback
	 * reports the text as sent. Selected files are then passed through setMentionList, after which
	 * the counter, selection, panel and keyboard are all reset.
	 */
	public void sendSelectedContent() {
		if (canSendInput()) {
			inputEditText.setText("");
		}
		if (selectPhotoView.getSelectFiles() != null && selectPhotoView.getSelectFiles().size() > 0) {
			menuClickListener.setMentionList(selectPhotoView.getSelectFiles());
			sendCountText.setVisibility(INVISIBLE);
			selectPhotoView.resetSelection();
			hideMenu();
			inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			softInputVisible = false;

		}
	}

	/**
	 * False when no callback is set; otherwise the callback's sendText result, called with false
	 * as its second argument.
	 */
	public final boolean canSendInput() {
		return menuClickListener != null && menuClickListener.sendText(inputText, false);
	}

	/**
	 * Heights of 0 or less are ignored. With update set, the height is also remembered in the
	 * static panelHeight. For example, showPhotoSelect passes update false with 200 dp, so the
	 * panel shrinks while panelHeight keeps the keyboard-sized value for the next panel.
	 */
	public void setPanelHeight(boolean update, int h) {
		if (h > 0) {
			if (update) {
				panelHeight = h;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
			menuContainer.setLayoutParams(params);
		}
	}

	@Override
	public void onStart() {
		recordVoiceText.setText("松开发送\t 0“");
		recordVoiceText.setVisibility(VISIBLE);
		recordTimer = new RecordCountDownTimer(61 * 1000, 1000);
		recordTimer.start();
		recordHintText.setVisibility(INVISIBLE);
		recordTimeText.setVisibility(GONE);
		setVoiceAnimationVisible(false);
	}

	@Override
	public void onShowCancelHint() {
		recordVoiceText.setVisibility(INVISIBLE);
		recordHintText.setVisibility(VISIBLE);
		recordHintText.setText(getContext().getString(R.string.cancel_record_voice_hint));
	}

	@Override
	public void onRecordCanceled() {
		if (null != recordTimer) {
			recordTimer.cancel();
		}

		recordVoiceText.setVisibility(INVISIBLE);
		recordVoiceText.setText("松开发送\t 0“");
		recordHintText.setText(getContext().getString(R.string.record_voice_hint));
		recordHintText.setVisibility(View.VISIBLE);
		recordTimeText.setVisibility(GONE);
		setVoiceAnimationVisible(false);

	}

	/**
	 * Reverses onShowCancelHint when the finger leaves the cancel area.
	 */
	@Override
	public void onHideCancelHint() {
		recordVoiceText.setVisibility(VISIBLE);
		recordHintText.setVisibility(INVISIBLE);
	}

	@Override
	public void onShowPreview() {
		if (null != recordTimer) {
			recordTimer.cancel();
		}
		recordVoiceText.setVisibility(INVISIBLE);
		recordHintText.setVisibility(INVISIBLE);
		recordPreviewContainer.setVisibility(VISIBLE);
		recordContentContainer.setVisibility(GONE);
	}

	@Override
	public void onGlobalLayout() {
		if (getSoftKeyboardHeight() != 0) {
			return;
		}
		try {
			Rect r = new Rect();
			((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
			currentKeyboardHeight = screenHeight - r.bottom;

			if (previousKeyboardHeight != -1) {
				if (currentKeyboardHeight != previousKeyboardHeight) {
					softInputVisible = currentKeyboardHeight > 0;
					if (softInputVisible) {
						softKeyboardHeight = currentKeyboardHeight;
						panelHeight = currentKeyboardHeight;
					}
				}
			}

			previousKeyboardHeight = currentKeyboardHeight;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the preview and camera buttons registered in initViews, plus the invite-call tip.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.aurora_pb_recordvoice_play_audio) {
			// Three-state playback toggle. Playing means pause. Paused and not playing means
			// resume the same player and restart the timer. Neither means load the file through
			// preparePlayback.
			if (!isPlaying) {
				if (isPaused) {
					playProgressButton.startPlay();
					mediaPlayer.start();
					isPlaying = true;
					// The new timer starts again from the full 61 seconds, not from where the
					// pause left off.
					recordTimer = new RecordCountDownTimer(61 * 1000, 1000);
					recordTimer.start();

				} else {
					preparePlayback();
				}
			} else {
				isPaused = true;
				mediaPlayer.pause();
				if (null != recordTimer) {
					// Calling onFinish directly applies its stopRecord(true) and label reset
					// before the timer is cancelled.
					recordTimer.onFinish();
					recordTimer.cancel();
				}
				isPlaying = false;
				playProgressButton.pausePlay();
			}
		} else if (v.getId() == R.id.aurora_btn_recordvoice_cancel) {
			// Returns to recording mode, discards the recording and reports onDownloadCancel to
			// the stored listener.
			recordPreviewContainer.setVisibility(GONE);
			recordContentContainer.setVisibility(VISIBLE);
			recordVoiceButton.cancelRecord();
			if (recordVoiceListener != null) {
				recordVoiceListener.onDownloadCancel();
			}
		} else if (v.getId() == R.id.aurora_btn_recordvoice_send) {
			// Closes the panel, finalises the recording and calls onDownloadError on the stored
			// listener.
			recordPreviewContainer.setVisibility(GONE);
			hideMenu();
			recordVoiceButton.finishRecord();
			if (recordVoiceListener != null) {
				recordVoiceListener.onDownloadError();
			}
		} else if (v.getId() == R.id.aurora_ib_camera_full_screen) {
			if (cameraControllerListener != null) {
				cameraControllerListener.onFullScreenClick();
			}
			hideTopicAndMore();

		} else if (v.getId() == R.id.aurora_ib_camera_record_video) {
			// The first press enters full-screen preview with recording drawables and the close
			// button. The second press restores the button drawables and shows the full-screen
			// button but does not leave full screen.
			if (!isRecordingVideo) {
				isRecordingVideo = true;
				// begin record video
				captureButton.setBackgroundResource(R.drawable.aurora_preview_record_video_start);
				recordVideoButton.setBackgroundResource(R.drawable.aurora_preview_camera);
				enterFullScreenPreview();
				cameraCloseButton.setVisibility(VISIBLE);

			} else {
				isRecordingVideo = false;
				// end record video
				recordVideoButton.setBackgroundResource(R.drawable.aurora_preview_record_video);
				captureButton.setBackgroundResource(R.drawable.aurora_menuitem_send_pres);
				fullScreenButton.setBackgroundResource(R.drawable.aurora_preview_recover_screen);
				fullScreenButton.setVisibility(VISIBLE);
				cameraCloseButton.setVisibility(GONE);
			}
		} else if (v.getId() == R.id.aurora_ib_camera_capture) {
			if (isRecordingVideo) {
				if (!isVideoStarted) {
					throw new NullPointerException();
				}
				throw new NullPointerException();
			}
			if (!isCameraOpened) {
				throw new NullPointerException();
			}
			if (null != menuClickListener) {


				// Wraps videoPath with the player's duration into a single-item list for the
				// callback, then clears the camera-opened flag and the path.
				VideoMediaItem mediaItem = new VideoMediaItem(videoPath, null, null, 0L, mediaPlayer.getDuration());
				List<MediaItem> mediaItems = new ArrayList<>();
				mediaItems.add(mediaItem);
				menuClickListener.setMentionList(mediaItems);

				isCameraOpened = false;

				videoPath = null;

			}
			// Stops and releases the shared player, restores the normal layout and closes the
			// panel.
			mediaPlayer.stop();
			mediaPlayer.release();
			restoreFromFullScreen();
			hideKeyboardAndMenu();
		} else if (v.getId() == R.id.aurora_ib_camera_close) {
			// stop can throw IllegalStateException when the player is not in a stoppable state; it
			// is caught so the layout is still restored.
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			restoreFromFullScreen();
			hideKeyboardAndMenu();
			if (isCameraOpened) {
				throw new NullPointerException();
			}
		} else if (v.getId() == R.id.aurora_ib_camera_switch) {
			if (isCameraOpened) {
				throw new NullPointerException();
			}
			// Scans device cameras for the first one facing away from the current side, then
			// records its index and flips isBackCamera.
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(i, info);
				if (isBackCamera) {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						cameraId = i;
						isBackCamera = false;
						throw new NullPointerException();
					}
				} else {
					if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
						cameraId = i;
						isBackCamera = true;
						throw new NullPointerException();
					}
				}
			}
		} else if (v.getId() == R.id.tv_invite_call_tip) {
			// The invite-call tip forwards its click to the callback's clearInput.
			if (menuClickListener != null) {
				menuClickListener.clearInput();
			}
		}
	}

	/**
	 * Sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS on the window, hides the input and menu-item
	 * rows, and grows the panel and camera texture to screenHeight. restoreFromFullScreen undoes
	 * each of these steps.
	 */
	public final void enterFullScreenPreview() {
		final Activity activity = (Activity) getContext();
		WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		activity.getWindow().setAttributes(attrs);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		fullScreenButton.setBackgroundResource(R.drawable.aurora_preview_recover_screen);
		fullScreenButton.setVisibility(VISIBLE);
		inputContainer.setVisibility(GONE);
		menuItemContainer.setVisibility(GONE);
		menuContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight));
		cameraTexture.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenHeight));
		isFullScreen = true;
	}

	/**
	 * Sets the window to hide the keyboard with pan mode, then blocks the calling thread, which is
	 * the main thread on a click, for 100 ms before closing the panel.
	 */
	public void hideKeyboardAndMenu() {
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		hideMenu();
	}

	/**
	 * runOnUiThread executes immediately when already on the main thread and otherwise posts the
	 * work. The panel and texture are resized to panelHeight without overwriting it, and the
	 * camera buttons get their default drawables.
	 */
	public final void restoreFromFullScreen() {
		final Activity activity = (Activity) getContext();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				activity.getWindow().setAttributes(attrs);
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				isFullScreen = false;
				cameraCloseButton.setVisibility(GONE);
				fullScreenButton.setBackgroundResource(R.drawable.aurora_preview_full_screen);
				fullScreenButton.setVisibility(VISIBLE);
				inputContainer.setVisibility(VISIBLE);
				menuItemContainer.setVisibility(VISIBLE);
				setPanelHeight(false, panelHeight);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, panelHeight);
				cameraTexture.setLayoutParams(params);
				recordVideoButton.setBackgroundResource(R.drawable.aurora_preview_record_video);
				recordVideoButton.setVisibility(VISIBLE);
				cameraSwitchButton.setBackgroundResource(R.drawable.aurora_preview_switch_camera);
				cameraSwitchButton.setVisibility(VISIBLE);
				captureButton.setBackgroundResource(R.drawable.aurora_menuitem_send_pres);
			}
		});
	}

	/**
	 * Hides the other sub-panels and highlights the emoji button. The EmojiPanel is built once,
	 * hosted by the fragment when setFragment supplied one and by the activity otherwise. Every
	 * call then selects the first page and sizes the panel to the remembered height.
	 */
	public void showEmojiPanel() {
		//语音录制 禁用
		hideRecordContainer();
		hidePhotoSelect();
		hideCameraContainer();
		hideTopicAndMore();
		resetMenuState();
		emojiContainer.setVisibility(VISIBLE);
		emojiButton.setImageResource(R.drawable.chat_screen_expression_click);
		if (emojiPanel == null) {
			emojiPanel = new EmojiPanel();
			emojiPanel.setPersonal(true);
			emojiPanel.setListener(new EmojiPanel.EmojiSelectListener() {
				@Override
				public void selectEmoji(String s, String imageName, int waitId, int imageId) {
					// Small emoji text is inserted at the cursor position of the field; large
					// emoji go to the callback's insertEmoji.
					int at = inputEditText.getSelectionStart();
					inputEditText.getText().insert(at, s);
				}

				@Override
				public void selectBigEmoji(EmojiData emojiData) {
					if (menuClickListener != null) {
						menuClickListener.insertEmoji(emojiData);
					}
				}
			});
			if (fragment == null) {
				emojiPanel.show(activity, findViewById(R.id.ll_emoji));
			} else {
				emojiPanel.showInFragment(activity, fragment, findViewById(R.id.ll_emoji));
			}
		}
		emojiPanel.selectFirst();
		setPanelHeight(false, panelHeight);
	}

	public EmojiPanel emojiPanel;

	/**
	 * Closes the other sub-panels and the topic view, keeps the remembered height, shows the
	 * "more" grid and highlights the plus icon.
	 */
	public void showMorePanel() {
		resetMenuState();
		hideCameraContainer();
		hideEmojiPanel();
		hidePhotoSelect();
		hideRecordContainer();
		setPanelHeight(true, panelHeight);
		talkSubjectView.setVisibility(GONE);
		morePanel.setVisibility(VISIBLE);
		plusButton.setImageResource(R.drawable.chat_menu_more_choosed);
	}

	/**
	 * hideTopicAndMore also hides the "more" grid, so the topic library replaces it in the same
	 * panel area.
	 */
	public void showTopicLibrary() {
		hideTopicAndMore();
		hideCameraContainer();
		hideEmojiPanel();
		hidePhotoSelect();
		hideRecordContainer();
		setPanelHeight(false, panelHeight);
		lastClickedId = R.id.chat_page_more_topic_library;
		talkSubjectView.setVisibility(VISIBLE);
	}

	/**
	 * Also resets the plus icon, so any path that closes these views clears the "more" highlight.
	 */
	public void hideTopicAndMore() {
		talkSubjectView.setVisibility(GONE);
		morePanel.setVisibility(GONE);
		plusButton.setImageResource(R.drawable.chat_page_bottom_bt7);
	}

	/**
	 * Uses a fixed 200 dp height without changing panelHeight, so the next panel returns to the
	 * remembered size.
	 */
	public void showPhotoSelect() {
		hideRecordContainer();
		hideCameraContainer();
		hideEmojiPanel();
		hideTopicAndMore();
		resetMenuState();
		selectPhotoView.setVisibility(VISIBLE);
		setPanelHeight(false, DisplayUtils.dipToPx(200.0F));
	}

	public TopicFragment.TopicClickListener talkSubjectListener;

	/**
	 * Hides the other sub-panels directly (releasing the emoji panel if it exists) and opens
	 * recording in content mode with the preview hidden. The panel size is left as it was.
	 */
	public void showVoiceRecordPanel() {

		voiceButton.setImageResource(R.drawable.icon_voice_btn_input_ing);
		selectPhotoView.setVisibility(GONE);
		cameraContainer.setVisibility(GONE);
		emojiContainer.setVisibility(GONE);
		if (emojiPanel != null) {
			emojiPanel.release();
		}
		hideTopicAndMore();
		recordContainer.setVisibility(VISIBLE);
		recordContentContainer.setVisibility(VISIBLE);
		recordPreviewContainer.setVisibility(GONE);

	}

	/**
	 * Writes a private TextView field by reflection; any reflection failure is caught and printed.
	 */
	private void setCursor(Drawable drawable) {
		try {
			Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
			field.setAccessible(true);
			field.set(inputEditText, drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideRecordContainer() {
		recordContainer.setVisibility(GONE);
	}

	public void hideCameraContainer() {
		cameraContainer.setVisibility(GONE);
	}

	public void hideEmojiPanel() {
		emojiContainer.setVisibility(GONE);
		if (emojiPanel != null) {
			emojiPanel.release();
		}
		emojiButton.setImageResource(R.drawable.chat_screen_expression);
	}

	public void hidePhotoSelect() {

		selectPhotoView.setVisibility(GONE);
	}

	/**
	 * Opens the panel area and reports true to the status listener; hideMenu reports false.
	 */
	public void showMenu() {
		menuContainer.setVisibility(VISIBLE);
		if (menuStatusListener != null) {
			menuStatusListener.onMenuStatusChanged(true);
		}
	}

	public void resetMenuState() {

	}

	/**
	 * Besides hiding the keyboard this opens the panel. The window mode is set first, the thread
	 * sleeps 100 ms, then showMenu runs before the input method manager dismisses the keyboard.
	 */
	public void hideSoftInput() {
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		showMenu();

		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		}
		softInputVisible = false;
	}

	/**
	 * Also resets the emoji, plus and voice icons, so closing the panel clears whichever button
	 * was highlighted.
	 */
	public void hideMenu() {
		menuContainer.setVisibility(GONE);
		if (menuStatusListener != null) {
			menuStatusListener.onMenuStatusChanged(false);
		}
		emojiButton.setImageResource(R.drawable.chat_screen_expression);
		plusButton.setImageResource(R.drawable.chat_page_bottom_bt7);
		voiceButton.setImageResource(R.drawable.icon_voice_input_defalut);
	}

	public ImageButton getPhotoBtn() {
		return photoButton;
	}

	public ImageButton getCameraBtn() {
		return cameraButton;
	}

	public EditText getInputView() {
		return inputEditText;
	}

	public ImageButton getEmojiBtn() {
		return emojiButton;
	}

	public ImageButton getSelectAlbumBtn() {
		return albumButton;
	}

	public ImageButton getSelectCameraBtn() {
		return cameraSelectButton;
	}

	public FrameLayout getCameraContainer() {
		return cameraContainer;
	}

	public LinearLayout getEmojiContainer() {
		return emojiContainer;
	}

	public FrameLayout getSelectPictureContainer() {
		return selectPhotoView;
	}

	/**
	 * Returns a visibility constant (VISIBLE or GONE), not a boolean.
	 */
	public int getMenuState() {
		return menuContainer.getVisibility();
	}

	public RelativeLayout getVoiceContainer() {
		return recordContainer;
	}

	public RecordVoiceButton getRecordVoiceButton() {
		return recordVoiceButton;
	}

	public EmoticonsEditText getInputEditText() {
		return inputEditText;
	}

	public EmojiInputCallback getMenuClickListener() {
		return menuClickListener;
	}

	public void setOnClickEditTextListener(OnClickEditTextListener onClickEditTextListener) {
	}

	/**
	 * Most menu buttons are gated on this callback; with null, those buttons do nothing except the
	 * shared keyboard and panel handling.
	 */
	public void setMenuClickListener(EmojiInputCallback onMenuClickListener) {
		this.menuClickListener = onMenuClickListener;
	}

	/**
	 * Adapts recording events to the DownloadCallback: start to onDownloadStart, finish with file
	 * and duration to onDownloadProgress, cancel to onDownloadFinish. The listener must not be
	 * null, because the adapter calls it unchecked. It is also stored for the preview send and
	 * cancel buttons.
	 */
	public void setRecordVoiceListener(final DownloadCallback listener) {
		recordVoiceButton.setRecordVoiceListener(new RecordListener() {
			@Override
			public void onRecordStart() {
				listener.onDownloadStart();
			}

			@Override
			public void onRecordFinish(File audioFile, int duration) {
				listener.onDownloadProgress(audioFile, duration);
			}

			@Override
			public void onRecordCancel() {
				listener.onDownloadFinish();
			}
		});
		this.recordVoiceListener = listener;
	}


	/**
	 * Set when playback is paused and cleared on completion; onClick uses it to choose between
	 * resume and a fresh load.
	 */
	public boolean isPaused;

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	public void setOnMenuStatusChangedListener(OnMenuStatusChangedListener listener) {
		this.menuStatusListener = listener;
	}

	public int getMoreState() {
		return morePanel.getVisibility();
	}

	public TextView menu3View;


	/**
	 * Stays 0 until onGlobalLayout measures a visible keyboard.
	 */
	public int getSoftKeyboardHeight() {
		return softKeyboardHeight;
	}

	/**
	 * Loads, prepares and starts playback of the recorded file. Completion resets the play state.
	 */
	public final void preparePlayback() {
		try {

			// reset returns the player to the idle state, the only state in which setDataSource is
			// accepted, so a previous source does not block reloading.
			mediaPlayer.reset();
			recordFileStream = new FileInputStream(recordVoiceButton.getRecordFile());
			recordFileDescriptor = recordFileStream.getFD();
			mediaPlayer.setDataSource(recordFileDescriptor);
			// The stream type must be set before prepare to take effect; isEarpieceMode chooses
			// between the voice-call and music streams.
			if (isEarpieceMode) {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			} else {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.stop();
					isPaused = false;
					isPlaying = false;
					playProgressButton.finishPlay();
				}
			});
			mediaPlayer.start();
			isPlaying = true;
			playProgressButton.startPlay();
		} catch (Exception e) {
			Toast.makeText(getContext(), getContext().getString(R.string.file_not_found_toast), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		} finally {
			// MediaPlayer allows the descriptor's stream to be closed once setDataSource has
			// returned, so closing it here does not stop playback.
			try {
				if (recordFileStream != null) {
					recordFileStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setSoftInputState(boolean visible) {
		softInputVisible = visible;
	}

	public boolean getSoftInputState() {
		return softInputVisible;
	}

	/**
	 * Forwards the recording folder and cache file paths to the record button.
	 */
	public void setRecordParams(String recordFolderPath, String recordCacheFilePath) {
		recordVoiceButton.setRecordPath(recordFolderPath, recordCacheFilePath);
	}

	public void setOnChatSecretStatuListener(
			ChatSecretStatusListener talkBackStatusListener) {
		this.chatSecretStatusListener = talkBackStatusListener;
	}

	public ChatInputAttrs getStyle() {
		return style;
	}

	/**
	 * Switches the photo menu button between its two handling branches in clickListener.
	 */
	public void setRyIm(boolean ryIm) {
		isRyIm = ryIm;
	}

	public LinearLayout videoArea;
	public LinearLayout emojiContainer;
	public ImageButton emojiButton;

	/**
	 * Consulted only when the emoji panel is first created, so it has to be set before the first
	 * emoji click to take effect.
	 */
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public ImageButton fullScreenButton;
	public ImageButton recordVideoButton;
	public ImageButton captureButton;
	public ImageButton cameraSwitchButton;
	public ImageButton cameraCloseButton;

	/**
	 * Puts audio into in-call mode for both choices. State 0 turns the speaker on at maximum
	 * voice-call volume. Any other value turns it off and reapplies the volume read before the
	 * mode change. Only the next preparePlayback picks up the stream choice: music for 0, voice
	 * call otherwise.
	 */
	public void setAudioPlayByEarPhone(int state) {

		AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
		audioManager.setMode(AudioManager.MODE_IN_CALL);
		if (state == 0) {
			isEarpieceMode = false;
			// 使用扬声器播放
			audioManager.setSpeakerphoneOn(true);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
					0);
		} else {
			isEarpieceMode = true;
			audioManager.setSpeakerphoneOn(false);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
		}
	}

	public void setOnCameraCallbackListener(CameraCallbackListener
													cameraCallbackListener) {
		this.cameraCallbackListener = cameraCallbackListener;
	}

	public void setCameraControllerListener(CameraControllerListener layoutListener) {
		this.cameraControllerListener = layoutListener;
	}

	/**
	 * Supplies the activity that setVoiceAnimationVisible and showEmojiPanel read.
	 */
	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}
}
