/*
 * Holds a system configuration payload as plain fields, each with a getter and a setter, plus
 * nested types for its sub-objects. A few getters replace missing values instead of returning them
 * raw: getVersionCode, getTextTip, getMusic, getOnlineChatRoomId and getBackConfigParameters.
 * getMusic and getOnlineChatRoomId also write their fallback into the field, so the stored state
 * changes on first read. The nested privacyPolicy and CallIncomeJs are inner classes tied to an
 * enclosing instance, while BackConfigParame, AndReport and TakePicTip are static and stand alone.
 */
package com.eltalin.base.network.entity.sysconfig;

import android.text.TextUtils;

import com.eltalin.base.network.entity.main.AdvBannerList;

import java.util.List;
import java.util.Map;

/**
 * The setters store what they are given without checks. Only the getters named above apply
 * defaults, and toString reads the raw fields, so it can show null where a getter would return a
 * fallback.
 */
public class SystemConfigEntity {

    /**
     * Kept as an int, not a boolean, and nothing here limits which values it takes.
     */
    private int hideMainMenu;
    private int heartbeatShowType;//心弦份额显示方式
    private String versionCode;
    private String versionName;
    private String apkDownLoadUrl;
    private String apkGuaizhuDownLoadUrl; //挂住应用下载地址
    private String versionContent;
    /**
     * May be null; callers that need text that is never null should use getTextTip rather than
     * getTipsText.
     */
    private Map<String, String> tipsText;
    private String versionMd5;
    private String onlineChatRoomId;  //在线聊天室id
    private String logoutGuide;
    private String makemoney;          //创收视频教程
    private String rechangeUbiUrl;
    private String rechangeDiamondUrl;
    private String rechangeMenberUrl;
    private String music;
    private String yinsi;
    private String userxieyi;
    /**
     * The type is the inner class declared further down, whose name starts in lower case. Because
     * it is not static, creating one needs an existing SystemConfigEntity as its outer instance.
     */
    private privacyPolicy privacyPolicy;
    private String shareUrl;
    private String dynShareUrl;
    private AdvBannerList startPageAdv;
    /**
     * Left null until set; getBackConfigParameters covers that case on read.
     */
    private BackConfigParame backConfigParameters;
    private int realNameAuthType; //实名认证类型
    private int giftHealthTipsType;//心弦健康值提示上报控制 0不上报
    private int highlight;//首页默认选中tab
    private boolean isCloseCreditCloudSwitch;//关闭云信通关
    private String privacyVersion;
    private int roomGuideDelaySeconds;//进入直播间多少秒显示(<=0 不显示)
    private String inviteForMoneyText;//直播时间结束后文本
    private int findPageHighlight; //发现页默认高亮
    /**
     * An inner-class type like privacyPolicy; unlike backConfigParameters, its getter has no null
     * fallback.
     */
    private CallIncomeJs callIncomeJs;
    private FemaleUserProfileSettings femaleUserProfileSettings;
    /**
     * Together with openPilotWindow, the only fields whose setters return this for chaining.
     */
    private int openPilotWindowTimes;
    private boolean openPilotWindow;
    private boolean giftScreen;

    public String getApkDownLoadUrl() {
        return apkDownLoadUrl;
    }

    public String getApkGuaizhuDownLoadUrl() {
        return apkGuaizhuDownLoadUrl;
    }

    /**
     * While the field is null, every call builds a new BackConfigParame, so two calls return
     * different objects and anything set on the result is lost; call setBackConfigParameters to
     * keep a change. That default has null strings, zero numbers and false flags, and its
     * getAndReport still supplies the AndReport defaults.
     */
    public BackConfigParame getBackConfigParameters() {
        // a default instance is returned but not stored
        if (backConfigParameters == null) {
            return new BackConfigParame();
        }
        return backConfigParameters;
    }

    public CallIncomeJs getCallIncomeJs() {
        return callIncomeJs;
    }

    public String getDynShareUrl() {
        return dynShareUrl;
    }

    public FemaleUserProfileSettings getFemaleUserProfileSettings() {
        return femaleUserProfileSettings;
    }

    public int getFindPageHighlight() {
        return findPageHighlight;
    }

    public int getGiftHealthTipsType() {
        return giftHealthTipsType;
    }


    public int getHeartbeatShowType() {
        return heartbeatShowType;
    }

    public int getHideMainMenu() {
        return hideMainMenu;
    }

