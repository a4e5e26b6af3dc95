/*
 * Holds app-wide text and switch settings: tip and title strings, URLs, flags, lists of LimitBean
 * rules, and nested QuickEntry, TogetherPlayInfo and RobotInfoConversation objects. Values are
 * stored and returned as given, with no checks. Only getCloseChatRoomChannel and getGameInviteInfo
 * create and store a default on first read when their field is null, so they never return null;
 * every other object getter can. Five setters return this so calls can be chained, while the rest
 * return void.
 */
package com.eltalin.base.network.entity.sysconfig;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * androidx Keep marks the class and its members to be retained by code shrinking, so they are not
 * removed or renamed.
 */
@Keep
public class AppTextMapEntity {
    /**
     * Read through getCloseChatRoomChannel, which replaces null with an empty list.
     */
    private List<String> closeChatRoomChannel;
    private String levelUrl;
    private String prorUrl;
    private String achievementUrl;
    private String realAvatarManTitle;
    private String realAvatarWomanTitle;
    private String realAvatarWomanTip;
    private String pkTipContent;
    /**
     * Shares the LimitBean type with limits below; unlike closeChatRoomChannel, neither list is
     * defaulted, so both getters return null when unset.
     */
    private List<LimitBean> dynamicCodeIdList;
    private List<LimitBean> limits;
    private String receiveUbiText;
    // 是否显示实名开关
    private boolean showRealAvatarAlert;
    //亲密度规则提示
    private String intimateAlertText;
    //公会规则
    private String guildRuleText;
    private String fillInformation;
    private String editComplete;
    private String perfectInformation;
    private String loveGodSwitchTip;
    private String displayTagUrl;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing getDisplayTag() while it
     * is null throws a NullPointerException.
     */
    private Boolean isDisplayTag;
    private String avatarUploadTip;
    /**
     * The explicit false matches the primitive default, so leaving it out would not change
     * behaviour.
     */
    private boolean isAvatarCrop = false;
    private String statisticsConfigUrl;

    private String iconPhoto;
    //收入数据
    private String incomeText;
    //首页快捷入口
    private QuickEntry indexQuickEntry;
    private QuickEntry mineQuickEntry;

    public boolean isShowRealAvatarAlert() {
        return showRealAvatarAlert;
    }

    public String getRealAvatarWomanTip() {
        return realAvatarWomanTip;
    }

    public void setRealAvatarWomanTip(String realAvatarWomanTip) {
        this.realAvatarWomanTip = realAvatarWomanTip;
    }

    /**
     * Reads photographGuideGirlContextTip, whose field is declared further down; declaration order
     * does not matter for Java fields.
     */
    public String getPhotographGuideGirlContextTip() {
        return photographGuideGirlContextTip;
    }

    public void setPhotographGuideGirlContextTip(String photographGuideGirlContextTip) {
        this.photographGuideGirlContextTip = photographGuideGirlContextTip;
    }

    private String photographGuideGirlContextTip;//	拍摄引导弹窗-女端内容

    public void setRealAvatarManTitle(String realAvatarManTitle) {
        this.realAvatarManTitle = realAvatarManTitle;
    }

    public void setShowRealAvatarAlert(boolean showRealAvatarAlert) {
        this.showRealAvatarAlert = showRealAvatarAlert;
    }

    public String getRealAvatarWomanTitle() {
        return realAvatarWomanTitle;
    }

    public void setRealAvatarWomanTitle(String realAvatarWomanTitle) {
        this.realAvatarWomanTitle = realAvatarWomanTitle;
    }

    public String getRealAvatarManTitle() {
        return realAvatarManTitle;
    }

    public String getPkTipContent() {
        return pkTipContent;
    }

    public void setPkTipContent(String pkTipContent) {
        this.pkTipContent = pkTipContent;
    }

    /**
     * Returns null until setFirstRechargeText is called.
     */
    public String getFirstRechargeText() {
        return firstRechargeText;
    }

    private String firstRechargeText;

    public QuickEntry getIndexQuickEntry() {
        return indexQuickEntry;
    }

    public QuickEntry getMineQuickEntry() {
        return mineQuickEntry;
    }

