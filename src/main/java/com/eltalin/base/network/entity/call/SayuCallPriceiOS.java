/*
 * Holds the price display data for voice and video calls: price strings, labels, show and unlock
 * flags with their tips, a free flag, two public text fields and three fields named a, b and c.
 * getA and getC turn both null and empty into "", while getVideoText and getVoiceText turn a null
 * into "" and store it back in the field. The other getters return the stored values unchanged.
 * Because the class implements Serializable, any field type added must also be serializable, or be
 * marked transient.
 */
package com.eltalin.base.network.entity.call;

import android.text.TextUtils;

import java.io.Serializable;

public class SayuCallPriceiOS implements Serializable {
    private String a;
    private String b;
    private String c;
    private boolean free;
    private boolean showVideo;
    private boolean showVoice;
    private String video;
    private String videoText;
    private boolean videoUnLock;
    private String videoUnlockTip;
    private String voice;
    private String voiceText;
    private boolean voiceUnLock;
    private String voiceUnlockTip;
    /**
     * Public, so code can change it directly without going through setPriceDesc; the same holds
     * for priceNote.
     */
    public String priceDesc;
    public String priceNote;


    /**
     * Returns "" for both null and empty values; getB has no such guard and can return null.
     */
    public String getA() {
        return TextUtils.isEmpty(a) ? "" : a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return TextUtils.isEmpty(c) ? "" : c;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Unlike getA, this writes the "" back into the field, so a read changes the object; a later
     * setVideoText(null) brings the null back until the next read.
     */
    public String getVideoText() {
        if (videoText == null) {
            videoText = "";
        }
        return videoText;
    }

    public String getVideoUnlockTip() {
        return videoUnlockTip;
    }

    public String getVoice() {
        return voice;
    }

    /**
     * Same rule as getVideoText: a null is replaced in the field itself, while voice and
     * voiceUnlockTip are returned as stored.
     */
    public String getVoiceText() {
        if (voiceText == null) {
            voiceText = "";
        }
        return voiceText;
    }

    public String getVoiceUnlockTip() {
        return voiceUnlockTip;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isShowVoice() {
        return showVoice;
    }

    public boolean isVideoUnLock() {
        return videoUnLock;
    }

    public boolean isVoiceUnLock() {
        return voiceUnLock;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public void setShowVoice(boolean showVoice) {
        this.showVoice = showVoice;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoText(String videoText) {
        this.videoText = videoText;
    }

    public void setVideoUnLock(boolean videoUnLock) {
        this.videoUnLock = videoUnLock;
    }

    public void setVideoUnlockTip(String videoUnlockTip) {
        this.videoUnlockTip = videoUnlockTip;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public void setVoiceUnLock(boolean voiceUnLock) {
        this.voiceUnLock = voiceUnLock;
    }

    public void setVoiceUnlockTip(String voiceUnlockTip) {
        this.voiceUnlockTip = voiceUnlockTip;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getPriceNote() {
        return priceNote;
    }

    public void setPriceNote(String priceNote) {
        this.priceNote = priceNote;
    }
}