    public int getHighlight() {
        return highlight;
    }

    public String getInviteForMoneyText() {
        return inviteForMoneyText;
    }

    public String getLogoutGuide() {
        return logoutGuide;
    }

    public String getMakemoney() {
        return makemoney;
    }

    /**
     * Replaces a null value with an empty string and stores it, so after the first call the field
     * is never null. An empty string that was already set stays as it is.
     */
    public String getMusic() {
        if (music == null) music = "";
        return music;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case is replaced by a fixed
     * fallback id, which is stored and returned from then on. A later setOnlineChatRoomId with an
     * empty value is overwritten again on the next read.
     */
    public String getOnlineChatRoomId() {
        if (TextUtils.isEmpty(onlineChatRoomId)) {
            onlineChatRoomId = "88888888";
        }
        return onlineChatRoomId;
    }
    public boolean getOpenPilotWindow(){
        return openPilotWindow;
    }
    public int getOpenPilotWindowTimes(){
        return openPilotWindowTimes;
    }

    public privacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getPrivacyVersion() {
        return privacyVersion;
    }

    public int getRealNameAuthType() {
        return realNameAuthType;
    }

    public String getRechangeDiamondUrl() {
        return rechangeDiamondUrl;
    }

    public String getRechangeMenberUrl() {
        return rechangeMenberUrl;
    }

    public String getRechangeUbiUrl() {
        return rechangeUbiUrl;
    }

    public int getRoomGuideDelaySeconds() {
        return roomGuideDelaySeconds;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public AdvBannerList getStartPageAdv() {
        return startPageAdv;
    }


    /**
     * Never returns null. A null map, a missing key (where get gives null) or a key mapped to ""
     * all give "": for {"a":""}, both getTextTip("a") and getTextTip("b") return "". Any non-empty
     * stored text is returned unchanged.
     */
    public String getTextTip(String key) {
        if (tipsText != null) {
            String tips = tipsText.get(key);
            if (TextUtils.isEmpty(tips)) return "";
            return tips;
        } else {
            return "";
        }
    }

    /**
     * Returns the map as stored, null included, without the fallbacks of getTextTip.
     */
    public Map<String, String> getTipsText() {
        return tipsText;
    }

    public String getUserxieyi() {
        return userxieyi;
    }

    /**
     * Returns "0" when the stored value is null, empty or the literal text "null", and the stored
     * text otherwise: "null" gives "0" and "12" gives "12". The value is not checked to be
     * numeric, and 0 + "" is simply the string "0".
     */
    public String getVersionCode() {
        if (TextUtils.isEmpty(versionCode) || TextUtils.equals(versionCode, "null")) {
            return 0 + "";
        }
        return versionCode;
    }


    public String getVersionContent() {
        return versionContent;
    }

    public String getVersionMd5() {
        return versionMd5;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getYinsi() {
        return yinsi;
    }

    /**
     * The field keeps its is prefix, while its setter is named setCloseCreditCloudSwitch.
     */
    public boolean isCloseCreditCloudSwitch() {
        return isCloseCreditCloudSwitch;
    }

    public boolean isGiftScreen() {
        return giftScreen;
    }


    public void setApkDownLoadUrl(String apkDownLoadUrl) {
        this.apkDownLoadUrl = apkDownLoadUrl;
    }

    public void setApkGuaizhuDownLoadUrl(String apkGuaizhuDownLoadUrl) {
        this.apkGuaizhuDownLoadUrl = apkGuaizhuDownLoadUrl;
    }

    public void setBackConfigParameters(BackConfigParame backConfigParameters) {
        this.backConfigParameters = backConfigParameters;
    }

    public void setCallIncomeJs(CallIncomeJs callIncomeJs) {
        this.callIncomeJs = callIncomeJs;
    }

    public void setCloseCreditCloudSwitch(boolean closeCreditCloudSwitch) {
        isCloseCreditCloudSwitch = closeCreditCloudSwitch;
    }

    public void setDynShareUrl(String dynShareUrl) {
        this.dynShareUrl = dynShareUrl;
    }

    public void setFemaleUserProfileSettings(FemaleUserProfileSettings femaleUserProfileSettings) {
        this.femaleUserProfileSettings = femaleUserProfileSettings;
    }

    public void setFindPageHighlight(int findPageHighlight) {
        this.findPageHighlight = findPageHighlight;
    }

    public void setGiftHealthTipsType(int giftHealthTipsType) {
        this.giftHealthTipsType = giftHealthTipsType;
    }

    public void setGiftScreen(boolean giftScreen) {
        this.giftScreen = giftScreen;
    }

    public void setHeartbeatShowType(int heartbeatShowType) {
        this.heartbeatShowType = heartbeatShowType;
    }

    public void setHideMainMenu(int hideMainMenu) {
        this.hideMainMenu = hideMainMenu;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public void setInviteForMoneyText(String inviteForMoneyText) {
        this.inviteForMoneyText = inviteForMoneyText;
    }

    public void setLogoutGuide(String logoutGuide) {
        this.logoutGuide = logoutGuide;
    }

    public void setMakemoney(String makemoney) {
        this.makemoney = makemoney;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public void setOnlineChatRoomId(String onlineChatRoomId) {
        this.onlineChatRoomId = onlineChatRoomId;
    }

    /**
     * Returns this so calls can be chained, for example
     * setOpenPilotWindow(true).setOpenPilotWindowTimes(3); the other setters return void.
     */
    public SystemConfigEntity setOpenPilotWindow(boolean openPilotWindow) {
        this.openPilotWindow = openPilotWindow;
        return this;
    }

    public SystemConfigEntity setOpenPilotWindowTimes(int openPilotWindowTimes) {
        this.openPilotWindowTimes = openPilotWindowTimes;
        return this;
    }
    public void setPrivacyPolicy(SystemConfigEntity.privacyPolicy privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setPrivacyVersion(String privacyVersion) {
        this.privacyVersion = privacyVersion;
    }

    public void setRealNameAuthType(int realNameAuthType) {
        this.realNameAuthType = realNameAuthType;
    }

    public void setRechangeDiamondUrl(String rechangeDiamondUrl) {
        this.rechangeDiamondUrl = rechangeDiamondUrl;
    }

    public void setRechangeMenberUrl(String rechangeMenberUrl) {
        this.rechangeMenberUrl = rechangeMenberUrl;
    }

    public void setRechangeUbiUrl(String rechangeUbiUrl) {
        this.rechangeUbiUrl = rechangeUbiUrl;
    }

    public void setRoomGuideDelaySeconds(int roomGuideDelaySeconds) {
        this.roomGuideDelaySeconds = roomGuideDelaySeconds;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStartPageAdv(AdvBannerList startPageAdv) {
        this.startPageAdv = startPageAdv;
    }

    public void setTipsText(Map<String, String> tipsText) {
        this.tipsText = tipsText;
    }

    public void setUserxieyi(String userxieyi) {
        this.userxieyi = userxieyi;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public void setVersionMd5(String versionMd5) {
        this.versionMd5 = versionMd5;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setYinsi(String yinsi) {
        this.yinsi = yinsi;
    }

    /**
     * Builds its text from the fields directly, so getter fallbacks do not appear: a null
     * versionCode prints as null, not 0. It leaves out heartbeatShowType, apkGuaizhuDownLoadUrl,
     * versionMd5, realNameAuthType, giftHealthTipsType, openPilotWindowTimes, openPilotWindow and
     * giftScreen. privacyPolicy and backConfigParameters have no toString of their own here, so
     * they print in the default Object form.
     */
    @Override
    public String toString() {
        return "SystemConfigEntity{" +
                "hideMainMenu=" + hideMainMenu +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", apkDownLoadUrl='" + apkDownLoadUrl + '\'' +
                ", versionContent='" + versionContent + '\'' +
                ", onlineChatRoomId='" + onlineChatRoomId + '\'' +
                ", logoutGuide='" + logoutGuide + '\'' +
                ", makemoney='" + makemoney + '\'' +
                ", rechangeUbiUrl='" + rechangeUbiUrl + '\'' +
                ", rechangeDiamondUrl='" + rechangeDiamondUrl + '\'' +
                ", rechangeMenberUrl='" + rechangeMenberUrl + '\'' +
                ", music='" + music + '\'' +
                ", yinsi='" + yinsi + '\'' +
                ", userxieyi='" + userxieyi + '\'' +
                ", privacyPolicy=" + privacyPolicy +
                ", shareUrl='" + shareUrl + '\'' +
                ", dynShareUrl='" + dynShareUrl + '\'' +
                ", startPageAdv=" + startPageAdv +
                ", privacyVersion='" + privacyVersion + '\'' +
                ", highlight=" + highlight +
                ", roomGuideDelaySeconds=" + roomGuideDelaySeconds +
                ", inviteForMoneyText='" + inviteForMoneyText + '\'' +
                ", tipsText=" + tipsText +
                ", femaleUserProfileSettings=" + femaleUserProfileSettings +
                ", isCloseCreditCloudSwitch=" + isCloseCreditCloudSwitch +
                ", findPageHighlight=" + findPageHighlight +
                ", callIncomeJs=" + callIncomeJs +
                ", backConfigParameters=" + backConfigParameters +
                '}';
    }

    /**
     * A static nested holder for secondary settings. Its fields are plain values and only
     * andReport gets a default on read; it has no toString override.
     */
    public static class BackConfigParame {
        // 视频通话上层背景图
        private String videoIcontips;
        // 语音直播上层背景图
        private String voiceIcontips;
        // 用户主页默认选中tab 0：故事 1：相册 2：灵魂档案
        private int personcenterDefaultIndex;
        // 强制更新开关：true 强制更新 false 不强制，不传参也是false
        private boolean forceUpSwitch;
        // 是否隐藏语音转文字功能，true隐藏，其他显示
        private boolean hiddenVoiceToText;
        // 礼物过期时间（单位：秒）
        private long giftExpireTime;
        // 充钻石半屏链接
        private String rechargeDiamondsHalfScreenUrl;
        // 充U币半屏链接
        private String rechargeUbiHalfScreenUrl;
        // 是否跳应用市场更新 true 跳，false不跳，不传参也是false
        private boolean isJumpAppStoreUpdate;
        // 拍摄技巧页面内容
        private TakePicTip photoTechnique;
        // 性别选择页 0：随便逛逛 1：开始会员体验 2都没有
        private int selectGenderMode;

        // 首页背景图
        private String screenBg;

        // 视频照片列表
        private List<String> videoPic;

        //关闭通话时是否弹出吐槽框(false:直接关闭;true:弹出吐槽框)
        private String closeCameraTip;
        //VIP入口的链接
        private String rechangeVipUrl;
        //我的收益
        private String myIncomeUrl;

        /**
         * Filled in on first read by getAndReport if still null.
         */
        private AndReport andReport;

        /**
         * When none is set, creates an AndReport with its field defaults and stores it, so later
         * calls return that same object and changes to it persist in this BackConfigParame.
         */
        public AndReport getAndReport() {
            if (andReport == null) {
                andReport = new AndReport();
            }
            return andReport;
        }

        public String getCloseCameraTip() {
            return closeCameraTip;
        }

        /**
         * Returned as given, and zero when never set.
         */
        public long getGiftExpireTime() {
            return giftExpireTime;
        }

        public String getMyIncomeUrl() {
            return myIncomeUrl;
        }

        public int getPersoncenterDefaultIndex() {
            return personcenterDefaultIndex;
        }

        public TakePicTip getPhotoTechnique() {
            return photoTechnique;
        }

        public String getRechangeVipUrl() {
            return rechangeVipUrl;
        }

        public String getRechargeDiamondsHalfScreenUrl() {
            return rechargeDiamondsHalfScreenUrl;
        }

        public String getRechargeUbiHalfScreenUrl() {
            return rechargeUbiHalfScreenUrl;
        }

        public String getScreenBg() {
            return screenBg;
        }

        public int getSelectGenderMode() {
            return selectGenderMode;
        }

        public String getVideoIcontips() {
            return videoIcontips;
        }

        public List<String> getVideoPic() {
            return videoPic;
        }

        public String getVoiceIcontips() {
            return voiceIcontips;
        }

        public boolean isForceUpSwitch() {
            return forceUpSwitch;
        }

        public boolean isHiddenVoiceToText() {
            return hiddenVoiceToText;
        }

        /**
         * The field keeps its is prefix; the matching setter is setJumpAppStoreUpdate.
         */
        public boolean isJumpAppStoreUpdate() {
            return isJumpAppStoreUpdate;
        }

        public void setAndReport(AndReport andReport) {
            this.andReport = andReport;
        }

        public void setCloseCameraTip(String closeCameraTip) {
            this.closeCameraTip = closeCameraTip;
        }

        public void setForceUpSwitch(boolean forceUpSwitch) {
            this.forceUpSwitch = forceUpSwitch;
        }

        public void setGiftExpireTime(long giftExpireTime) {
            this.giftExpireTime = giftExpireTime;
        }

        public void setHiddenVoiceToText(boolean hiddenVoiceToText) {
            this.hiddenVoiceToText = hiddenVoiceToText;
        }

        public void setJumpAppStoreUpdate(boolean jumpAppStoreUpdate) {
            isJumpAppStoreUpdate = jumpAppStoreUpdate;
        }

        public void setMyIncomeUrl(String myIncomeUrl) {
            this.myIncomeUrl = myIncomeUrl;
        }

        public void setPersoncenterDefaultIndex(int personcenterDefaultIndex) {
            this.personcenterDefaultIndex = personcenterDefaultIndex;
        }

        public void setPhotoTechnique(TakePicTip photoTechnique) {
            this.photoTechnique = photoTechnique;
        }

        public void setRechangeVipUrl(String rechangeVipUrl) {
            this.rechangeVipUrl = rechangeVipUrl;
        }

        public void setRechargeDiamondsHalfScreenUrl(String rechargeDiamondsHalfScreenUrl) {
            this.rechargeDiamondsHalfScreenUrl = rechargeDiamondsHalfScreenUrl;
        }

        public void setRechargeUbiHalfScreenUrl(String rechargeUbiHalfScreenUrl) {
            this.rechargeUbiHalfScreenUrl = rechargeUbiHalfScreenUrl;
        }

        public void setScreenBg(String screenBg) {
            this.screenBg = screenBg;
        }

        public void setSelectGenderMode(int selectGenderMode) {
            this.selectGenderMode = selectGenderMode;
        }

        public void setVideoIcontips(String videoIcontips) {
            this.videoIcontips = videoIcontips;
        }

        /**
         * Stores the list reference as passed, and getVideoPic returns that same reference, so
         * edits made through either side show up in the other; it may also be null.
         */
        public void setVideoPic(List<String> videoPic) {
            this.videoPic = videoPic;
        }

        public void setVoiceIcontips(String voiceIcontips) {
            this.voiceIcontips = voiceIcontips;
        }

    }


    /**
     * Inner, not static: it holds a reference to its outer SystemConfigEntity and cannot be
     * created without one. Unlike CallIncomeJs, it has no toString override.
     */
    public class privacyPolicy {
        private String url;
        private String content;
        private int timestamp;

        public String getContent() {
            return content;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Public mutable fields with no accessors. The initial values here (true, 15 and 300) are what
     * getAndReport hands out when nothing was set.
     */
    public static class AndReport {
        public boolean traceReport = true;
        public int fps = 15;
        public int dropSum = 300;
    }

    /**
     * Inner, not static, like privacyPolicy. Its getters return all four values unchanged, with
     * intervalSeconds zero and the strings null when unset.
     */
    public class CallIncomeJs {
        private String incomeH5;//直播收益提示弹框的h5链接
        private String incomeTip;//提示弹窗内容
        private String nextIncomeTip;//提示条内容
        private int intervalSeconds;//提示间隔多少秒

        public String getIncomeH5() {
            return incomeH5;
        }

        public String getIncomeTip() {
            return incomeTip;
        }

        public int getIntervalSeconds() {
            return intervalSeconds;
        }

        public String getNextIncomeTip() {
            return nextIncomeTip;
        }

        public void setIncomeH5(String incomeH5) {
            this.incomeH5 = incomeH5;
        }

        public void setIncomeTip(String incomeTip) {
            this.incomeTip = incomeTip;
        }

        public void setIntervalSeconds(int intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }

        public void setNextIncomeTip(String nextIncomeTip) {
            this.nextIncomeTip = nextIncomeTip;
        }

        /**
         * Lists all four fields, with the strings quoted.
         */
        @Override
        public String toString() {
            return "CallIncomeJs{" +
                    "incomeH5='" + incomeH5 + '\'' +
                    ", incomeTip='" + incomeTip + '\'' +
                    ", nextIncomeTip='" + nextIncomeTip + '\'' +
                    ", intervalSeconds=" + intervalSeconds +
                    '}';
        }
    }

    // 拍摄技巧
    public static class TakePicTip {
        /**
         * picture : url
         */
        private String picture;
        /**
         * url : url
         */
        private String url;

        /**
         * Both values are returned as stored and may be null; this static class needs no outer
         * instance.
         */
        public String getPicture() {
            return picture;
        }

        public String getUrl() {
            return url;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
