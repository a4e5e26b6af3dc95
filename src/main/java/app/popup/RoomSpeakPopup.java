/*
 * Shows a 48dp bar with a text field and a send button for a gift count, and reports to a
 * SendListener. Tapping send hides the keyboard, checks the number against maxGiftCount, then
 * calls onSend and closes. Every close, including one triggered when the keyboard is reported
 * hidden, also calls the listener's onDismiss.
 */
package app.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.eltalin.base.R;
import com.eltalin.base.widget.BasePopupWindow;
import com.eltalin.base.widget.UserProfileNavigator;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.DisplayUtils;
import app.util.KeyboardUtils;

public class RoomSpeakPopup extends BasePopupWindow {

    public Activity activity;
    public EditText inputEdit;
    public Button sendButton;

    /**
     * onSend receives the accepted text as the user typed it, trimmed but not parsed, and
     * onDismiss fires each time the popup closes.
     */
    public static interface SendListener {
        void onSend(String data);

        void onDismiss();
    }

    public SendListener listener;
    /**
     * Upper bound for the entered count; zero or less, and the default is zero, turns the limit
     * off.
     */
    public int maxGiftCount;

    public RoomSpeakPopup(Activity context, SendListener listener) {
        super(context);
        this.listener = listener;
        this.activity = context;
        initPopupWindow();
    }

    /**
     * Example with maxGiftCount 99: " 120 " trims to 120, shows the limit toast and returns with
     * the popup still open; "5" calls onSend("5") and closes; "abc" throws NumberFormatException,
     * sends nothing and still closes. With no listener the popup just closes.
     */
    private void onSendClick(View view) {
        hideKeyboard();
        if (listener != null) {
            try {
                String giftCount = inputEdit.getText().toString().trim();
                int count = Integer.parseInt(giftCount);
                if (count > maxGiftCount && maxGiftCount > 0) {
                    ToastUtil.showMessage("该礼物数量最多可输入" + maxGiftCount + "个");
                    return;
                } else {
                    listener.onSend(giftCount);
                }
            } catch (NumberFormatException e) {
                // input that is not a number is ignored
            }
        }
        dismiss();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the content view's window token, so it has effect only while the popup is attached
        // to a window.
        imm.hideSoftInputFromWindow(popupWindow.getContentView().getWindowToken(), 0);
    }

    public void showKeyboard() {
        KeyboardUtils.showSoftInput(inputEdit);
    }

    public void setMaxGiftCount(int maxGiftCount) {
        this.maxGiftCount = maxGiftCount;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initPopupWindow() {
        super.initPopupWindow();
        if (mView == null) {
            mView = inflater.inflate(R.layout.pop_room_speak, null, false);
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(DisplayUtils.dp2px(48.0F));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        inputEdit = mView.findViewById(R.id.input_msg_et);
        sendButton = mView.findViewById(R.id.send_msg_btn);
        sendButton.setOnClickListener(this::onSendClick);
        popupWindow.setOnDismissListener(this);
        popupWindow.setContentView(mView);

        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Closes the popup whenever the keyboard is reported hidden, so the bar does not stay up
        // without its keyboard; keyboard show is ignored.
        UserProfileNavigator.setListener(mContext, new UserProfileNavigator.Listener() {
            @Override
            public void onKeyboardHide(int height) {
                dismiss();
            }

            @Override
            public void onKeyboardShow(int height) {

            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        if (listener != null) {
            // Runs after the base dismissal so the owner learns of every close, whether from send,
            // the keyboard hiding or outside code.
            listener.onDismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1.0f;
        window.setAttributes(lp);
        super.showAtLocation(parent, gravity, x, y);
    }
}
