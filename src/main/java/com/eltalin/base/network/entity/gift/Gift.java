/*
 * Carries one gift's configuration plus client-side state. This covers display assets (icon, gif,
 * SVGA, sound), worth and charm values, bag-gift flags, purchase prompts, noble and room ids, and
 * UI state such as choosed and counts. Apart from getGiftList, every accessor only reads or writes
 * its own field with no check. Several look-alike fields are fully separate, each with its own
 * accessors, and setting one never changes another: soundFile and sound_file; gifimage, gifImg and
 * gifPath; counts and num.
 */
package com.eltalin.base.network.entity.gift;

import com.eltalin.base.network.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class Gift extends BaseBean {

    private long lockValue;
    private int id;
    private int tabId;
    private String name;
    private String icon;
    /**
     * Underscored names such as naming_icon, worth_show and sound_file keep the underscore in
     * their accessors, for example getNaming_icon.
     */
    private String naming_icon;
    private String gifimage;
    private String fileName;
    /**
     * 歌曲地址
     */
    private String soundFile;
    /**
     * 使用周期 天，周，月
     */
    private String unit;
    private int charm;
    private int worth;
    private int worthUnit;
    private int worth_show;

    //是否是背包礼物
    private boolean sendSelf;
    //是否可以有背包礼物
    private boolean canSendSelf;

    //gifImg
    private String gifImg;

    private String gifPath;

    private int bigType;
    private String sound_file;

    /**
     * 是否支持连击客户端赋值
     */
    private int comboTime;

    private boolean existBanner;


    //是否选中礼物
    private boolean choosed;

    //礼物数量
    private int counts;

    //图形角标
    private List<GiftLabel> angleMark;

    //礼物大类型
    private int gift;

    private String path;

    /**
     * Chooses which asset path applies. Per the svgaPath note, the value 3 means svgaPath holds an
     * SVGA animation.
     */
    private int pathType;

    //提示礼物购买url
    private String promptUrl;

    private String promptImgUrl;

    /**
     * Read through isCansType. cansTips holds the matching limit text, and the two are set
     * separately.
     */
    private boolean cansType;

    //购买提示限制
    private String cansTips;

    //贵族等级id
    private int nobleId;

    private int roomId;

    // pathType = 3 使用svga 动画
    private String svgaPath;

    //动画播放起始索引
    private int specialEffectsStartsNumber;

    //礼物的数量
    private int num;

    //礼物的过期时间
    private String expireTime;

    /**
     * Separate from bigType and from the int gift field. GiftCacheInfo keeps its own bigType and
     * type next to a Gift, so the two pairs can differ.
     */
    private int type;


    /**
     * Null until getGiftList or setGiftList runs. After setGiftList(null), the next getGiftList
     * call creates a fresh empty list.
     */
    private List<GiftInfo> giftList;

    public List<GiftInfo> getGiftList() {
        // The new list is stored, not just returned. Repeated calls therefore return the same
        // instance, and items added through it persist.
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        return giftList;
    }

    public void setGiftList(List<GiftInfo> giftList) {
        this.giftList = giftList;
    }

    public void setSpecialEffectsStartsNumber(int specialEffectsStartsNumber) {
        this.specialEffectsStartsNumber = specialEffectsStartsNumber;
    }

    public int getSpecialEffectsStartsNumber() {
        return specialEffectsStartsNumber;
    }

    public String getSvgaPath() {
        return svgaPath;
    }

    public void setSvgaPath(String svgaPath) {
        this.svgaPath = svgaPath;
    }

    public int getNobleId() {
        return nobleId;
    }

    public void setNobleId(int nobleId) {
        this.nobleId = nobleId;
    }

    public String getCansTips() {
        return cansTips;
    }

    public void setCansTips(String cansTips) {
        this.cansTips = cansTips;
    }

    public void setCansType(boolean cansType) {
        this.cansType = cansType;
    }

    public boolean isCansType() {
        return cansType;
    }

    public String getPromptUrl() {
        return promptUrl;
    }

    public void setPromptUrl(String promptUrl) {
        this.promptUrl = promptUrl;
    }

    public String getPromptImgUrl() {
        return promptImgUrl;
    }

    public void setPromptImgUrl(String promptImgUrl) {
        this.promptImgUrl = promptImgUrl;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public int getPathType() {
        return pathType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(int gift) {
        this.gift = gift;
    }

    public boolean isExistBanner() {
        return existBanner;
    }

    public void setExistBanner(boolean existBanner) {
        this.existBanner = existBanner;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getGifImg() {
        return gifImg;
    }

    public void setGifImg(String gifImg) {
        this.gifImg = gifImg;
    }

    public String getSound_file() {
        return sound_file;
    }

    public void setSound_file(String sound_file) {
        this.sound_file = sound_file;
    }

    public int getBigType() {
        return bigType;
    }

    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public boolean isSendSelf() {
        return sendSelf;
    }

    public void setSendSelf(boolean sendSelf) {
        this.sendSelf = sendSelf;
    }

    public boolean isCanSendSelf() {
        return canSendSelf;
    }

    public void setCanSendSelf(boolean canSendSelf) {
        this.canSendSelf = canSendSelf;
    }

    public long getLockValue() {
        return lockValue;
    }

    public void setLockValue(long lockValue) {
        this.lockValue = lockValue;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNaming_icon() {
        return naming_icon;
    }

    public void setNaming_icon(String naming_icon) {
        this.naming_icon = naming_icon;
    }

    public String getGifimage() {
        return gifimage;
    }

    public void setGifimage(String gifimage) {
        this.gifimage = gifimage;
    }

    public int getCharm() {
        return charm;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    public int getComboTime() {
        return comboTime;
    }

    public void setComboTime(int comboTime) {
        this.comboTime = comboTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getWorth_show() {
        return worth_show;
    }

    public void setWorth_show(int worth_show) {
        this.worth_show = worth_show;
    }

    public List<GiftLabel> getAngleMark() {
        return angleMark;
    }

    public void setAngleMark(List<GiftLabel> angleMark) {
        this.angleMark = angleMark;
    }

    public int getWorthUnit() {
        return worthUnit;
    }

    public void setWorthUnit(int worthUnit) {
        this.worthUnit = worthUnit;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getGifPath() {
        return gifPath;
    }

    public void setGifPath(String gifPath) {
        this.gifPath = gifPath;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
