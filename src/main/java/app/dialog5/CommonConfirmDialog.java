/*
 * Builds a confirmation dialog entirely from its argument bundle. bindView reads the text and flag
 * keys and picks one body form: plain content, a quit-reward sentence with bold parts and a
 * tappable highlight, or a guard line with its number coloured. It can also start a countdown on
 * the submit button that closes the dialog when it ends. Button taps go to onClick, which reports
 * to ChoiceListener. The highlight reports to ClickCallback instead. onStart sizes the window and
 * can lock cancelling, and onDestroy stops the timer.
 */
package app.dialog5;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltalin.base.R;

@SuppressLint("SetTextI18n")
public class CommonConfirmDialog extends BaseDialog {
    public TextView contentText;
    public TextView cancelText;
    public TextView submitText;
    public TextView subContentText;
    public ImageView closeIcon;
    public TextView titleText;
    public TextView spannableText;
    /**
     * Gets selectCancel or selectSubmit from onClick. It is a plain field, so it must be set
     * through setListener before the user taps.
     */
    public ChoiceListener listener;

    /**
     * Called only by the clickable highlight span of the reward body. It is never called by the
     * buttons.
     */
    public ClickCallback clickCallback;

    /**
     * When false, onStart turns off both outside-touch and back cancelling. Its value is taken
     * from the bundle in bindView.
     */
    public boolean cancelModel = true;

    /**
     * Non-null only while a submit countdown exists. onDestroy cancels it and clears it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_default;
    }

    @Override
    public void bindView(View view) {
        // Without arguments the dialog closes at once and no click listeners are attached.
        if (getArguments() == null) {
            dismissAllowingStateLoss();
            return;
        }

        Bundle bundle = getArguments();
        String content = bundle.getString("intent_content");
        String title = bundle.getString("intent_title");

        String cancel = bundle.getString("intent_cancel");
        String submit = bundle.getString("intent_submit");
        String subContent = bundle.getString("intent_sub_content");
        // Defaults to an empty string so the indexOf and length calls in the reward branch still
        // work. For an empty string, indexOf returns 0, giving a zero-length span.
        String hignlightText = bundle.getString("intent_highlight_text", "");
        String rewardDesc = bundle.getString("intent_reward_desc");
        String guardDesc = bundle.getString("intent_guard_desc");
        String guardNumber = bundle.getString("intent_guard_number");
        boolean isContentBold = bundle.getBoolean("content_bold", true);

        // getInt returns 0 for absent keys. A minute value of 0 turns off the reward body, and an
        // expired value of 0 turns off the countdown.
        int minute = bundle.getInt("intent_minutes");
        int highlightColor = bundle.getInt("intent_highlight_color");
        int expired = bundle.getInt("intent_expired");
        boolean closeIconShow = bundle.getBoolean("intent_show_close");
        cancelModel = bundle.getBoolean("intent_cancel_model", true);

        contentText = view.findViewById(R.id.content_tv);
        contentText.getPaint().setFakeBoldText(isContentBold);
        cancelText = view.findViewById(R.id.cancel_tv);
        submitText = view.findViewById(R.id.submint_tv);
        subContentText = view.findViewById(R.id.content_sub_tv);
        closeIcon = view.findViewById(R.id.iv_close);
        titleText = view.findViewById(R.id.tv_title);

        spannableText = view.findViewById(R.id.content_tv_spannable);

        if (closeIconShow) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }

        // Only ever made visible here. With empty sub-content the view keeps whatever visibility
        // the layout gives it.
        if (!TextUtils.isEmpty(subContent)) {
            subContentText.setVisibility(View.VISIBLE);
            subContentText.setText(subContent);
        }

        // The bodies are checked in order: content first, then reward, then guard. If none
        // applies, both text views keep their layout state.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
            spannableText.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(rewardDesc) && minute != 0) {

            // Example: minute 5 with reward R and highlight H gives "再玩聊天室 5分钟 就可以获得R，确认退出吗 H".
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("再玩聊天室 ");
            stringBuilder.append(minute);
            stringBuilder.append("分钟 就可以获得");
            stringBuilder.append(rewardDesc);
            stringBuilder.append("，确认退出吗 ");
            stringBuilder.append(hignlightText);
            String rewardDescText = stringBuilder.toString();

            SpannableString ss = new SpannableString(rewardDescText);

            // Each position is the first match in the full string. With minute 5, "5分钟" starts
            // after the six-character prefix, so minutePosition is 6 and its span covers 3
            // characters. If the reward text itself contains the highlight, the span lands on that
            // earlier copy.
            int highlightPosition = rewardDescText.indexOf(hignlightText);
            int minutePosition = rewardDescText.indexOf(minute + "分钟");
            int rewardDescPosition = rewardDescText.indexOf(rewardDesc);

            // Tapping the highlight calls onConfirm but does not dismiss the dialog.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (clickCallback != null) {
                        clickCallback.onConfirm();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(highlightColor);
                    ds.setUnderlineText(false);
                }
            };

            ss.setSpan(clickableSpan, highlightPosition, highlightPosition + hignlightText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new StyleSpan(Typeface.BOLD), minutePosition, minutePosition + (minute + "分钟").length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(new StyleSpan(Typeface.BOLD), rewardDescPosition,
                    rewardDescPosition + rewardDesc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod is what routes taps to the ClickableSpan. Without it the
            // highlight shows but does nothing.
            spannableText.setMovementMethod(LinkMovementMethod.getInstance());
            spannableText.setText(ss);
            spannableText.setVisibility(View.VISIBLE);

        } else if (!TextUtils.isEmpty(guardDesc) && !TextUtils.isEmpty(guardNumber)) {

            // Colours the first occurrence of guardNumber inside guardDesc. This body has no
            // clickable span or movement method.
            SpannableString ss = new SpannableString(guardDesc);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF4461")),
                    guardDesc.indexOf(guardNumber),
                    guardDesc.indexOf(guardNumber) + guardNumber.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setText(ss);
            spannableText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancel)) {
            cancelText.setText(cancel);
        }

        if (!TextUtils.isEmpty(submit)) {
            if (expired != 0) {
                // expired is in seconds, with a tick every second. Each tick shows the whole
                // seconds left, floored by integer division, so 4500 ms shows "4s". onFinish
                // closes the dialog without notifying the listener.
                countDownTimer = new CountDownTimer(expired * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        submitText.setText(submit + " " + millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        dismissAllowingStateLoss();
                    }
                };

                countDownTimer.start();

            } else {
                submitText.setText(submit);
            }
        }
        // The dialog itself handles all three taps in onClick. These listeners are set only after
        // the views are filled.
        cancelText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cancel and submit each notify the listener first and then dismiss. The close icon
        // dismisses without notifying anyone.
        if (v.getId() == R.id.cancel_tv) {
            if (listener != null) {
                listener.selectCancel();
            }
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.submint_tv) {
            if (listener != null) {
                listener.selectSubmit();
            }
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views or dismissing after the
        // fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // 去掉dialog默认的padding
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Gravity comes from getGravity. Width is fixed by the dp_290 dimension, and height
            // wraps the content.
            lp.gravity = getGravity();
            lp.width = (int) getResources().getDimension(R.dimen.dp_290);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // Runs on every start. A true value leaves the dialog's cancel behaviour as it was.
        if (!cancelModel) {
            getDialog().setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }

    public interface ChoiceListener {
        void selectCancel();

        void selectSubmit();
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public interface ClickCallback {
        void onConfirm();
    }
}
