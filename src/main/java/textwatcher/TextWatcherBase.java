package textwatcher;

import android.widget.EditText;

/**
 * A text watcher told which EditText changed; an emoticon edit text hands every change of its text
 * to the watchers added to it.
 */
public abstract class TextWatcherBase {

    public abstract void onTextChanged(EditText editText, CharSequence s, int start, int before, int count);
}
