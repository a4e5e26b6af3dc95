/*
 * Contract an input bar uses to query its host: which features are enabled, and whether the menu,
 * keyboard, emoji panel or recording is active. It also reports whether input is locked or empty,
 * and provides actions to insert emoji, set mentions, and send or clear text.
 */
package input;

import app.media.MediaItem;

import com.eltalin.base.richtext.entity.EmojiData;

import java.util.List;

/**
 * 表情添加接口
 */
public interface EmojiInputCallback {

    /*语音*/
    boolean isVoiceEnabled();

    /*@聊*/
    boolean isAtEnabled();

    /*红包*/
    boolean isRedPacketEnabled();

    /*话题*/
    boolean isTopicEnabled();

    void setMentionList(List<MediaItem> items);

    /**
     * 选择表情并插入到EditText
     * @param data
     */
    void insertEmoji(EmojiData data);

    boolean isMenuShown();

    boolean isKeyboardShown();

    boolean isRecording();

    boolean sendText(CharSequence txt, boolean isUserInputted);


    void clearInput();

    boolean isLocked();

    /*表情*/
    boolean isEmojiPanelShown();

    /*GIF*/
    boolean isGifEnabled();

    /*贴纸*/
    boolean isStickerEnabled();

    boolean isInputEmpty();

    boolean isAudioEnabled();

    boolean isAtSupported();

}
