package alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain system-style alert: a title, a message and up to two buttons (cancel on the left, confirm
 * on the right). Every setter returns the dialog so calls chain; a button without text is hidden.
 * Pressing a button runs its listener, or just closes the dialog when none is set.
 */
public class SystemAlertDialog extends Dialog {

    public interface ClickListener {
        void onClick(SystemAlertDialog dialog);
    }

    private String title;
    private String message;
    private String confirmText = "确定";
    private String cancelText;
    private ClickListener confirmListener;
    private ClickListener cancelListener;

    public SystemAlertDialog(Context context) {
        this(context, 0);
    }

    public SystemAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SystemAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SystemAlertDialog withTitle(String title) {
        return setTitle(title);
    }

    public SystemAlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public SystemAlertDialog withMessage(String message) {
        return setMessage(message);
    }

    public SystemAlertDialog setContent(String message) {
        return setMessage(message);
    }

    public SystemAlertDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public SystemAlertDialog setPositiveText(String text) {
        return setConfirmText(text);
    }

    public SystemAlertDialog setPositiveButton(String text) {
        return setConfirmText(text);
    }

    public SystemAlertDialog withConfirmText(String text) {
        return setConfirmText(text);
    }

    public SystemAlertDialog setCancelText(String text) {
        this.cancelText = text;
        return this;
    }

    public SystemAlertDialog setNegativeText(String text) {
        return setCancelText(text);
    }

    public SystemAlertDialog setNegativeButton(String text) {
        return setCancelText(text);
    }

    public SystemAlertDialog withCancelText(String text) {
        return setCancelText(text);
    }

    public SystemAlertDialog setOnConfirmListener(ClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public SystemAlertDialog setOnConfirmListener(View.OnClickListener listener) {
        return setOnConfirmListener(listener == null ? null : (ClickListener) dialog -> {
            dialog.dismiss();
            listener.onClick(null);
        });
    }

    public SystemAlertDialog setOnPositiveClick(ClickListener listener) {
        return setOnConfirmListener(listener);
    }

    public SystemAlertDialog setPositiveClickListener(ClickListener listener) {
        return setOnConfirmListener(listener);
    }

    public SystemAlertDialog withConfirmListener(ClickListener listener) {
        return setOnConfirmListener(listener);
    }

    public SystemAlertDialog setOnCancelClick(ClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public SystemAlertDialog setOnCancelListener(View.OnClickListener listener) {
        return setOnCancelClick(listener == null ? null : (ClickListener) dialog -> {
            dialog.dismiss();
            listener.onClick(null);
        });
    }

    public SystemAlertDialog setOnNegativeClick(ClickListener listener) {
        return setOnCancelClick(listener);
    }

    public SystemAlertDialog setNegativeClickListener(ClickListener listener) {
        return setOnCancelClick(listener);
    }

    public SystemAlertDialog withCancelListener(ClickListener listener) {
        return setOnCancelClick(listener);
    }

    public SystemAlertDialog withCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void dismissDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    @Override
    public void show() {
        setContentView(buildContent());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private View buildContent() {
        Context context = getContext();
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setPadding(0, dp(12), 0, dp(12));
            root.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(cancelText)) {
            buttons.addView(button(cancelText, Color.GRAY, cancelListener));
        }
        if (!TextUtils.isEmpty(confirmText)) {
            buttons.addView(button(confirmText, Color.rgb(0xFF, 0x5A, 0x8C), confirmListener));
        }
        root.addView(buttons);
        return root;
    }

    private TextView button(String text, int color, ClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(10), 0, dp(10));
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            } else {
                dismiss();
            }
        });
        return button;
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
