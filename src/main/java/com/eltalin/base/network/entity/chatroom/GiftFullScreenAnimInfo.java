/*
 * Bundles the parameters needed to play one full-screen gift effect: name, GIF path, special
 * content text, SVGA image and config, sound file and an alpha video URL. It also holds optional
 * receiver and sender ids, an icon and a count. Instances come only from the two constructors,
 * since there is no no-argument one, and every field can be changed later through its setter. No
 * field is validated or derived from another.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

/**
 * 全屏礼物特效 参数
 */
public class GiftFullScreenAnimInfo extends BaseBean {
    private String giftName;
    private String gifPath;
    private String speContent;
    private String svgaImage;
    private String soundFile;
    private String svgaConfig;
    private String alphaVideoUrl;
    private int dynamicEffect;
    /**
     * Holds the caller's list reference as given, so later changes to that list show through
     * getReceiverUids.
     */
    private List<String> receiverUids;
    private String fromUidString;
    private String giftIcon;
    private int giftNum;

    /**
     * Short form: dynamicEffect and giftNum stay 0, and receiverUids, fromUidString and giftIcon
     * stay null. Readers of those getters must handle these defaults.
     */
    public GiftFullScreenAnimInfo(String giftName, String gifPath, String speContent, String svgaImage, String soundFile, String svgaConfig, String alphaVideoUrl) {
        this.giftName = giftName;
        this.gifPath = gifPath;
        this.speContent = speContent;
        this.svgaImage = svgaImage;
        this.soundFile = soundFile;
        this.svgaConfig = svgaConfig;
        this.alphaVideoUrl = alphaVideoUrl;
    }

    /**
     * Full form, taking twelve values in declared order. The seven leading arguments are all
     * Strings, so swapping two of them still compiles.
     */
    public GiftFullScreenAnimInfo(String giftName, String gifPath, String speContent, String svgaImage, String soundFile, String svgaConfig, String alphaVideoUrl, int dynamicEffect, List<String> receiverUids, String fromUidString, String giftIcon, int giftNum) {
        this.giftName = giftName;
        this.gifPath = gifPath;
        this.speContent = speContent;
        this.svgaImage = svgaImage;
        this.soundFile = soundFile;
        this.svgaConfig = svgaConfig;
        this.alphaVideoUrl = alphaVideoUrl;
        this.dynamicEffect = dynamicEffect;
        this.receiverUids = receiverUids;
        this.fromUidString = fromUidString;
        this.giftIcon = giftIcon;
        this.giftNum = giftNum;
    }

    public String getAlphaVideoUrl() {
        return alphaVideoUrl;
    }

    /**
     * Returns 0 unless the long constructor or the setter supplied a value. The meaning of other
     * numbers is left to the caller.
     */
    public int getDynamicEffect() {
        return dynamicEffect;
    }

    public String getFromUidString() {
        return fromUidString;
    }

    public String getGifPath() {
        return gifPath;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    /**
     * May return null when the short constructor was used and setReceiverUids was never called.
     */
    public List<String> getReceiverUids() {
        return receiverUids;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public String getSpeContent() {
        return speContent;
    }

    public String getSvgaConfig() {
        return svgaConfig;
    }

    public String getSvgaImage() {
        return svgaImage;
    }

    public void setAlphaVideoUrl(String alphaVideoUrl) {
        this.alphaVideoUrl = alphaVideoUrl;
    }

    public void setDynamicEffect(int dynamicEffect) {
        this.dynamicEffect = dynamicEffect;
    }

    public void setFromUidString(String fromUidString) {
        this.fromUidString = fromUidString;
    }

    public void setGifPath(String gifPath) {
        this.gifPath = gifPath;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setReceiverUids(List<String> receiverUids) {
        this.receiverUids = receiverUids;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public void setSpeContent(String speContent) {
        this.speContent = speContent;
    }

    public void setSvgaConfig(String svgaConfig) {
        this.svgaConfig = svgaConfig;
    }

    public void setSvgaImage(String svgaImage) {
        this.svgaImage = svgaImage;
    }

    @Override
    public String toString() {
        // Prints the seven media fields only. dynamicEffect, receiverUids, fromUidString, giftIcon
        // and giftNum do not appear.
        return "GiftFullScreenAnimInfo{" +
                "giftName='" + giftName + '\'' +
                ", gifPath='" + gifPath + '\'' +
                ", speContent='" + speContent + '\'' +
                ", alphaVideoUrl='" + alphaVideoUrl + '\'' +
                ", svgaImage='" + svgaImage + '\'' +
                ", soundFile='" + soundFile + '\'' +
                ", svgaConfig='" + svgaConfig + '\'' +
                '}';
    }
}
