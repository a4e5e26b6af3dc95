/*
 * Holds on/off switches and int prices for audio and video chat. The switches and prices are set
 * independently, so a price can be non-zero while its switch is off.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.network.base.BaseBean;

public class ChatServiceStatus extends BaseBean {
    
    private boolean audioChatOn;
    private boolean videoChatOn;
    /**
     * Prices are whole ints and read as 0 when never set.
     */
    private int audioChatPrice;
    private int videoChatPrice;

    public int getAudioChatPrice() {
        return audioChatPrice;
    }

    public int getVideoChatPrice() {
        return videoChatPrice;
    }

    public boolean isAudioChatOn() {
        return audioChatOn;
    }

    public boolean isVideoChatOn() {
        return videoChatOn;
    }

    public void setAudioChatOn(boolean audioChatOn) {
        this.audioChatOn = audioChatOn;
    }

    public void setAudioChatPrice(int audioChatPrice) {
        this.audioChatPrice = audioChatPrice;
    }

    public void setVideoChatOn(boolean videoChatOn) {
        this.videoChatOn = videoChatOn;
    }

    public void setVideoChatPrice(int videoChatPrice) {
        this.videoChatPrice = videoChatPrice;
    }

    
}
