/*
 * Reads a RecordVoiceButton's styled attributes into a plain object: two texts, a background, five
 * microphone icons and a cancel icon. Any attribute left unset in the XML and theme leaves its
 * field null.
 */
package app.voice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.eltalin.commonwidget.R;

public class RecordVoiceButtonAttrs {
    public String voiceBtnText;
    public String tapDownText;
    public Drawable background;
    public Drawable micIcon1;
    public Drawable micIcon2;
    public Drawable micIcon3;
    public Drawable micIcon4;
    public Drawable micIcon5;
    public Drawable cancelIcon;

    public static RecordVoiceButtonAttrs fromAttributes(final Context context, final AttributeSet attrs) {
        RecordVoiceButtonAttrs attributes = new RecordVoiceButtonAttrs();
        // Values are resolved from the given attrs together with the context's theme, against the
        // RecordVoiceButton styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordVoiceButton);

        // getString returns null when the attribute is unset, and getDrawable below does the same.
        attributes.voiceBtnText = typedArray.getString(R.styleable.RecordVoiceButton_voiceBtnText);
        attributes.tapDownText = typedArray.getString(R.styleable.RecordVoiceButton_tapDownText);

        attributes.background = typedArray.getDrawable(R.styleable.RecordVoiceButton_recordVoiceBtnBg);
        attributes.micIcon1 = typedArray.getDrawable(R.styleable.RecordVoiceButton_mic_1);
        attributes.micIcon2 = typedArray.getDrawable(R.styleable.RecordVoiceButton_mic_2);
        attributes.micIcon3 = typedArray.getDrawable(R.styleable.RecordVoiceButton_mic_3);
        attributes.micIcon4 = typedArray.getDrawable(R.styleable.RecordVoiceButton_mic_4);
        attributes.micIcon5 = typedArray.getDrawable(R.styleable.RecordVoiceButton_mic_5);
        attributes.cancelIcon = typedArray.getDrawable(R.styleable.RecordVoiceButton_cancelRecord);

        // Recycled only after every value has been copied out, because the array must not be read
        // once it is recycled.
        typedArray.recycle();
        return attributes;
    }
}
