/*
 * Builds the chat input bar from one shared layout and routes the taps on its items through
 * onClick. Send, call, gift, album and camera taps go to the MenuClickListener, while voice, emoji
 * and more taps open a panel in the menu area only when that listener agrees. The menu area and
 * the soft keyboard take turns: hideSoftInput shows the area and pans the window,
 * switchToSoftInput focuses the field and resizes the window, and a touch on the field closes the
 * area. onGlobalLayout measures the keyboard once and writes its height into the static
 * panelHeight, which each panel applies through setPanelHeight. Voice recording runs on
 * RecordVoiceButton and its controller view, whose callbacks swap the record labels and drive a
 * one-second countdown timer.
 */
package com.eltalin.message.widget.chatinput;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.chatinput.ChatInputAttrs;
import app.emoji.EmojiPanel;
import app.emoticon.EmoticonHelper;
import app.richtext.EmojiTextWatcher;
import app.util.DisplayUtils;
import app.voice.RecordListener;

import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.talksubject.TalkSubjectView;
import com.eltalin.base.talksubject.TopicFragment;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.commonwidget.voicerecordview.RecordControllerView;
import com.eltalin.commonwidget.voicerecordview.RecordVoiceButton;
import com.eltalin.message.R;

import input.CameraCallbackListener;
import input.CameraControllerListener;
import input.ChatSecretStatusListener;
import input.MenuClickListener;
import input.RecordVoiceListener;
import listener.OnMenuStatusChangedListener;

import java.io.File;
import java.util.List;

/**
 * Private chat input bar: a text field with a send button and a row of menu items (voice, album,
 * camera, emoji, gift, video call, voice call, more). The voice, emoji, topic and "more" panels
 * open in the menu area below, which takes the keyboard's height once it is measured. The screen
 * handles the items through its MenuClickListener; the ChatInputListenerRegistry hands this view
 * to the screen. It uses the same input bar layout as the chat room input.
 */
