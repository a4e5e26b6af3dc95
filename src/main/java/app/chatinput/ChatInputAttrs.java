/*
 * Reads the ChatInputView styleable attributes from an AttributeSet into public fields. Any
 * attribute missing from the XML gets a default drawable id, pixel size, color, line count or
 * flag. fromAttributes builds the object, reads every value from one TypedArray, recycles it and
 * returns the filled object, which callers then read through fields or getters. The four button
 * background drawables have no default and stay null when unset. Only the send-count background
 * has a fallback, and it is resolved lazily in its getter through the context kept by the base
 * class.
 */
package app.chatinput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.eltalin.message.R;

public class ChatInputAttrs extends ViewAttrsBase {

    /**
     * Padding and margin fields hold pixel sizes already converted by getDimensionPixelSize, not
     * dp values.
     */
    public int inputPaddingLeft;
    public int inputPaddingTop;
    public int inputPaddingRight;
    public int inputPaddingBottom;
    public int inputMarginLeft;
    public int inputMarginRight;
    public int inputMaxLines;
    /**
     * Holds a drawable resource id rather than a Drawable, so the view must resolve it itself; the
     * same is true of inputCursorBg.
     */
    public int inputEditTextBg;
    public int inputTextSize;
    public int inputTextColor;
    public int inputHintColor;
    public int inputCursorBg;
    /**
     * Hint and text are null when the attribute is absent, because getString has no default here.
     */
    public String inputHint;
    public String inputText;
    /**
     * Button background drawables are null unless set in XML; consumers must handle null.
     */
    public Drawable voiceBtnBg;
    public Drawable photoBtnBg;
    public Drawable cameraBtnBg;
    public Drawable sendBtnBg;

    /**
     * Icon fields are drawable resource ids that always carry a default, so they are never 0 after
     * fromAttributes.
     */
    public int voiceBtnIcon;
    public int photoBtnIcon;
    public int cameraBtnIcon;
    public int sendBtnIcon;
    public int sendBtnPressedIcon;
    public Drawable sendCountBg;
    public boolean showSelectAlbum;

