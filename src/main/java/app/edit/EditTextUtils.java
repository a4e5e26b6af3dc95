package app.edit;

import android.content.Context;
import android.graphics.Paint;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Helpers for the chat input fields: the size emoji pictures take in a field's text, dp to px,
 * and opening/closing the soft keyboard for a field.
 */
public final class EditTextUtils {

    private EditTextUtils() {
    }

    /** The height of a line of the field's text, the size an inline emoji picture is drawn at. */
    public static int getEmojiSize(EditText editText) {
        Paint.FontMetrics fm = editText.getPaint().getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Focuses the field and opens the keyboard for it. */
    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /** Closes the keyboard opened for the field. */
    public static void hideSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
