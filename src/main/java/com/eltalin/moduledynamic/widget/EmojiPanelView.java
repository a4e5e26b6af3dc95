/*
 * Comment input bar with a text field, send button, @-mention button and an emoji panel that can
 * take the place of the soft keyboard. init inflates and wires the views, listens for keyboard
 * changes through a global layout listener on the activity's decor view, and subscribes to sticky
 * AtPeopleEvent posts on RxBus. Keyboard reports fill isKeyBoardShow, mKeyBoardHeight and
 * mDisplayHeight, which the emoji toggle later uses to size a placeholder and the emoji area so
 * the bar keeps its position. Chosen mentions gather in atPeopleList and getAllAtPeoples matches
 * them against the strings the edit text returns. The host context must be a FragmentActivity, and
 * destroy must be called to release the subscription and the layout listener.
 */
package com.eltalin.moduledynamic.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.richtext.entity.AlbumsResponse;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.rxbus.dynamic.AtPeopleEvent;
import com.eltalin.base.widget.emticonnskeyboard.NewEmoticonsEditText;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;

import app.config.AppGlobals;
import app.emoji.EmojiPanel;
import emoji.EmojiDataManager;
import app.richtext.EmojiTextWatcher;
import app.route.UserNavigator;
import rx.Subscription;
import app.function.Action1;
import app.util.Analytics;
import app.util.CollectionUtils;
import app.util.DisplayUtils;
import app.util.StringUtils;
import widget.InputChecker;
import app.widget2.SoftKeyBoardListener;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanelView extends LinearLayout implements SoftKeyBoardListener {

    private LinearLayout mLayoutEmojiPanel;
    private View itemView;
    private NewEmoticonsEditText mEditText;
    private Button mSendCommentBtn;
    private OnSendcommentListener mSendCommentListener;
    private FrameLayout mLayoutNull;//输入法隐藏、显示的时候占位
    /**
     * Each received mention is appended; the list is emptied only by clearInput, so picking the
     * same person twice stores two entries.
     */
    private List<AtPeopleEvent> atPeopleList = new ArrayList<>();
    private boolean isHide = true;
    private ImageView mImageSwitch;
    /**
     * Visible height minus 48dp from the last keyboard report; used as the placeholder's fixed
     * height when the emoji area replaces the keyboard.
     */
    private int mDisplayHeight;
    /**
     * Last reported keyboard height, given to the emoji area so it fills the space the keyboard
     * left.
     */
    private int mKeyBoardHeight;
    private LinearLayout mLayoutPanel;
    /**
     * When true, dismiss and simpleDismiss keep the panel visible and dismiss skips the slide-out
     * animation.
     */
    private boolean mIsFixed;
    private boolean isKeyBoardShow;
    private Subscription subscription;


    public EmojiPanelView(Context context) {
        super(context);
        init();
    }


    public EmojiPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A height of 0 collapses the emoji area; a null area is ignored.
     */
    private void changeEmojiPanelParams(int height) {
        if (mLayoutEmojiPanel != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayoutEmojiPanel.getLayoutParams();
            layoutParams.height = height;
            mLayoutEmojiPanel.setLayoutParams(layoutParams);
        }
    }

    /**
     * fill true gives the placeholder weight 1 so it takes all free space; false pins it to
     * mDisplayHeight, which stays 0 until the keyboard has been shown once.
     */
    private void changeLayoutNullParams(boolean fill) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLayoutNull.getLayoutParams();
        if (fill) {//设置填充
            layoutParams.weight = 1;
            layoutParams.height = 0;
            mLayoutNull.setLayoutParams(layoutParams);
        } else {//设置弹性高度
            layoutParams.weight = 0;
            layoutParams.height = mDisplayHeight;
            mLayoutNull.setLayoutParams(layoutParams);
        }
    }

    /**
     * Draws the text in black at 15sp on a 200x30 white bitmap with its baseline at y=30, so text
     * wider than 200px is clipped and glyph parts below the baseline fall outside.
     */
    public static Bitmap createBitmap(String content) {
        Bitmap bitmap = Bitmap.createBitmap(200, 30, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint photoPaint = new Paint(); //建立画笔
        photoPaint.setColor(Color.BLACK); //黑色
        canvas.drawColor(Color.WHITE);
        Paint textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.spToPx(15)); //设置字体大小
        textPaint.setColor(Color.BLACK); //采用的颜色
        textPaint.setTextSkewX(0f); //不倾斜
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(content, 0, 30, textPaint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * These static accessors are how the anonymous listeners in init reach the instance fields.
     */
    public static List getAtPeopleList(EmojiPanelView emojiPanelView) {
        return emojiPanelView.atPeopleList;
    }

    public static NewEmoticonsEditText getEditText(EmojiPanelView emojiPanelView) {
        return emojiPanelView.mEditText;
    }

    public static Button getSendCommentBtn(EmojiPanelView emojiPanelView) {
        return emojiPanelView.mSendCommentBtn;
    }

    public static OnSendcommentListener getSendCommentListener(EmojiPanelView emojiPanelView) {
        return emojiPanelView.mSendCommentListener;
    }

    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (mEditText != null) {
                imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            }
        }
    }

    private void init() {
        // Inflated without attaching so the children can be found and wired before addView below.
        itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_emoji_panel, this, false);
        mEditText = itemView.findViewById(R.id.et_dynamic_input);
        mEditText.h(new EmojiTextWatcher());
        mEditText.setCursorVisible(true);
        mEditText.setHint(" ");
        mImageSwitch = itemView.findViewById(R.id.iv_dynamic_input_emoji);
        mSendCommentBtn = itemView.findViewById(R.id.btn_dynamic_input_send);
        mSendCommentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or invalid text returns without notifying the send listener.
                if (InputChecker.isInvalid(getEditText(EmojiPanelView.this).getText().toString().trim())) {
                    return;
                }

                if (getSendCommentListener(EmojiPanelView.this) != null) {
                    getSendCommentListener(EmojiPanelView.this).sendComment(getEditText(EmojiPanelView.this).getText().toString().trim());
                }
            }
        });

        //@某人，并插入数据源
        itemView.findViewById(R.id.fl_dynamic_input_aite).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen friend comes back as an AtPeopleEvent through the RxBus subscription
                // set up at the end of init.
                UserNavigator.openFriendListAtPeople(0, true);
            }
        });

        //展开表情面板
        itemView.findViewById(R.id.fl_dynamic_menuitem_emoji).setOnClickListener(v -> {
            // Keyboard to emoji: the placeholder is pinned first, then the keyboard hides and the
            // emoji area takes the keyboard's height, so the input bar does not move.
            if (isKeyBoardShow) {
                mImageSwitch.setImageResource(R.drawable.icon_dynamic_emoji_click);
                changeLayoutNullParams(false);
                hideSoftKeyBoard();
                changeEmojiPanelParams(mKeyBoardHeight);
            } else {
                mImageSwitch.setImageResource(R.mipmap.m_dynamic_emoji_icon);
                // Emoji to keyboard: showSoftKeyBoard collapses the emoji area after the keyboard
                // opens.
                showSoftKeyBoard();
            }
        });
        mLayoutNull = itemView.findViewById(R.id.layout_null);
        mLayoutEmojiPanel = itemView.findViewById(R.id.ll_dynamic_emoji);
        mLayoutPanel = itemView.findViewById(R.id.layout_panel);
        // 添加软键盘显示隐藏监听者
        addOnSoftKeyBoardVisibleListener((Activity) getContext(), EmojiPanelView.this);
        addView(itemView);
        initEmojiLayout();
        mEditText.h(new app.emoji.EmojiTextWatcher());

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables send when the first character enters an empty field (start 0, before 0),
                // and disables it when a deletion leaves the field empty; other edits keep the
                // current state. Example: typing "a" into an empty field gives length 1, start 0,
                // before 0, so send turns on.
                if (s.length() >= 1 && start == 0 && before == 0) {
                    getSendCommentBtn(EmojiPanelView.this).setEnabled(true);
                } else if (s.length() == 0 && before >= 1) {
                    getSendCommentBtn(EmojiPanelView.this).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sticky observation also delivers the last event posted before this subscription existed;
        // the subscription is released in destroy.
        subscription = RxBus.getDefault().observerRxBusSticky(AtPeopleEvent.class, new Action1<AtPeopleEvent>() {
            @Override
            public void call(AtPeopleEvent atPeopleEvent) {
                Analytics.v("输入框接收到消息----+" + atPeopleEvent.toString());
                getAtPeopleList(EmojiPanelView.this).add(atPeopleEvent);
                getEditText(EmojiPanelView.this).b("@" + atPeopleEvent.name, atPeopleEvent.name);
            }
        });
    }


    private void insertEditText(String content) {
        // Every character of the [name] marker string is covered by an ImageSpan, so the field
        // shows the bitmap in place of the text.
        Bitmap bitmap = createBitmap(content);
        if (bitmap != null) {
            ImageSpan span = new ImageSpan(getContext(), bitmap);
            SpannableString spannableString = new SpannableString("[name]" + content + "[/name]");
            spannableString.setSpan(span, 0, ("[name]" + content + "[/name]").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int index = mEditText.getSelectionStart(); //获取光标所在位置

            Editable edit_text = mEditText.getEditableText();
            // Either branch puts the span at the end of the text.
            if (index < 0 || index >= edit_text.length()) {
                edit_text.append(spannableString);
            } else {
                edit_text.insert(edit_text.length(), spannableString);
            }
        }
    }

    private boolean isEmojiComplete() {
        List<?> emojiDatas = EmojiDataManager.getInstance().getEmojiList();
        // An empty emoji list shows a toast and returns false, and showEmojiPanel then rebuilds
        // the emoji layout.
        if (emojiDatas.isEmpty()) {
            ToastUtil.showMessage("获取表情列表出错，请检查网络");
            return false;
        }
        return true;
    }

    /**
     * Draws sample text at baseline 200 and a colored line at the baseline and at its top, ascent,
     * descent and bottom from FontMetrics; ascent and top are negative, so those lines sit above
     * the baseline.
     */
    private void onDrawText(Canvas canvas) {
        //画笔
        Paint p = new Paint();
        p.setColor(Color.GREEN);
        p.setTextSize(120f);
        //正常的左对齐
        p.setTextAlign(Paint.Align.LEFT);
        String text = "alex's blog";

        //文字输出的起点坐标（基线）
        float left = 0;
        float top = 200;

        //绘制文字
        canvas.drawText(text, left, top, p);

        //通过 FontMetrics 获取 ascentY，descentY，topY，bottomY，了解文字输出的高度范围
        Paint.FontMetrics fontMetrics = p.getFontMetrics();
        float ascentY = top + fontMetrics.ascent;
        float descentY = top + fontMetrics.descent;
        float topY = top + fontMetrics.top;
        float bottomY = top + fontMetrics.bottom;
        //绘制辅助线
        p.setColor(Color.RED);
        canvas.drawLine(left, top, 3000, top, p);
        p.setColor(Color.BLUE);
        canvas.drawLine(left, topY, 3000, topY, p);
        p.setColor(Color.GREEN);
        canvas.drawLine(left, ascentY, 3000, ascentY, p);
        p.setColor(Color.YELLOW);
        canvas.drawLine(left, descentY, 3000, descentY, p);
        p.setColor(Color.RED);
        canvas.drawLine(left, bottomY, 3000, bottomY, p);
    }

    //表情区域出现和消失的动画
    private void showOrHideAnimation(boolean show) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, show ? 1.0f : 0f, Animation.RELATIVE_TO_PARENT, show ? 0.0f : 1f);
        animation.setDuration(200);
        mLayoutPanel.startAnimation(animation); // 动画并不影响实际的位置
    }

    private void showSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (mEditText != null) {
                // Posting runs focus and showSoftInput after the field's pending layout pass.
                mEditText.post(() -> {
                    mEditText.setFocusable(true);
                    mEditText.setFocusableInTouchMode(true);
                    mEditText.requestFocus();
                    imm.showSoftInput(mEditText, 0);
                });
                // The 200 ms delay gives the keyboard time to open before the placeholder fills
                // and the emoji area collapses, so the bar does not drop and rise again.
                new Handler().postDelayed(() -> {
                    changeLayoutNullParams(true);
                    changeEmojiPanelParams(0);
                }, 200);
            }
        }
    }

    /**
     * Holds the last visibility so the listener hears only changes.
     */
    boolean isVisiableForLast = false;//记录上次软件盘的是否显示状态
    private View mDecorView;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    //监听软件盘的弹出
    public void addOnSoftKeyBoardVisibleListener(final Activity activity, final SoftKeyBoardListener listener) {
        // view树视图
        final View decorView = activity.getWindow().getDecorView();
        // 添加软键盘的监听事件
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        // Example: a decor height of 2000 and a visible height of 1200 give a scale of 0.6, below
        // 0.80, so the keyboard counts as shown with height 2000 - 1200 - status bar.
        mGlobalLayoutListener = () -> {
            Rect r = new Rect();
            // 获取当前窗口可视区域大小
            decorView.getWindowVisibleDisplayFrame(r);//r-->可见区域
            int rHeight = r.bottom - r.top;//可见高度
            int realHeight = decorView.getHeight();//可见区域 + 不可见区域 = view 树 真实高度(也就是rootView)
            int softHeight = realHeight - rHeight - DisplayUtils.getStatusBarHeight(getContext());//软键盘高度 = view树的高度 - 可见区域高度 - 状态栏高度
            double scale = (double) rHeight / realHeight;//可见区域不足界面的80%才算弹出

            boolean isVisiable = scale < 0.80;

            if (isVisiable != isVisiableForLast) {
                // Called only when visibility flips, not on every layout pass.
                listener.onSoftKeyBoardState(isVisiable, softHeight, rHeight - DisplayUtils.dpToPx(48));
            }
            isVisiableForLast = isVisiable;
            new StringBuilder().append("isVisiableForLast------>").append(isVisiableForLast);
        };
        viewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
        // Kept so destroy can remove the same listener from the decor view.
        mDecorView = decorView;
    }

    /**
     * Empties both the mention list and the text, then sets a reply hint when notice is non-empty,
     * otherwise the default hint.
     */
    public void clearInput(String notice) {
        //清除实体和view中的数据
        atPeopleList.clear();
        mEditText.setText("");
        if (StringUtils.isNotEmpty(notice)) {
            mEditText.setHint("回复 " + notice + ":");
        } else {
            mEditText.setHint("发布评论");
        }
    }

    /**
     * Releases what init acquired; without it the sticky subscription and the decor view listener
     * keep referencing this view.
     */
    public void destroy(){
        if (subscription != null){
            subscription.unsubscribe();
        }
        if (mDecorView != null && mGlobalLayoutListener != null) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
    }


    /**
     * Same reset as simpleDismiss with a slide-out animation added, and both skipped when the bar
     * is fixed.
     */
    public void dismiss() {
        if (!mIsFixed) {
            showOrHideAnimation(false);
        }
        if (mLayoutPanel != null && !mIsFixed) {
            mLayoutPanel.setVisibility(GONE);
        }
        mImageSwitch.setImageResource(R.mipmap.m_dynamic_emoji_icon);
        changeEmojiPanelParams(0);
        changeLayoutNullParams(true);
        hideSoftKeyBoard();
    }

    /**
     * Returns null when the edit text yields no strings, otherwise every stored mention whose name
     * equals one of them, so duplicate names give duplicate entries and no match gives an empty
     * list.
     */
    public List<AtPeopleEvent> getAllAtPeoples() {
        List<String> list = mEditText.getAllReturnStringList();
        Analytics.v("所有字符串：" + list.toString());
        if (CollectionUtils.isEmpty(list)) {
            return null;
        } else {
            List<AtPeopleEvent> resultList = new ArrayList<>();
            for (String s : list) {
                if (CollectionUtils.isNotEmpty(atPeopleList)) {
                    for (AtPeopleEvent model : atPeopleList) {
                        if (s.equals(model.name)) {
                            resultList.add(model);
                        }
                    }
                }
            }
            return resultList;
        }
    }

    public void initEmojiLayout() {
        EmojiPanel panel = new EmojiPanel();
        panel.setListener(new EmojiPanel.EmojiSelectListener() {
            @Override
            public void selectEmoji(String text, String imgUrl, int width, int height) {
                String textStr = mEditText.getText().toString();
                int index = 0;
                if (textStr != null) {
                    index = textStr.length();
                    mEditText.setSelection(index);
                }
                mEditText.append(text);
            }

            @Override
            public void selectBigEmoji(EmojiData data) {
            }

            public void selectGif(AlbumsResponse albums) {
            }
        });
        // Requires the context to be a FragmentActivity.
        panel.showInActivity((FragmentActivity) getContext(), itemView, true);
    }

    public boolean isShowing() {
        return mLayoutPanel != null && mLayoutPanel.getVisibility() == VISIBLE;
    }

    /**
     * Heights are stored only when the keyboard is shown, so the last real values survive while it
     * is hidden.
     */
    @Override
    public void onSoftKeyBoardState(boolean visible, int kbHeight, int displayHeight) {
        isKeyBoardShow = visible;
        if (visible) {
            mKeyBoardHeight = kbHeight;
            mDisplayHeight = displayHeight;
        }
    }

    private float y1;
    private float y2;

    /**
     * ACTION_DOWN records the start y; a drag more than 50px downward returns false and leaves the
     * touch unhandled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            y1 = y2 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            y2 = event.getY();
        }
        float difference = y2 - y1;
        if (difference > 50) {
            return false;
        }
        // Example: with a 2000px display and 254dp at density 3 (762px), a touch above y 1238
        // closes the bar while it is shown and the keyboard or emoji area is open.
        if (event.getY() < (DisplayUtils.getDisplayHeight(AppGlobals.context) - DisplayUtils.dpToPx(254)) && isShowing() && (isKeyBoardShow || mLayoutEmojiPanel.getHeight() != 0)) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setIsFixed(boolean isFixed) {
        mIsFixed = isFixed;
    }

    public void setmSendCommentListener(OnSendcommentListener mSendCommentListener) {
        this.mSendCommentListener = mSendCommentListener;
    }

    /**
     * Shows the bar and focuses the field without opening the keyboard.
     */
    public void showEditText() {
        mLayoutPanel.setVisibility(VISIBLE);
        isHide = false;

        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    public void showEmojiPanel(boolean isNeedShowKeyboard) {
        if (mLayoutPanel != null) {
            mLayoutPanel.setVisibility(VISIBLE);
        }
        showOrHideAnimation(true);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();

        // Puts the cursor at the start of the field.
        mEditText.setSelection(0);
        if (!isEmojiComplete()) {//表情列表为空的时候重新获取
            initEmojiLayout();
        }
        if (isNeedShowKeyboard) {
            showSoftKeyBoard();
        }
    }

    /**
     * Same reset as dismiss without the slide-out animation.
     */
    public void simpleDismiss() {
        if (mLayoutPanel != null && !mIsFixed) {
            mLayoutPanel.setVisibility(GONE);
        }
        mImageSwitch.setImageResource(R.mipmap.m_dynamic_emoji_icon);
        changeEmojiPanelParams(0);
        changeLayoutNullParams(true);
        hideSoftKeyBoard();
    }

    public interface OnSendcommentListener {
        void sendComment(String content);
    }

}