    public void setFirstRechargeText(String firstRechargeText) {
        this.firstRechargeText = firstRechargeText;
    }

    /**
     * Fields are public with no accessors, so they are read and written directly; the ints default
     * to 0 and the strings to null.
     */
    @Keep
    public static class LimitBean {
        public String channel;
        public int versionCode;
        public String extra;
        public int type;
    }

    /**
     * Lazily creates an empty list and stores it in the field, so later calls return the same list
     * and additions to it change this entity. After setCloseChatRoomChannel(null), the next call
     * creates a fresh empty list.
     */
    public List<String> getCloseChatRoomChannel() {
        if (closeChatRoomChannel == null) {
            closeChatRoomChannel = new ArrayList<>();
        }
        return closeChatRoomChannel;
    }

    /**
     * Returns this so it can be chained, as can setDisplayTagUrl, setDisplayTag,
     * setIndexQuickEntry and setMineQuickEntry.
     */
    public AppTextMapEntity setCloseChatRoomChannel(List<String> closeChatRoomChannel) {
        this.closeChatRoomChannel = closeChatRoomChannel;
        return this;
    }

    /**
     * 获取等级链接
     */
    public String getLevelUrl() {
        return levelUrl;
    }

    public void setLevelUrl(String levelUrl) {
        this.levelUrl = levelUrl;
    }

    public String getProrUrl() {
        return prorUrl;
    }

    public void setProrUrl(String prorUrl) {
        this.prorUrl = prorUrl;
    }

    public String getAchievementUrl() {
        return achievementUrl;
    }

    public void setAchievementUrl(String achievementUrl) {
        this.achievementUrl = achievementUrl;
    }

    public List<LimitBean> getLimits() {
        return limits;
    }

    public void setLimits(List<LimitBean> limits) {
        this.limits = limits;
    }

    public List<LimitBean> getDynamicCodeIdList() {
        return dynamicCodeIdList;
    }

    public void setDynamicCodeIdList(List<LimitBean> dynamicCodeIdList) {
        this.dynamicCodeIdList = dynamicCodeIdList;
    }

    public String getReceiveUbiText() {
        return receiveUbiText;
    }

    public void setReceiveUbiText(String receiveUbiText) {
        this.receiveUbiText = receiveUbiText;
    }

    public String getIntimateAlertText() {
        return intimateAlertText;
    }

    public void setIntimateAlertText(String intimateAlertText) {
        this.intimateAlertText = intimateAlertText;
    }

    public String getGuildRuleText() {
        return guildRuleText;
    }

    public void setGuildRuleText(String guildRuleText) {
        this.guildRuleText = guildRuleText;
    }

    public String getDisplayTagUrl() {
        return displayTagUrl;
    }

    public AppTextMapEntity setDisplayTagUrl(String displayTagUrl) {
        this.displayTagUrl = displayTagUrl;
        return this;
    }

    /**
     * Returns the boxed field directly, so the result can be null.
     */
    public Boolean getDisplayTag() {
        return isDisplayTag;
    }

    /**
     * Assigns isDisplayTag and returns this for chaining.
     */
    public AppTextMapEntity setDisplayTag(Boolean displayTag) {
        isDisplayTag = displayTag;
        return this;
    }

    public void setAvatarUploadTip(String avatarUploadTip) {
        this.avatarUploadTip = avatarUploadTip;
    }

    public String getAvatarUploadTip() {
        return avatarUploadTip;
    }

    /**
     * Reads isAvatarCrop, which is false unless setAvatarCrop(true) has run.
     */
    public boolean isAvatarCrop() {
        return isAvatarCrop;
    }

    public void setAvatarCrop(boolean avatarCrop) {
        isAvatarCrop = avatarCrop;
    }

    public String getFillInformation() {
        return fillInformation;
    }

    public void setFillInformation(String fillInformation) {
        this.fillInformation = fillInformation;
    }

    public String getPhotographGuideGirlTip() {
        return photographGuideGirlTip;
    }

    public void setPhotographGuideGirlTip(String photographGuideGirlTip) {
        this.photographGuideGirlTip = photographGuideGirlTip;
    }

