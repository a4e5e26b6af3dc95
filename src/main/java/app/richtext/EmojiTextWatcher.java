/*
 * Replaces bracketed emoji tags in an EditText with image spans on every text change. Each change
 * removes all old EmojiImageSpans, rescans the whole text with emojiPattern, looks each tag up in
 * the flattened emoji list and decodes its image file from the expression directory. The emoji
 * list and emojiSize are fetched once, on the first change, and kept for the life of the watcher.
 */
package app.richtext;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.widget.EditText;

import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.richtext.entity.EmojiFatherBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.config.AppGlobals;
import app.download.StoragePaths;
import app.util4.IdChangeChecker;
import app.edit.EditTextUtils;
import textwatcher.TextWatcherBase;
import emoji.EmojiDataManager;

public class EmojiTextWatcher extends TextWatcherBase {

    /**
     * -1 means not yet read from the EditText; after the first read it is fixed, so later
     * text-size changes do not resize emojis.
     */
    public int emojiSize;

    public EmojiTextWatcher() {
        emojiSize = -1;
    }

    public ArrayList<EmojiData> emojiList;
    /**
     * Matches '[' then one non-bracket character, then the shortest run up to ']': "[smile]"
     * matches, "[]" does not, and in "[[a]" the match is "[a]".
     */
    public static final Pattern emojiPattern = Pattern.compile("(\\[([^\\[\\]].*?)])");

    @Override
    public void onTextChanged(EditText editText, CharSequence sequence, int start, int before, int count) {

        //加载表情
        if (emojiList == null) {
            loadEmojiList();
        }

        if (emojiSize == -1) {
            emojiSize = EditTextUtils.getEmojiSize(editText);
        }
        // Clearing before re-adding keeps spans from piling up and drops spans for tags that were
        // edited away.
        removeEmojiSpans(editText.getText(), 0, sequence.toString().length());

        Matcher matcherNew = emojiPattern.matcher(sequence.toString());
        if (null != matcherNew) {
            while (matcherNew.find()) {
                String emojiTag = matcherNew.group();
                int emojiTagFrom = matcherNew.start();

                Drawable drawable = getEmojiDrawable(matcherNew.group());
                if (drawable == null) {
                    continue;
                }
                // Square bounds from the origin suit EmojiImageSpan, which centres by the bounds
                // bottom and uses the bounds right as its width.
                drawable.setBounds(0, 0, emojiSize, emojiSize);
                EmojiImageSpan emojiSpan = new EmojiImageSpan(drawable);

                int textLength = editText.getText().length();
                if (IdChangeChecker.isValidAndDifferent(emojiTagFrom, emojiTagFrom + emojiTag.length())) {
                    // INCLUSIVE_EXCLUSIVE lets text typed right before a tag join the span but not
                    // text typed after it; the next change rescans everything anyway.
                    editText.getText().setSpan
                            (
                                    emojiSpan,
                                    emojiTagFrom,
                                    emojiTagFrom + emojiTag.length(),
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            );
                }
            }
        }
    }

    public final void removeEmojiSpans(Spannable text, int start, int end) {
        if (start == end)
            return;
        EmojiImageSpan[] oldSpans = text.getSpans(start, end, EmojiImageSpan.class);
        for (EmojiImageSpan span : oldSpans) {
            text.removeSpan(span);
        }
    }

    /**
     * Compares the whole tag, brackets included, with each name, and decodes the file again on
     * every call with no cache.
     */
    public final Drawable getEmojiDrawable(String emojiName) {
        if (emojiList == null || emojiList.size() == 0) {
            return null;
        }
        for (EmojiData data : emojiList) {
            if (emojiName.equals(data.getName())) {
                String path = StoragePaths.getExpressionDir() + File.separator + data.getFileName();
                File file = new File(path);
                if (file.exists()) {
                    Resources resources = AppGlobals.app.getResources();
                    return new BitmapDrawable(resources, BitmapFactory.decodeFile(file.getPath()));
                }
                // only the first emoji with this name is looked at
                return null;
            }
        }
        return null;
    }

    public final void loadEmojiList() {
        List<EmojiFatherBean> emojiFatherBeans = EmojiDataManager.getInstance().getEmojiList();
        // A new list replaces any old one; if the manager returns no groups it stays empty but
        // non-null, so it is not reloaded on later changes.
        emojiList = new ArrayList<>();
        for (int i = 0; i < emojiFatherBeans.size(); i++) {
            emojiList.addAll(emojiFatherBeans.get(i).getExpressionList());
        }
    }
}