    public ChatInputAttrs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every attribute is read from a single TypedArray, so each default comes from the library's
     * own dimen, color or drawable resources, looked up through the base class helpers.
     */
    public static ChatInputAttrs fromAttributes(Context context, AttributeSet attrs) {
        ChatInputAttrs attrsObj = new ChatInputAttrs(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatInputView);
        attrsObj.inputEditTextBg = ta.getResourceId(R.styleable.ChatInputView_inputEditTextBg,
                R.drawable.aurora_edittext_bg);
        attrsObj.inputMarginLeft = ta.getDimensionPixelSize(R.styleable.ChatInputView_inputMarginLeft,
                attrsObj.getDimenSize(R.dimen.aurora_margin_input_left));
        attrsObj.inputMarginRight = ta.getDimensionPixelSize(R.styleable.ChatInputView_inputMarginRight,
                attrsObj.getDimenSize(R.dimen.aurora_margin_input_right));
        // Defaults to 4 lines when inputMaxLines is not set.
        attrsObj.inputMaxLines = ta.getInt(R.styleable.ChatInputView_inputMaxLines, 4);
        attrsObj.inputHint = ta.getString(R.styleable.ChatInputView_inputHint);
        attrsObj.inputText = ta.getString(R.styleable.ChatInputView_inputText);
        attrsObj.inputTextSize = ta.getDimensionPixelSize(R.styleable.ChatInputView_inputTextSize,
                attrsObj.getDimenSize(R.dimen.aurora_textsize_input));
        attrsObj.inputTextColor = ta.getColor(R.styleable.ChatInputView_inputTextColor,
                attrsObj.getColor(R.color.aurora_text_color_input));
        attrsObj.inputHintColor = ta.getColor(R.styleable.ChatInputView_inputHintColor,
                attrsObj.getColor(R.color.aurora_hint_color_input));
        attrsObj.inputCursorBg = ta.getResourceId(R.styleable.ChatInputView_inputCursorDrawable,
                R.drawable.aurora_edittext_cursor_bg);
        attrsObj.voiceBtnBg = ta.getDrawable(R.styleable.ChatInputView_voiceBtnBg);
        attrsObj.voiceBtnIcon = ta.getResourceId(R.styleable.ChatInputView_voiceBtnIcon,
                R.drawable.aurora_menuitem_mic);
        attrsObj.photoBtnBg = ta.getDrawable(R.styleable.ChatInputView_photoBtnBg);
        attrsObj.photoBtnIcon = ta.getResourceId(R.styleable.ChatInputView_photoBtnIcon,
                R.drawable.chat_page_bottom_bt6);
        attrsObj.cameraBtnBg = ta.getDrawable(R.styleable.ChatInputView_cameraBtnBg);
        attrsObj.cameraBtnIcon = ta.getResourceId(R.styleable.ChatInputView_cameraBtnIcon,
                R.drawable.chat_page_bottom_bt5);
        attrsObj.sendBtnBg = ta.getDrawable(R.styleable.ChatInputView_sendBtnBg);
        attrsObj.sendBtnIcon = ta.getResourceId(R.styleable.ChatInputView_sendBtnIcon,
                R.drawable.aurora_menuitem_send);
        attrsObj.sendBtnPressedIcon = ta.getResourceId(R.styleable.ChatInputView_sendBtnPressedIcon,
                R.drawable.aurora_menuitem_send_pres);
        attrsObj.sendCountBg = ta.getDrawable(R.styleable.ChatInputView_sendCountBg);
        // The album button shows unless the layout sets showSelectAlbum to false.
        attrsObj.showSelectAlbum = ta.getBoolean(R.styleable.ChatInputView_showSelectAlbum, true);

        attrsObj.inputPaddingLeft = ta.getDimensionPixelSize(R.styleable.ChatInputView_inputPaddingLeft,
                attrsObj.getDimenSize(R.dimen.aurora_padding_input_left));
        attrsObj.inputPaddingTop = ta.getDimensionPixelSize(R.styleable.ChatInputView_inputPaddingTop,
                attrsObj.getDimenSize(R.dimen.aurora_padding_input_top));
        attrsObj.inputPaddingRight = ta.getDimensionPixelSize(R.styleable.ChatInputView_inputPaddingRight,
                attrsObj.getDimenSize(R.dimen.aurora_padding_input_right));
        attrsObj.inputPaddingBottom = ta.getDimensionPixelSize(R.styleable.ChatInputView_inputPaddingBottom,
                attrsObj.getDimenSize(R.dimen.aurora_padding_input_bottom));

        // The array must be recycled only after the last read; reading from it afterwards throws.
        ta.recycle();
        return attrsObj;
    }

    public Drawable getCameraBtnBg() {
        return cameraBtnBg;
    }

    public int getCameraBtnIcon() {
        return cameraBtnIcon;
    }

    public int getInputEditTextBg() {
        return inputEditTextBg;
    }

    public String getInputHint() {
        return inputHint;
    }

    public int getInputHintColor() {
        return inputHintColor;
    }

    public int getInputMarginLeft() {
        return inputMarginLeft;
    }

    public int getInputMaxLines() {
        return inputMaxLines;
    }

    public int getInputPaddingBottom() {
        return inputPaddingBottom;
    }

    public int getInputPaddingLeft() {
        return inputPaddingLeft;
    }

    public int getInputPaddingRight() {
        return inputPaddingRight;
    }

    public int getInputPaddingTop() {
        return inputPaddingTop;
    }

    public String getInputText() {
        return inputText;
    }

    public int getInputTextColor() {
        return inputTextColor;
    }

    public int getInputTextSize() {
        return inputTextSize;
    }

    public Drawable getPhotoBtnBg() {
        return photoBtnBg;
    }

    public int getPhotoBtnIcon() {
        return photoBtnIcon;
    }

    public Drawable getSendCountBg() {
        // The default send-count background is loaded from the context on each call while the
        // field is null, so repeated calls may return distinct Drawable instances.
        return sendCountBg == null ? ContextCompat.getDrawable(context, R.drawable.aurora_menuitem_send_count_bg) : sendCountBg;
    }

    public boolean isShowSelectAlbum() {
        return showSelectAlbum;
    }
}