    public String getPhotographGuideBoyTip() {
        return photographGuideBoyTip;
    }

    public void setPhotographGuideBoyTip(String photographGuideBoyTip) {
        this.photographGuideBoyTip = photographGuideBoyTip;
    }

    private String photographGuideGirlTip;// 拍摄引导弹窗-女端提示文字
    private String photographGuideBoyTip;// 拍摄引导弹窗-男端提示文字

    public void setEditComplete(String editComplete) {
        this.editComplete = editComplete;
    }

    public String getEditComplete() {
        return editComplete;
    }

    public void setPerfectInformation(String perfectInformation) {
        this.perfectInformation = perfectInformation;
    }

    public String getPerfectInformation() {
        return perfectInformation;
    }

    public String getStatisticsConfigUrl() {
        return statisticsConfigUrl;
    }

    public void setStatisticsConfigUrl(String statisticsConfigUrl) {
        this.statisticsConfigUrl = statisticsConfigUrl;
    }

    public AppTextMapEntity setIndexQuickEntry(QuickEntry indexQuickEntry) {
        this.indexQuickEntry = indexQuickEntry;
        return this;
    }

    public AppTextMapEntity setMineQuickEntry(QuickEntry mineQuickEntry) {
        this.mineQuickEntry = mineQuickEntry;
        return this;
    }

    public String getIncomeText() {
        return incomeText;
    }

    public void setIncomeText(String incomeText) {
        this.incomeText = incomeText;
    }

    public String getIconPhoto() {
        return iconPhoto;
    }

    public void setIconPhoto(String iconPhoto) {
        this.iconPhoto = iconPhoto;
    }

    /**
     * Left null here; getGameInviteInfo fills it in on first read.
     */
    private TogetherPlayInfo gameInviteInfo;

    public String getLoveGodSwitchTip() {
        return loveGodSwitchTip;
    }

    public void setGameInviteInfo(TogetherPlayInfo gameInviteInfo) {
        this.gameInviteInfo = gameInviteInfo;
    }

    public void setLoveGodSwitchTip(String loveGodSwitchTip) {
        this.loveGodSwitchTip = loveGodSwitchTip;
    }

    public String getMusicCopyright() {
        return musicCopyright;
    }

    public void setMusicCopyright(String musicCopyright) {
        this.musicCopyright = musicCopyright;
    }

    private String musicCopyright;

    /**
     * isDisplayQuickEntry is a boxed Boolean, so a QuickEntry can carry null as a third state
     * besides true and false.
     */
    @Keep
    public static class QuickEntry {
        public String quickEntryRouterUri;
        public String quickEntryImgUrl;
        public Boolean isDisplayQuickEntry;
    }

    /**
     * Creates and stores a default TogetherPlayInfo when none is set, so it never returns null.
     * The default has isOpen false and all three strings null.
     */
    public TogetherPlayInfo getGameInviteInfo() {
        if (gameInviteInfo == null) {
            gameInviteInfo = new TogetherPlayInfo();
        }
        return gameInviteInfo;
    }


    /**
     * Public fields read directly; when getGameInviteInfo creates an instance, isOpen is false and
     * every string is null.
     */
    public static class TogetherPlayInfo {
        public boolean isOpen;
        public String gameTitle;
        public String gameContent;
        public String gameQuestionUrl;
    }

    /**
     * Returns null when unset, unlike getGameInviteInfo, so callers must check before reading
     * fields.
     */
    public RobotInfoConversation getRobotInfo() {
        return robotInfo;
    }

    public void setRobotInfo(RobotInfoConversation robotInfo) {
        this.robotInfo = robotInfo;
    }

    private RobotInfoConversation robotInfo;

    /**
     * Both style lists and both strings are null until assigned; isOpen is false by default.
     */
    public static class RobotInfoConversation {
        public List<String> firstStyles;
        public List<String> secondStyles;
        public boolean isOpen;
        public String robotTitle;
        public String robotContent;
    }

    public String getMatchHangUpTip() {
        return matchHangUpTip;
    }

    public void setMatchHangUpTip(String matchHangUpTip) {
        this.matchHangUpTip = matchHangUpTip;
    }

    private String matchHangUpTip;

}
