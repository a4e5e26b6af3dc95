package turntable;

import android.content.Context;

import androidx.annotation.NonNull;

import alert.SystemAlertDialog;

import com.eltalin.room.R;

/**
 * The turntable game's yes/no prompt (join at a price, close the game): a title, a message and a
 * cancel and a confirm button. The confirm listener gets the dialog and decides itself whether to
 * dismiss it; cancel just closes it.
 */
public class MessageDialog extends SystemAlertDialog {

    public interface OnConfirmListener {
        void onConfirm(MessageDialog messageDialog);
    }

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.alert_dialog);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public MessageDialog setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
        return this;
    }

    @Override
    public MessageDialog setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    @Override
    public MessageDialog setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    public MessageDialog setOnConfirmListener(final OnConfirmListener listener) {
        super.setOnConfirmListener(listener == null ? null : (ClickListener) dialog -> listener.onConfirm(MessageDialog.this));
        return this;
    }
}
