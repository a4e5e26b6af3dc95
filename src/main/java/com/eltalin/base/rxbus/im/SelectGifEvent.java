/*
 * Carries one selection result as a BaseBusEvent: an int type plus one of an AlbumsResponse, an
 * EmojiResponse or an EmojiData. Each constructor fills type and exactly one payload, leaving the
 * other two null until a setter runs, so a consumer picks the getter from type or checks for null
 * before reading.
 */
package com.eltalin.base.rxbus.im;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.richtext.entity.AlbumsResponse;
import com.eltalin.base.richtext.entity.EmojiData;

public class SelectGifEvent extends BaseBusEvent {
    private AlbumsResponse albums;
    private EmojiResponse emoji;
    /**
     * No link between type and which payload is set is checked here; any int is accepted.
     */
    private int type;
    private EmojiData emojiBean;//选中的emoji

    public SelectGifEvent(int type, AlbumsResponse albums) {
        this.type = type;
        this.albums = albums;
    }

    public AlbumsResponse getAlbums() {
        return albums;
    }

    public EmojiResponse getEmoji() {
        return emoji;
    }

    public EmojiData getEmojiBean() {
        return emojiBean;
    }

    public int getType() {
        return type;
    }

    public void setAlbums(AlbumsResponse albums) {
        this.albums = albums;
    }

    public void setEmoji(EmojiResponse emoji) {
        this.emoji = emoji;
    }

    public void setEmojiBean(EmojiData emojiBean) {
        this.emojiBean = emojiBean;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SelectGifEvent(int type, EmojiResponse emoji) {
        this.type = type;
        this.emoji = emoji;
    }

    public SelectGifEvent(int type, EmojiData emojiBean) {
        this.type = type;
        this.emojiBean = emojiBean;
    }
}
