/*
 * Holds a shared static list of entries and a helper that registers a new EmojiTextWatcher on an
 * EmoticonsEditText.
 */
package app.emoticon;

import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;

import java.util.ArrayList;

import app.emoji.EmojiTextWatcher;

public class EmoticonHelper {

    public static void attachKeyboard(EmoticonsEditText edit) {
        edit.addEmojiWatcher(new EmojiTextWatcher());
    }

    public static ArrayList<Object> entries = new ArrayList<>();

}