public class ChatInputView extends LinearLayout implements View.OnClickListener, TextWatcher, RecordControllerView.OnControllerListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Height of the menu area, shared by all input views: 290 dp until the keyboard is measured.
     */
    public static int panelHeight = DisplayUtils.dipToPx(290.0F);

    public Context context;
    public ChatInputAttrs style;
    /**
     * Set by setActivity. The emoji panel and the topic tabs need it, and setTopicTabs does
     * nothing while it is null.
     */
    public FragmentActivity activity;
    /**
     * Only set when the view's context is an Activity; while null, hideSoftInput and
     * switchToSoftInput leave the window's soft input mode alone.
     */
    public Window window;
    public InputMethodManager inputMethodManager;

    public EmoticonsEditText inputEditText;
    public Button sendButton;
    public ImageButton voiceButton;
    public ImageButton emojiButton;
    public ImageButton plusButton;
    public ImageButton albumButton;
    public ImageButton cameraSelectButton;
    public View videoCallItem;
    public View voiceCallItem;
    public View giftItem;
    public TextView inviteCallTipView;
    public TextView menu3View;

    public FrameLayout menuContainer;
    public RelativeLayout recordContainer;
    public LinearLayout recordPreviewContainer;
    public LinearLayout recordContentContainer;
    public RecordControllerView recordController;
    public RecordVoiceButton recordVoiceButton;
    public TextView recordVoiceText;
    public TextView recordHintText;
    public TextView recordTimeText;
    public LinearLayout emojiContainer;
    public LinearLayout morePanel;
    public TalkSubjectView talkSubjectView;
    public EmojiPanel emojiPanel;

    /**
     * The latest text reported by onTextChanged; sendText sends this value, not a fresh read of
     * the field.
     */
    public CharSequence inputText = "";
    public String targetId;
    public boolean isRyIm;
    /**
     * Tracked by hand, not read from the input method: the field's touch listener, hideSoftInput,
     * switchToSoftInput, dismissMenuLayout and onGlobalLayout each set it.
     */
    public boolean softInputVisible;
    public boolean gameInviteShown;
    /**
     * Zero until onGlobalLayout sees a keyboard for the first time; once nonzero, onGlobalLayout
     * stops measuring.
     */
    public int softKeyboardHeight;
    /**
     * The height from the previous layout pass, so onGlobalLayout reacts only when the height
     * changes.
     */
    public int previousKeyboardHeight;
    /**
     * Display height taken once in init, used as the bottom edge when no keyboard covers the
     * window.
     */
    public int screenHeight;
    /**
     * Id of the voice, emoji or more item that last opened a panel; a second tap on the same item
     * while the menu area is open closes it.
     */
    public int lastClickedId;
    /**
     * At most one timer runs: onStart cancels the old one before creating the next.
     */
    public RecordCountDownTimer recordTimer;

    public MenuClickListener menuClickListener;
    public RecordVoiceListener recordVoiceListener;
    public OnMenuStatusChangedListener menuStatusListener;
    public ChatSecretStatusListener chatSecretStatusListener;
    public CameraControllerListener cameraControllerListener;
    public CameraCallbackListener cameraCallbackListener;

    /**
     * Counts a recording's 60 seconds: the elapsed seconds on each tick, the warning in the last
     * ten, and the end of the recording when time runs out.
     */
    public class RecordCountDownTimer extends CountDownTimer {

        /**
         * onStart creates it with 61000 ms and a tick every 1000 ms.
         */
        public RecordCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: with 9500 ms left this gives 9.
            int time = (int) (millisUntilFinished / 1000);
            // The stop warning shows only while 0 to 9 seconds remain; earlier ticks keep it
            // hidden.
            if (time < 10) {
                recordTimeText.setVisibility(VISIBLE);
                recordTimeText.setText(time + "秒后将停止录音");
            } else {
                recordTimeText.setVisibility(GONE);
            }
            // Elapsed seconds are 60 minus the seconds left, so the 9500 ms tick shows 51.
            recordVoiceText.setText("松开发送\t" + (60 - time) + "“");
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onFinish() {
            recordTimeText.setVisibility(GONE);
            // Ends the recording on the button itself when the countdown runs out, without waiting
            // for the finger to lift.
            recordVoiceButton.stopRecord(true);
            recordVoiceText.setText("松开发送\t 60“");
        }
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Inflates the layout into this view first; every findViewById below depends on that having
     * happened.
     */
    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_chat_room_chatinput, this);

        inputEditText = findViewById(R.id.aurora_et_chat_input_1);
        inputEditText.addEmojiTextWatcher(new EmojiTextWatcher());
        // Keeps inputText and the send button's enabled state in step with every edit, including
        // the setText calls made later in this method.
        inputEditText.addTextChangedListener(this);
        sendButton = findViewById(R.id.aurora_menuitem_ib_send);
        voiceButton = findViewById(R.id.aurora_menuitem_ib_voice);
        emojiButton = findViewById(R.id.aurora_menuitem_ib_emoji);
        plusButton = findViewById(R.id.aurora_menuitem_ib_plus);
        albumButton = findViewById(R.id.aurora_imagebtn_selectphoto_album);
        cameraSelectButton = findViewById(R.id.aurora_imagebtn_selectphoto_camera);
        videoCallItem = findViewById(R.id.aurora_framelayout_menuitem_video);
        voiceCallItem = findViewById(R.id.aurora_framelayout_menuitem_call);
        giftItem = findViewById(R.id.aurora_framelayout_menuitem_gift);
        inviteCallTipView = findViewById(R.id.tv_invite_call_tip);
        menu3View = findViewById(R.id.chat_page_more_menu3);

        menuContainer = findViewById(R.id.aurora_fl_menu_container);
        recordContainer = findViewById(R.id.aurora_rl_recordvoice_container);
        recordPreviewContainer = findViewById(R.id.aurora_ll_recordvoice_preview_container);
        recordContentContainer = findViewById(R.id.aurora_ll_recordvoice_content_container);
        recordController = findViewById(R.id.aurora_rcv_recordvoice_controller);
        recordVoiceButton = findViewById(R.id.aurora_rvb_recordvoice_record);
        recordVoiceText = findViewById(R.id.aurora_tv_recordvoice);
        recordHintText = findViewById(R.id.aurora_tv_recordvoice_hint);
        recordTimeText = findViewById(R.id.aurora_show_time_tv);
        emojiContainer = findViewById(R.id.ll_emoji);
        morePanel = findViewById(R.id.chat_more_panel);
        talkSubjectView = findViewById(R.id.aurora_rl_topic_library);

        // Each of these ids sends its taps to onClick, which tells them apart by id.
        int[] clickIds = {R.id.aurora_menuitem_ib_send, R.id.aurora_framelayout_menuitem_voice, R.id.aurora_framelayout_menuitem_photo,
                R.id.aurora_framelayout_menuitem_camera, R.id.aurora_framelayout_menuitem_emoji, R.id.aurora_framelayout_menuitem_gift,
                R.id.aurora_framelayout_menuitem_video, R.id.aurora_framelayout_menuitem_call, R.id.aurora_framelayout_menuitem_plus,
                R.id.chat_page_more_topic_library, R.id.chat_page_more_menu1, R.id.chat_page_more_menu2, R.id.chat_page_more_menu3,
                R.id.tv_edit_sure, R.id.iv_edit_del, R.id.tv_invite_call_tip, R.id.aurora_btn_recordvoice_cancel,
                R.id.aurora_btn_recordvoice_send};
        for (int id : clickIds) {
            View item = findViewById(id);
            // An id the inflated layout lacks gives null and is skipped instead of failing.
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
        // The menu area starts closed, and the invite-call tip stays hidden until
        // setInviteCallVisible or showCallVideoTips shows it.
        menuContainer.setVisibility(GONE);
        inviteCallTipView.setVisibility(GONE);

        // The controller view's callbacks come back to this class through setOnControllerListener
        // below.
        recordVoiceButton.setRecordController(recordController);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // onGlobalLayout subtracts the visible frame's bottom from this height to get the
        // keyboard's height.
        screenHeight = dm.heightPixels;
        recordController.setWidth(dm.widthPixels);
        recordController.setOnControllerListener(this);

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow();
        }
        // Removed again in onDetachedFromWindow.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Touching the field makes it focusable, closes the menu area and marks the keyboard as
        // shown. Returning false leaves the touch to the EditText, so it still moves the cursor
        // and opens the keyboard.
        inputEditText.setOnTouchListener((v, event) -> {
            if (!inputEditText.isFocused()) {
                inputEditText.setFocusable(true);
                inputEditText.setFocusableInTouchMode(true);
            }
            hideMenu();
            softInputVisible = true;
            return false;
        });

        // The XML attributes are read after the views exist, because they are applied straight to
        // the field.
        style = ChatInputAttrs.fromAttributes(context, attrs);
        inputEditText.setMaxLines(style.getInputMaxLines());
        inputEditText.setHint(style.getInputHint());
        // The text watcher is already attached, so this call also sets inputText and enables send
        // if the attribute text is non-empty.
        inputEditText.setText(style.getInputText());
        // The size from the attributes is applied as raw pixels.
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getInputTextSize());
        inputEditText.setTextColor(style.getInputTextColor());
        inputEditText.setHintTextColor(style.getInputHintColor());
        EmoticonHelper.attachKeyboard(inputEditText);
    }

    @Override
    public void onClick(View v) {
        // One chain of id checks. The gift, quick message and promoter items close the menu area
        // only when the listener returns true.
        int id = v.getId();
        if (id == R.id.aurora_menuitem_ib_send) {
            sendText();
        } else if (id == R.id.tv_edit_sure) {
            hideMenu();
        } else if (id == R.id.iv_edit_del) {
            inputEditText.performDelete();
        } else if (id == R.id.aurora_framelayout_menuitem_gift) {
            if (menuClickListener != null && menuClickListener.onGiftClick()) {
                hideMenu();
            }
        } else if (id == R.id.aurora_framelayout_menuitem_video) {
            if (menuClickListener != null) {
                menuClickListener.onVideoCallClick();
            }
        } else if (id == R.id.aurora_framelayout_menuitem_call) {
            if (menuClickListener != null) {
                menuClickListener.onVoiceCallClick();
            }
        } else if (id == R.id.aurora_framelayout_menuitem_photo) {
            // The menu area closes only when a listener is set; the camera branch below closes it
            // either way.
            if (menuClickListener != null) {
                hideMenu();
                menuClickListener.onAlbumClick();
            }
        } else if (id == R.id.aurora_framelayout_menuitem_camera) {
            hideMenu();
            // The screen answers true when the camera itself is to be opened.
            if (menuClickListener != null && menuClickListener.onCameraClick() && cameraControllerListener != null) {
                cameraControllerListener.openCamera();
            }
        } else if (id == R.id.chat_page_more_topic_library) {
            showTopicLibrary();
        } else if (id == R.id.chat_page_more_menu1) {
            if (menuClickListener != null) {
                menuClickListener.onRedPacketClick();
            }
        } else if (id == R.id.chat_page_more_menu2) {
            if (menuClickListener != null && menuClickListener.onQuickMessageClick()) {
                hideMenu();
            }
        } else if (id == R.id.chat_page_more_menu3) {
            if (menuClickListener != null && menuClickListener.onPromoterClick()) {
                hideMenu();
            }
        } else if (id == R.id.tv_invite_call_tip) {
            if (menuClickListener != null) {
                menuClickListener.onInviteCallClick();
            }
        } else if (id == R.id.aurora_btn_recordvoice_cancel) {
            // Leaves the preview and goes back to the recording content, so a new recording can
            // start at once.
            recordPreviewContainer.setVisibility(GONE);
            recordContentContainer.setVisibility(VISIBLE);
            recordVoiceButton.cancelRecord();
            if (recordVoiceListener != null) {
                recordVoiceListener.onPreviewCancel();
            }
        } else if (id == R.id.aurora_btn_recordvoice_send) {
            // Finishes the previewed recording and closes the whole menu area, not just the
            // preview.
            recordPreviewContainer.setVisibility(GONE);
            hideMenu();
            recordVoiceButton.finishRecord();
            if (recordVoiceListener != null) {
                recordVoiceListener.onPreviewSend();
            }
        } else {
            // The panel items: voice, emoji and more open their panel in the menu area; a second
            // tap on the item of the open panel closes it.
            boolean opened = false;
            // Read before a panel opens, because showVoiceInput calls showMenu itself and would
            // make the area always look open.
            boolean menuShown = menuContainer.getVisibility() == VISIBLE;
            if (id == R.id.aurora_framelayout_menuitem_voice) {
                if (menuClickListener != null && menuClickListener.canRecordVoice() && menuClickListener.onVoiceClick()) {
                    showVoiceInput();
                    opened = true;
                }
            } else if (id == R.id.aurora_framelayout_menuitem_emoji) {
                if (menuClickListener != null && menuClickListener.onEmojiClick()) {
                    showEmojiPanel();
                    opened = true;
                }
            } else if (id == R.id.aurora_framelayout_menuitem_plus) {
                if (menuClickListener != null && menuClickListener.onMoreClick()) {
                    showMorePanel();
                    opened = true;
                }
            }
            // A refused item or an id not handled above stops here, so lastClickedId is not
            // changed.
            if (!opened) {
                return;
            }
            // Area closed: the panel opens in place of the keyboard. Area open on the same item:
            // it closes. Area open on another item: the panel just switches. Example: emoji with
            // the area closed opens it; emoji again with the area open and lastClickedId equal
            // closes it.
            if (!menuShown) {
                hideSoftInput();
            } else if (lastClickedId == id) {
                hideMenu();
            }
            // Stored even when the tap closed the area, so a third tap on the same item finds the
            // area closed and opens it again.
            lastClickedId = id;
        }
    }

    /**
     * A null inputText is sent as an empty string. The field is cleared only when the listener
     * accepts, and clearing runs onTextChanged, which disables send.
     */
    public void sendText() {
        if (menuClickListener != null && menuClickListener.onSendText(inputText == null ? "" : inputText, true)) {
            inputEditText.setText("");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputText = s;
        // Send is enabled only while the field holds at least one character.
        sendButton.setEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onStart() {
        // Resets the labels to zero elapsed seconds with no warning, before the first tick
        // arrives.
        recordVoiceText.setText("松开发送\t 0“");
        recordVoiceText.setVisibility(VISIBLE);
        recordHintText.setVisibility(INVISIBLE);
        recordTimeText.setVisibility(GONE);
        // A timer left from an earlier recording is cancelled so two timers never write the
        // labels.
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        // 61000 ms in 1000 ms steps; onTick shows the warning for the last ten seconds and
        // onFinish stops the recording.
        recordTimer = new RecordCountDownTimer(61 * 1000, 1000);
        recordTimer.start();
    }

    @Override
    public void onShowCancelHint() {
        // Swaps the elapsed-time label for the cancel hint; onHideCancelHint swaps them back.
        recordVoiceText.setVisibility(INVISIBLE);
        recordHintText.setVisibility(VISIBLE);
        recordHintText.setText(getContext().getString(R.string.cancel_record_voice_hint));
    }

    @Override
    public void onRecordCanceled() {
        // Stops the countdown so a later tick cannot overwrite the hint shown below.
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        recordVoiceText.setVisibility(INVISIBLE);
        recordHintText.setText(getContext().getString(R.string.record_voice_hint));
        recordHintText.setVisibility(VISIBLE);
        recordTimeText.setVisibility(GONE);
    }

    @Override
    public void onHideCancelHint() {
        recordVoiceText.setVisibility(VISIBLE);
        recordHintText.setVisibility(INVISIBLE);
    }

    @Override
    public void onShowPreview() {
        // The countdown stops while the preview's cancel and send buttons, handled in onClick,
        // wait for a choice.
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        recordVoiceText.setVisibility(INVISIBLE);
        recordHintText.setVisibility(INVISIBLE);
        recordPreviewContainer.setVisibility(VISIBLE);
        recordContentContainer.setVisibility(GONE);
    }

    /**
     * Measures the keyboard once: the first height seen becomes the menu area's height.
     */
    @Override
    public void onGlobalLayout() {
        // Runs only until the first keyboard height is stored, and only when the context is an
        // Activity, since the cast below needs one.
        if (softKeyboardHeight != 0 || !(context instanceof Activity)) {
            return;
        }
        Rect r = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // Example: with screenHeight 2340 and a visible frame ending at 1500, the keyboard is 840
        // px.
        int keyboardHeight = screenHeight - r.bottom;
        // Only a change counts. The first positive height becomes both this view's
        // softKeyboardHeight and the shared panelHeight, and the check above then ends further
        // measuring.
        if (keyboardHeight != previousKeyboardHeight) {
            softInputVisible = keyboardHeight > 0;
            if (softInputVisible) {
                softKeyboardHeight = keyboardHeight;
                panelHeight = keyboardHeight;
            }
        }
        previousKeyboardHeight = keyboardHeight;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the layout listener and stops the countdown, so no later tick writes the
        // labels of a detached view.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (recordTimer != null) {
            recordTimer.cancel();
        }
    }

    /**
     * Hides all four panels before one is opened. The emoji panel is released but its reference
     * kept, so showEmojiPanel reuses the same object.
     */
    public void hidePanels() {
        recordContainer.setVisibility(GONE);
        emojiContainer.setVisibility(GONE);
        if (emojiPanel != null) {
            emojiPanel.release();
        }
        talkSubjectView.setVisibility(GONE);
        morePanel.setVisibility(GONE);
    }

    /**
     * Opens the voice recording panel in the menu area.
     */
    public void showVoiceInput() {
        // Unlike the emoji and more panels, this one opens the menu area itself.
        hidePanels();
        recordContainer.setVisibility(VISIBLE);
        // Each opening starts on the recording content, never on a leftover preview.
        recordContentContainer.setVisibility(VISIBLE);
        recordPreviewContainer.setVisibility(GONE);
        showMenu();
    }

    /**
     * The panel object is built and shown into emojiContainer only on the first opening, so
     * setActivity must be called before it. Later openings reselect its first page.
     */
    public void showEmojiPanel() {
        hidePanels();
        emojiContainer.setVisibility(VISIBLE);
        if (emojiPanel == null) {
            emojiPanel = new EmojiPanel();
            emojiPanel.setListener(new EmojiPanel.EmojiSelectListener() {
                @Override
                public void selectBigEmoji(EmojiData emojiData) {
                    if (menuClickListener != null) {
                        // Large emojis are not inserted into the text; the screen sends them
                        // through the listener.
                        menuClickListener.onBigEmojiSend(emojiData);
                    }
                }

                @Override
                public void selectEmoji(String emojiName, String emojiUrl, int emojiType, int mode) {
                    // A small emoji's name is inserted at the cursor, and the field's
                    // EmojiTextWatcher handles it from there.
                    inputEditText.getText().insert(inputEditText.getSelectionStart(), emojiName);
                }
            });
            emojiPanel.show(activity, emojiContainer);
        }
        emojiPanel.selectFirst();
        setPanelHeight(panelHeight);
    }

    /**
     * Does not open the menu area; onClick's hideSoftInput does that when the area was closed.
     */
    public void showMorePanel() {
        hidePanels();
        morePanel.setVisibility(VISIBLE);
        setPanelHeight(panelHeight);
    }

    /**
     * Opens the menu area itself, since its tap in onClick never reaches the hideSoftInput step.
     */
    public void showTopicLibrary() {
        hidePanels();
        talkSubjectView.setVisibility(VISIBLE);
        setPanelHeight(panelHeight);
        showMenu();
    }

    /**
     * Fills the topic library's tabs; a chosen topic replaces the typed text.
     */
    public void setTopicTabs(List<TopicFragment.TabData> tabs, boolean hasCommonTopics) {
        // Without an activity the tabs are not set up at all.
        if (activity == null) {
            return;
        }
        talkSubjectView.setupTabs(activity, tabs, hasCommonTopics, text -> {
            // An empty topic is ignored. Otherwise it replaces the typed text, the cursor moves to
            // its end and the keyboard replaces the menu area.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            inputEditText.setText(text);
            inputEditText.setSelection(text.length());
            switchToSoftInput();
        });
    }

    public void setPanelHeight(int height) {
        // Zero or negative heights are ignored, so the area keeps its last size. Each call
        // replaces the container's layout params with new full-width ones.
        if (height > 0) {
            menuContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * Sizes the menu area: with update, the given height (when measured) becomes the shared one.
     */
    public void initMenuHeight(boolean update, int height) {
        // With update false, or a height of zero or less, the shared height is kept:
        // initMenuHeight(true, 0) still sizes the area to the current panelHeight, 290 dp before
        // any measurement.
        if (update && height > 0) {
            panelHeight = height;
        }
        setPanelHeight(panelHeight);
    }

    public void showMenu() {
        menuContainer.setVisibility(VISIBLE);
        // The listener hears every call, even when the area was already visible.
        if (menuStatusListener != null) {
            menuStatusListener.onMenuStatusChanged(true);
        }
    }

    public void hideMenu() {
        menuContainer.setVisibility(GONE);
        // Like showMenu, it notifies on every call, whether or not the area was open.
        if (menuStatusListener != null) {
            menuStatusListener.onMenuStatusChanged(false);
        }
    }

    /**
     * Closes the menu area and the keyboard.
     */
    public void dismissMenuLayout() {
        // Hides the panels as well as the area, unlike hideMenu, and asks the input method to
        // close the keyboard.
        hidePanels();
        hideMenu();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
        softInputVisible = false;
    }

    /**
     * Swaps the keyboard for the menu area, keeping the bar where it is.
     */
    public void hideSoftInput() {
        if (window != null) {
            // Keeps the keyboard hidden and pans the window instead of resizing it. The area is
            // made visible before the keyboard is asked to close.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        showMenu();
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        }
        softInputVisible = false;
    }

    /**
     * Swaps the menu area for the keyboard.
     */
    public void switchToSoftInput() {
        hideMenu();
        // The field is made focusable and focused before showSoftInput, which opens the keyboard
        // for the focused view.
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
        if (window != null) {
            // Resize mode lets the window shrink for the keyboard, the opposite of the pan mode
            // set by hideSoftInput.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(inputEditText, 0);
        }
        softInputVisible = true;
    }

    /**
     * Stores the listener for the preview buttons in onClick and wraps it in the button's
     * RecordListener. A null listener is allowed; each forward checks it.
     */
    public void setRecordVoiceListener(final RecordVoiceListener listener) {
        this.recordVoiceListener = listener;
        recordVoiceButton.setRecordVoiceListener(new RecordListener() {
            @Override
            public void onRecordStart() {
                if (listener != null) {
                    listener.onStartRecord();
                }
            }

            @Override
            public void onRecordFinish(File audioFile, int duration) {
                // The countdown stops as soon as the button reports a finished file, before the
                // screen gets the file and its duration.
                if (recordTimer != null) {
                    recordTimer.cancel();
                }
                if (listener != null) {
                    listener.onFinishRecord(audioFile, duration);
                }
            }

            @Override
            public void onRecordCancel() {
                if (listener != null) {
                    listener.onCancelRecord();
                }
            }
        });
    }

    /**
     * Where the next recording goes: the folder and the file name.
     */
    public void setRecordFile(String folderPath, String fileName) {
        // Handed straight to the record button.
        recordVoiceButton.setRecordPath(folderPath, fileName);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setRyIm(boolean ryIm) {
        isRyIm = ryIm;
    }

    public void setGameInviteShown(boolean shown) {
        gameInviteShown = shown;
    }

    /**
     * The invite-call tip above the bar.
     */
    public void setInviteCallVisible(boolean visible) {
        inviteCallTipView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Same as setInviteCallVisible.
     */
    public void showInviteCallChat(boolean visible) {
        setInviteCallVisible(visible);
    }

    /**
     * The video and voice call items.
     */
    public void setCallMenuVisible(boolean visible) {
        videoCallItem.setVisibility(visible ? VISIBLE : GONE);
        voiceCallItem.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCallTipsVisible(boolean visible) {
        // Only hides the tip; passing true changes nothing.
        if (!visible) {
            inviteCallTipView.setVisibility(GONE);
        }
    }

    /**
     * Shows the video call tip on the invite-call tip when asked.
     */
    public void showCallVideoTips(boolean show) {
        // Passing false leaves the tip as it is.
        if (show) {
            inviteCallTipView.setVisibility(VISIBLE);
        }
    }

    public void setInputBoxTips(String tips) {
        // A null or empty string keeps the current hint.
        if (!TextUtils.isEmpty(tips)) {
            inputEditText.setHint(tips);
        }
    }

    public EmoticonsEditText getInputEditText() {
        return inputEditText;
    }

    public EditText getInputView() {
        return inputEditText;
    }

    public ImageButton getSelectAlbumBtn() {
        return albumButton;
    }

    public ImageButton getSelectCameraBtn() {
        return cameraSelectButton;
    }

    /**
     * A View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public int getMenuState() {
        return menuContainer.getVisibility();
    }

    public int getMoreState() {
        return morePanel.getVisibility();
    }

    /**
     * The tracked flag, not a query to the input method.
     */
    public boolean getSoftInputState() {
        return softInputVisible;
    }

    public void setSoftInputState(boolean state) {
        softInputVisible = state;
    }

    /**
     * Zero until onGlobalLayout has measured a keyboard.
     */
    public int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }

    public MenuClickListener getMenuClickListener() {
        return menuClickListener;
    }

    public void setMenuClickListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public void setOnMenuStatusChangedListener(OnMenuStatusChangedListener listener) {
        this.menuStatusListener = listener;
    }

    public void setOnChatSecretStatuListener(ChatSecretStatusListener listener) {
        this.chatSecretStatusListener = listener;
    }

    public void setCameraControllerListener(CameraControllerListener listener) {
        this.cameraControllerListener = listener;
    }

    public void setOnCameraCallbackListener(CameraCallbackListener listener) {
        this.cameraCallbackListener = listener;
    }
}
