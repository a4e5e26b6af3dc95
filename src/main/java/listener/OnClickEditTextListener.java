package listener;

/**
 * Told when the chat input's text field is tapped.
 */
public interface OnClickEditTextListener {
    void onClickEditText();
}
