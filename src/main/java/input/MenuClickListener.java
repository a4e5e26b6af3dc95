package input;

import com.eltalin.base.richtext.entity.EmojiData;

import java.util.List;

import app.media.MediaItem;

/**
 * The private chat input's menu items. A boolean answer tells the input view whether to go on
 * (open its own panel, clear the sent text).
 */
public interface MenuClickListener {

    boolean onKeyboardClick();

    boolean onEmojiClick();

    boolean onRedPacketClick();

    boolean onVoiceCallClick();

    boolean onAlbumClick();

    void onBigEmojiSend(EmojiData data);

    boolean onVideoCallClick();

    boolean onGiftClick();

    boolean onSecretClick();

    boolean onPromoterClick();

    boolean onSendText(CharSequence text, boolean isInput);

    void onSendPhotos(List<MediaItem> list);

    boolean onMoreClick();

    void onInviteCallClick();

    boolean onQuickMessageClick();

    boolean onCameraClick();

    boolean onVoiceClick();

    /** Whether a voice message may be recorded now. */
    boolean canRecordVoice();
}
