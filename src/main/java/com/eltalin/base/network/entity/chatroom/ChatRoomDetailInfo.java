/*
 * Holds the details of one chat room as a plain data object: scalar room, user and feature values,
 * plus nested objects for the controller (one Compere and a list of Manager entries), a
 * ColorfulFont pair of string arrays and a FreeWaggleConfigDTO. Nearly every member is a direct
 * getter or setter over its own field, and the fields do not depend on one another. The four
 * getters for announcement, boxIntegral, roomName and speakLimits are different: each replaces a
 * null field with an empty string or zero and stores that value back, which changes what toString
 * prints afterward. Privilege checks search privilegeList for one of the PRIVILEAGE_* string
 * codes, through either the instance or the static isPrivilege, and both return false for a null
 * or empty list.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fields start at Java defaults until a setter runs: null for object and boxed fields, false for
 * booleans and 0 for numbers. A fresh instance therefore reads roomStatus 0, shineId 0 and
 * speakLimits null, and the getter changes speakLimits to 0 the first time it is read.
 */
public class ChatRoomDetailInfo extends BaseBean {
    /**
     * Pairs one Compere with a list of Manager entries. Both start null, so code reading
     * getManager must handle a null list as well as an empty one.
     */
    public static class Controller extends BaseBean {
        private Compere compere;
        private List<Manager> manager;

        public Compere getCompere() {
            return this.compere;
        }

        public List<Manager> getManager() {
            return this.manager;
        }

        public void setCompere(Compere compere) {
            this.compere = compere;
        }

        /**
         * Stores the caller's list itself rather than a copy, so later changes the caller makes to
         * that list show through getManager.
         */
        public void setManager(List<Manager> manager) {
            this.manager = manager;
        }

        /**
         * Identifies a compere by a String accid, while Manager uses an int accid. Matching the
         * two needs a conversion: for example, String.valueOf(manager.getAccid()) gives "42" for a
         * manager accid of 42, and that result can then be compared with equals.
         */
        public static class Compere extends BaseBean {
            private String accid;
            private String avatar;
            private String username;

            public String getAccid() {
                return this.accid;
            }

            public String getAvatar() {
                return this.avatar;
            }

            public String getUsername() {
                return this.username;
            }

            public void setAccid(String accid) {
                this.accid = accid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * Wraps each value in single quotes and prints a null field as the word null inside
             * them. For example, accid "7", avatar null and username "u1" give Compere{accid='7',
             * avatar='null', username='u1'}.
             */
            public String toString() {
                return "Compere{accid='" + this.accid + '\'' + ", avatar='" + this.avatar + '\'' + ", username='" + this.username + '\'' + '}';
            }
        }

        /**
         * Carries only a numeric accid. Because it starts at 0 when never set, an unset manager
         * reads the same as one whose accid is 0.
         */
        public static class Manager extends BaseBean {
            private int accid;

            public int getAccid() {
                return this.accid;
            }

            public void setAccid(int accid) {
                this.accid = accid;
            }

            /**
             * Prints the int without quotes, unlike Compere's string fields; accid 42 gives
             * Manager{accid=42}.
             */
            public String toString() {
                return "Manager{accid=" + this.accid + '}';
            }
        }
    }

    /**
     * Holds two string arrays and stores and returns the very array objects it is given. No length
     * relation between font and name is enforced here, so code that pairs them by index has to do
     * its own bounds check.
     */
    public static class ColorfulFont extends BaseBean {
        private String[] font;
        private String[] name;

        /**
         * Returns the stored array itself, so writing into an element changes this object's state
         * too.
         */
        public String[] getFont() {
            return this.font;
        }

        public String[] getName() {
            return this.name;
        }

        public void setFont(String[] font) {
            this.font = font;
        }

        public void setName(String[] name) {
            this.name = name;
        }

        /**
         * Uses Arrays.toString so the contents are printed rather than the array identity. A null
         * array prints as null: name {"a","b"} with font null gives ColorfulFont{name=[a, b],
         * font=null}.
         */
        public String toString() {
            return "ColorfulFont{name=" + Arrays.toString(this.name) + ", font=" + Arrays.toString(this.font) + '}';
        }
    }

    /**
     * Implements Serializable directly instead of extending BaseBean, and defines no toString. In
     * the outer toString it therefore appears in Object's default ClassName@hash form.
     */
    public static class FreeWaggleConfigDTO implements Serializable {
        private String imgUrl;
        /**
         * Holds a plain int that reads 0 until setSpringWasher is called.
         */
        private int springWasher;
        private String url;

        public String getImgUrl() {
            return this.imgUrl;
        }

        public int getSpringWasher() {
            return this.springWasher;
        }

        public String getUrl() {
            return this.url;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSpringWasher(int springWasher) {
            this.springWasher = springWasher;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Privilege codes are kept as strings so they can be matched with equals against privilegeList
     * entries in isPrivilege. For example, isPrivilege(PRIVILEAGE_THRONE) is true when the list
     * contains "1".
     */
    public static final String PRIVILEAGE_CONVERSION = "2";
    public static final String PRIVILEAGE_PARODY_SPEECH = "3";
    public static final String PRIVILEAGE_THRONE = "1";
    public static final String PRIVILEAGE_TOP = "4";
    private String achievementMedalUrl;
    private String advIds;
    private String advPic;
    private String advUrl;
    private String agoraToken;
    /**
     * Unlike the boolean flags declared next to it, this one is an object and stays null when
     * unset, so callers must null-check it before reading anything from it.
     */
    private AirdropOpenFlagBean airdropOpenFlag;
    private boolean animalOpenFlag;
    private String announcement;
    private String auctionAdvUrl;
    /**
     * Stored as a byte, so it holds only -128 to 127, and an int value has to be cast before it is
     * passed to setAutoConnectSeat.
     */
    private byte autoConnectSeat;
    private String avatar;
    private String background;
    private String backgroundForGif;
    private String bannerId;
    private String boxIntegral;
    private String boxText;
    private int charmLevel;
    private String chatAirUrl;
    private String chatBg;
    private String color;
    private ColorfulFont colorfulFont;
    private CompereInfo compereInfo;
    private Controller controller;
    private int creator;
    /**
     * Keeps the underscore in its name, so its accessors are getDynamic_config and
     * setDynamic_config, even though the setter's parameter is called dynamicConfig.
     */
    private String dynamic_config;
    private EnterRoomRedbagConfig enterRoomRedbagConfig;
    private boolean firstEnter;
    private FreeWaggleConfigDTO freeWaggleConfig;
    private boolean fusionOpenFlag;
    private boolean gagFlag;
    private GameConfig gameConfig;
    private String gameId;
    private int gameType;
    private String gameUrlInfo;
    private String gameVersion;
    private boolean gamesOpenFlag;
    private int giftEffectShow;
    private boolean hasEnchanted;
    private boolean hasHallucinationAuthority;
    private boolean hasHallucinationEnchanted;
    private boolean hasMagicAuthority;
    private String icon;
    private boolean inGameWd;
    /**
     * These boolean fields carry an is prefix that their accessors drop. isFavorited is read by
     * isFavorited() and written by setFavorited, isInit by isInit() and setInit, and isAutoOnWheat
     * by isAutoOnWheat() and setAutoOnWheat.
     */
    private boolean isAutoOnWheat;
    private boolean isFavorited;
    private boolean isInit;
    /**
     * isNoble and isSpeak are ints despite the is prefix. They are read through getIsNoble and
     * getIsSpeak, so any value other than 0 or 1 passes through unchanged.
     */
    private int isNoble;
    private int isSpeak;
    /**
     * Read and written as isIs_recommend and setIs_recommend, keeping the field's own name.
     */
    private boolean is_recommend;
    private int ktvWaitTime;
    private String levelicon;
    private String like;
    private boolean luckyBagOpenFlag;
    private int maxHornNum;
    private List<MoreActivity> moreActivityList;
    private MountsInfo mounts;
    private String nobleAdvUrl;
    private String nobleDynamicImage;
    private int novice;
    private int onSeatQueue;
    private int openGame;
    private String orderlv;
    private int playModeType;
    private String popularity;
    /**
     * Declared as ArrayList rather than List, so its getter and setter take and return that
     * concrete type. This is the list the instance isPrivilege searches.
     */
    private ArrayList<String> privilegeList;
    private String propMallUrl;
    private String roleIcon;
    private String roomHostAvatar;
    /**
     * roomHostUid is a String while uid is an int, so checking whether the current uid is the host
     * needs a conversion: String.valueOf(12) gives "12", which can then be compared with equals.
     */
    private String roomHostUid;
    private String roomIcon;
    private String roomId;
    private String roomName;
    private int roomStatus;
    private int roomType;
    private boolean russianWheel;
    private List<ChatRoomSeatInfo> seatInfos;
    private int seatNum;
    private int sendMsgTaskNum;
    private String share;
    /**
     * A long, unlike the int ids elsewhere in this class, so values above Integer.MAX_VALUE fit
     * here.
     */
    private long shineId;
    private String sourceUrl;
    /**
     * Boxed so that an unset value can be null instead of 0. getSpeakLimits turns null into 0 and
     * stores it, but toString reads the field directly and can still print null before the getter
     * has run.
     */
    private Integer speakLimits;
    private int sportSongNum;
    private int stepTimer;
    private String systempMsg;
    private String turnUrl;
    private int uid;
    private int upstart;
    private int userLevel;
    private int userType;
    private String username;
    private int voteStatus;
    private int wealthLevel;

    public String getAchievementMedalUrl() {
        return this.achievementMedalUrl;
    }

    public String getAdvIds() {
        return this.advIds;
    }

    public String getAdvPic() {
        return this.advPic;
    }

    public String getAdvUrl() {
        return this.advUrl;
    }

    public String getAgoraToken() {
        return this.agoraToken;
    }

    public AirdropOpenFlagBean getAirdropOpenFlag() {
        return this.airdropOpenFlag;
    }

    /**
     * Replaces a null announcement with "" and keeps it, so this getter never returns null. After
     * the first call, toString prints announcement='' where before it printed announcement='null'.
     */
    public String getAnnouncement() {
        if (this.announcement == null) {
            this.announcement = "";
        }
        return this.announcement;
    }

    public String getAuctionAdvUrl() {
        return this.auctionAdvUrl;
    }

    public byte getAutoConnectSeat() {
        return this.autoConnectSeat;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBackground() {
        return this.background;
    }

    public String getBackgroundForGif() {
        return this.backgroundForGif;
    }

    public String getBannerId() {
        return this.bannerId;
    }

    /**
     * Applies the same null-to-"" replacement as getAnnouncement, and after it runs toString shows
     * boxIntegral=''.
     */
    public String getBoxIntegral() {
        if (this.boxIntegral == null) {
            this.boxIntegral = "";
        }
        return this.boxIntegral;
    }

    public String getBoxText() {
        return this.boxText;
    }

    public int getCharmLevel() {
        return this.charmLevel;
    }

    public String getChatAirUrl() {
        return this.chatAirUrl;
    }

    public String getChatBg() {
        return this.chatBg;
    }

    public String getColor() {
        return this.color;
    }

    public ColorfulFont getColorfulFont() {
        return this.colorfulFont;
    }

    public CompereInfo getCompereInfo() {
        return this.compereInfo;
    }

    public Controller getController() {
        return this.controller;
    }

    public int getCreator() {
        return this.creator;
    }

    public String getDynamic_config() {
        return this.dynamic_config;
    }

    public EnterRoomRedbagConfig getEnterRoomRedbagConfig() {
        return this.enterRoomRedbagConfig;
    }

    public FreeWaggleConfigDTO getFreeWaggleConfig() {
        return this.freeWaggleConfig;
    }

    public GameConfig getGameConfig() {
        return this.gameConfig;
    }

    public String getGameId() {
        return this.gameId;
    }

    public int getGameType() {
        return this.gameType;
    }

    public String getGameUrlInfo() {
        return this.gameUrlInfo;
    }

    public String getGameVersion() {
        return this.gameVersion;
    }

    public int getGiftEffectShow() {
        return this.giftEffectShow;
    }

    /**
     * Reads a boolean with a get prefix, unlike the isHas... readers for the related flags, so
     * code looking for isHasMagicAuthority will not find it.
     */
    public boolean getHasMagicAuthority() {
        return this.hasMagicAuthority;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getIsNoble() {
        return this.isNoble;
    }

    public int getIsSpeak() {
        return this.isSpeak;
    }

    public int getKtvWaitTime() {
        return this.ktvWaitTime;
    }

    public String getLevelicon() {
        return this.levelicon;
    }

    public String getLike() {
        return this.like;
    }

    public int getMaxHornNum() {
        return this.maxHornNum;
    }

    /**
     * Returns the stored list or null if it was never set; no empty-list default is applied here.
     */
    public List<MoreActivity> getMoreActivityList() {
        return this.moreActivityList;
    }

    public MountsInfo getMounts() {
        return this.mounts;
    }

    public String getNobleAdvUrl() {
        return this.nobleAdvUrl;
    }

    public String getNobleDynamicImage() {
        return this.nobleDynamicImage;
    }

    public int getNovice() {
        return this.novice;
    }

    public int getOnSeatQueue() {
        return this.onSeatQueue;
    }

    public int getOpenGame() {
        return this.openGame;
    }

    public String getOrderlv() {
        return this.orderlv;
    }

    public int getPlayModeType() {
        return this.playModeType;
    }

    public String getPopularity() {
        return this.popularity;
    }

    /**
     * Returns the stored list itself, so adding or removing a code through it changes what
     * isPrivilege answers on the next call.
     */
    public ArrayList<String> getPrivilegeList() {
        return this.privilegeList;
    }

    public String getPropMallUrl() {
        return this.propMallUrl;
    }

    public String getRoleIcon() {
        return this.roleIcon;
    }

    public String getRoomHostAvatar() {
        return this.roomHostAvatar;
    }

    public String getRoomHostUid() {
        return this.roomHostUid;
    }

    public String getRoomIcon() {
        return this.roomIcon;
    }

    public String getRoomId() {
        return this.roomId;
    }

    /**
     * Like getAnnouncement, turns a null name into "" and stores it, so callers can measure or
     * concatenate the result without a null check.
     */
    public String getRoomName() {
        if (this.roomName == null) {
            this.roomName = "";
        }
        return this.roomName;
    }

    public int getRoomStatus() {
        return this.roomStatus;
    }

    public int getRoomType() {
        return this.roomType;
    }

    /**
     * May return null when no seats were set, and it returns the same list object that was passed
     * to setSeatInfos.
     */
    public List<ChatRoomSeatInfo> getSeatInfos() {
        return this.seatInfos;
    }

    /**
     * An independent int; no code here derives it from seatInfos or keeps the two in step.
     */
    public int getSeatNum() {
        return this.seatNum;
    }

    public int getSendMsgTaskNum() {
        return this.sendMsgTaskNum;
    }

    public String getShare() {
        return this.share;
    }

    public long getShineId() {
        return this.shineId;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    /**
     * Never returns null: a null field becomes 0 and is stored, so a later toString shows
     * speakLimits=0. Unboxing the result into an int therefore cannot throw a
     * NullPointerException.
     */
    public Integer getSpeakLimits() {
        if (this.speakLimits == null) {
            this.speakLimits = 0;
        }
        return this.speakLimits;
    }

    public int getSportSongNum() {
        return this.sportSongNum;
    }

    public int getStepTimer() {
        return this.stepTimer;
    }

    public String getSystempMsg() {
        return this.systempMsg;
    }

    public String getTurnUrl() {
        return this.turnUrl;
    }

    public int getUid() {
        return this.uid;
    }

    public int getUpstart() {
        return this.upstart;
    }

    public int getUserLevel() {
        return this.userLevel;
    }

    public int getUserType() {
        return this.userType;
    }

    public String getUsername() {
        return this.username;
    }

    public int getVoteStatus() {
        return this.voteStatus;
    }

    public int getWealthLevel() {
        return this.wealthLevel;
    }

    public boolean isAnimalOpenFlag() {
        return this.animalOpenFlag;
    }

    public boolean isAutoOnWheat() {
        return this.isAutoOnWheat;
    }

    public boolean isFavorited() {
        return this.isFavorited;
    }

    public boolean isFirstEnter() {
        return this.firstEnter;
    }

    public boolean isFusionOpenFlag() {
        return this.fusionOpenFlag;
    }

    public boolean isGagFlag() {
        return this.gagFlag;
    }

    public boolean isGamesOpenFlag() {
        return this.gamesOpenFlag;
    }

    public boolean isHasEnchanted() {
        return this.hasEnchanted;
    }

    public boolean isHasHallucinationAuthority() {
        return this.hasHallucinationAuthority;
    }

    public boolean isHasHallucinationEnchanted() {
        return this.hasHallucinationEnchanted;
    }

    public boolean isInGameWd() {
        return this.inGameWd;
    }

    public boolean isInit() {
        return this.isInit;
    }

    public boolean isIs_recommend() {
        return this.is_recommend;
    }

    public boolean isLuckyBagOpenFlag() {
        return this.luckyBagOpenFlag;
    }

    /**
     * Answers false for a null or empty list before contains is reached, which also avoids a
     * NullPointerException when the list was never set. contains compares with equals, so the code
     * must match exactly as a string: with privilegeList ["1","4"], isPrivilege("4") is true and
     * isPrivilege("2") is false. A null argument matches only if the list itself holds a null.
     */
    public boolean isPrivilege(String privilege) {
        ArrayList<String> list = this.privilegeList;
        if (list == null || list.size() <= 0) {
            return false;
        }
        return this.privilegeList.contains(privilege);
    }

    public boolean isRussianWheel() {
        return this.russianWheel;
    }

    public void setAchievementMedalUrl(String achievementMedalUrl) {
        this.achievementMedalUrl = achievementMedalUrl;
    }

    public void setAdvIds(String advIds) {
        this.advIds = advIds;
    }

    public void setAdvPic(String advPic) {
        this.advPic = advPic;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public void setAirdropOpenFlag(AirdropOpenFlagBean airdropOpenFlag) {
        this.airdropOpenFlag = airdropOpenFlag;
    }

    public void setAnimalOpenFlag(boolean animalOpenFlag) {
        this.animalOpenFlag = animalOpenFlag;
    }

    /**
     * Accepts null; the next getAnnouncement call turns it back into "".
     */
    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAuctionAdvUrl(String auctionAdvUrl) {
        this.auctionAdvUrl = auctionAdvUrl;
    }

    public void setAutoConnectSeat(byte autoConnectSeat) {
        this.autoConnectSeat = autoConnectSeat;
    }

    /**
     * This is the one setter here that returns this, so a chain such as
     * info.setAutoOnWheat(true).getRoomId() works, while every other setter returns void and ends
     * a chain. Because it does not return void, the JavaBeans Introspector will not treat it as
     * the write method of a property.
     */
    public ChatRoomDetailInfo setAutoOnWheat(boolean autoOnWheat) {
        this.isAutoOnWheat = autoOnWheat;
        return this;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBackgroundForGif(String backgroundForGif) {
        this.backgroundForGif = backgroundForGif;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    /**
     * Accepts null; getBoxIntegral later reports that as "".
     */
    public void setBoxIntegral(String boxIntegral) {
        this.boxIntegral = boxIntegral;
    }

    public void setBoxText(String boxText) {
        this.boxText = boxText;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setChatAirUrl(String chatAirUrl) {
        this.chatAirUrl = chatAirUrl;
    }

    public void setChatBg(String chatBg) {
        this.chatBg = chatBg;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorfulFont(ColorfulFont colorfulFont) {
        this.colorfulFont = colorfulFont;
    }

    public void setCompereInfo(CompereInfo compereInfo) {
        this.compereInfo = compereInfo;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public void setCreator(int creator) {
        this.creator = creator;
    }

    /**
     * Stores the value under the underscored field name that getDynamic_config and toString both
     * read.
     */
    public void setDynamic_config(String dynamicConfig) {
        this.dynamic_config = dynamicConfig;
    }

    public void setEnterRoomRedbagConfig(EnterRoomRedbagConfig enterRoomRedbagConfig) {
        this.enterRoomRedbagConfig = enterRoomRedbagConfig;
    }

    /**
     * Writes the isFavorited field that isFavorited() returns.
     */
    public void setFavorited(boolean favorited) {
        this.isFavorited = favorited;
    }

    public void setFirstEnter(boolean firstEnter) {
        this.firstEnter = firstEnter;
    }

    public void setFreeWaggleConfig(FreeWaggleConfigDTO freeWaggleConfig) {
        this.freeWaggleConfig = freeWaggleConfig;
    }

    public void setFusionOpenFlag(boolean fusionOpenFlag) {
        this.fusionOpenFlag = fusionOpenFlag;
    }

    public void setGagFlag(boolean gagFlag) {
        this.gagFlag = gagFlag;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGameUrlInfo(String gameUrlInfo) {
        this.gameUrlInfo = gameUrlInfo;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGamesOpenFlag(boolean gamesOpenFlag) {
        this.gamesOpenFlag = gamesOpenFlag;
    }

    public void setGiftEffectShow(int giftEffectShow) {
        this.giftEffectShow = giftEffectShow;
    }

    public void setHasEnchanted(boolean hasEnchanted) {
        this.hasEnchanted = hasEnchanted;
    }

    public void setHasHallucinationAuthority(boolean hasHallucinationAuthority) {
        this.hasHallucinationAuthority = hasHallucinationAuthority;
    }

    public void setHasHallucinationEnchanted(boolean hasHallucinationEnchanted) {
        this.hasHallucinationEnchanted = hasHallucinationEnchanted;
    }

    public void setHasMagicAuthority(boolean hasMagicAuthority) {
        this.hasMagicAuthority = hasMagicAuthority;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInGameWd(boolean inGameWd) {
        this.inGameWd = inGameWd;
    }

    public void setInit(boolean init) {
        this.isInit = init;
    }

    public void setIsNoble(int isNoble) {
        this.isNoble = isNoble;
    }

    public void setIsSpeak(int isSpeak) {
        this.isSpeak = isSpeak;
    }

    public void setIs_recommend(boolean recommend) {
        this.is_recommend = recommend;
    }

    public void setKtvWaitTime(int ktvWaitTime) {
        this.ktvWaitTime = ktvWaitTime;
    }

    public void setLevelicon(String levelicon) {
        this.levelicon = levelicon;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public void setLuckyBagOpenFlag(boolean luckyBagOpenFlag) {
        this.luckyBagOpenFlag = luckyBagOpenFlag;
    }

    public void setMaxHornNum(int maxHornNum) {
        this.maxHornNum = maxHornNum;
    }

    public void setMoreActivityList(List<MoreActivity> moreActivityList) {
        this.moreActivityList = moreActivityList;
    }

    public void setMounts(MountsInfo mounts) {
        this.mounts = mounts;
    }

    public void setNobleAdvUrl(String nobleAdvUrl) {
        this.nobleAdvUrl = nobleAdvUrl;
    }

    public void setNobleDynamicImage(String nobleDynamicImage) {
        this.nobleDynamicImage = nobleDynamicImage;
    }

    public void setNovice(int novice) {
        this.novice = novice;
    }

    public void setOnSeatQueue(int onSeatQueue) {
        this.onSeatQueue = onSeatQueue;
    }

    public void setOpenGame(int openGame) {
        this.openGame = openGame;
    }

    public void setOrderlv(String orderlv) {
        this.orderlv = orderlv;
    }

    public void setPlayModeType(int playModeType) {
        this.playModeType = playModeType;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    /**
     * Stores the caller's list rather than a copy, so later edits made through the caller's
     * reference change isPrivilege results. Passing null makes every instance isPrivilege call
     * return false.
     */
    public void setPrivilegeList(ArrayList<String> privilegeList) {
        this.privilegeList = privilegeList;
    }

    public void setPropMallUrl(String propMallUrl) {
        this.propMallUrl = propMallUrl;
    }

    public void setRoleIcon(String roleIcon) {
        this.roleIcon = roleIcon;
    }

    public void setRoomHostAvatar(String roomHostAvatar) {
        this.roomHostAvatar = roomHostAvatar;
    }

    public void setRoomHostUid(String roomHostUid) {
        this.roomHostUid = roomHostUid;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Accepts null; getRoomName later returns "" for it, while toString prints roomName='null'
     * until that getter runs.
     */
    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRussianWheel(boolean russianWheel) {
        this.russianWheel = russianWheel;
    }

    /**
     * Keeps the caller's list reference, so getSeatInfos returns that same list and reflects any
     * later edits to it.
     */
    public void setSeatInfos(List<ChatRoomSeatInfo> seatInfos) {
        this.seatInfos = seatInfos;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public void setSendMsgTaskNum(int sendMsgTaskNum) {
        this.sendMsgTaskNum = sendMsgTaskNum;
    }

    public void setShare(String share) {
        this.share = share;
    }

    /**
     * Takes a long, so it accepts the full 64-bit range without narrowing.
     */
    public void setShineId(long shineId) {
        this.shineId = shineId;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Accepts null, which getSpeakLimits reports as 0. Setting null and setting 0 therefore read
     * the same through the getter, but toString shows null for the first until the getter runs.
     */
    public void setSpeakLimits(Integer speakLimits) {
        this.speakLimits = speakLimits;
    }

    public void setSportSongNum(int sportSongNum) {
        this.sportSongNum = sportSongNum;
    }

    public void setStepTimer(int stepTimer) {
        this.stepTimer = stepTimer;
    }

    public void setSystempMsg(String systempMsg) {
        this.systempMsg = systempMsg;
    }

    public void setTurnUrl(String turnUrl) {
        this.turnUrl = turnUrl;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpstart(int upstart) {
        this.upstart = upstart;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    /**
     * Builds a single line in which string fields appear in single quotes and numbers, booleans
     * and nested objects appear bare. Nested beans and lists print through their own toString, so
     * an ArrayList of two seats shows as [first, second], each in ChatRoomSeatInfo's format. It
     * reads fields directly rather than through the getters, so it never triggers their null
     * defaulting: a fresh object prints roomName='null' and speakLimits=null.
     */
    public String toString() {
        return "ChatRoomDetailInfo{advUrl='" + this.advUrl + '\'' + ", advPic='" + this.advPic + '\'' + ", advIds='" + this.advIds + '\'' + ", background='" + this.background + '\'' + ", boxIntegral='" + this.boxIntegral + '\'' + ", boxText='" + this.boxText + '\'' + ", color='" + this.color + '\'' + ", compereInfo=" + this.compereInfo + ", enterRoomRedbagConfig=" + this.enterRoomRedbagConfig + ", avatar='" + this.avatar + '\'' + ", username='" + this.username + '\'' + ", uid=" + this.uid + ", icon='" + this.icon + '\'' + ", roomId='" + this.roomId + '\'' + ", shineId=" + this.shineId + ", isFavorited=" + this.isFavorited + ", isNoble=" + this.isNoble + ", maxHornNum=" + this.maxHornNum + ", mounts=" + this.mounts + ", nobleDynamicImage='" + this.nobleDynamicImage + '\'' + ", nobleAdvUrl='" + this.nobleAdvUrl + '\'' + ", popularity='" + this.popularity + '\'' + ", propMallUrl='" + this.propMallUrl + '\'' + ", roleIcon='" + this.roleIcon + '\'' + ", roomName='" + this.roomName + '\'' + ", roomIcon='" + this.roomIcon + '\'' + ", roomStatus=" + this.roomStatus + ", roomType=" + this.roomType + ", russianWheel=" + this.russianWheel + ", share='" + this.share + '\'' + ", systempMsg='" + this.systempMsg + '\'' + ", turnUrl='" + this.turnUrl + '\'' + ", userType=" + this.userType + ", voteStatus=" + this.voteStatus + ", chatBg='" + this.chatBg + '\'' + ", userLevel=" + this.userLevel + ", fusionOpenFlag=" + this.fusionOpenFlag + ", animalOpenFlag=" + this.animalOpenFlag + ", auctionAdvUrl='" + this.auctionAdvUrl + '\'' + ", luckyBagOpenFlag=" + this.luckyBagOpenFlag + ", gamesOpenFlag=" + this.gamesOpenFlag + ", creator=" + this.creator + ", orderlv='" + this.orderlv + '\'' + ", like='" + this.like + '\'' + ", stepTimer=" + this.stepTimer + ", levelicon='" + this.levelicon + '\'' + ", controller=" + this.controller + ", dynamic_config='" + this.dynamic_config + '\'' + ", onSeatQueue=" + this.onSeatQueue + ", giftEffectShow=" + this.giftEffectShow + ", roomHostUid='" + this.roomHostUid + '\'' + ", speakLimits=" + this.speakLimits + ", firstEnter=" + this.firstEnter + ", announcement='" + this.announcement + '\'' + ", isInit=" + this.isInit + ", autoConnectSeat=" + this.autoConnectSeat + ", seatInfos=" + this.seatInfos + ", seatNum=" + this.seatNum + ", gagFlag=" + this.gagFlag + ", chatAirUrl='" + this.chatAirUrl + '\'' + ", isSpeak=" + this.isSpeak + ", sendMsgTaskNum=" + this.sendMsgTaskNum + ", backgroundForGif='" + this.backgroundForGif + '\'' + ", freeWaggleConfig=" + this.freeWaggleConfig + ", agoraToken='" + this.agoraToken + '\'' + ", hasMagicAuthority=" + this.hasMagicAuthority + ", hasEnchanted=" + this.hasEnchanted + ", hasHallucinationAuthority=" + this.hasHallucinationAuthority + ", hasHallucinationEnchanted=" + this.hasHallucinationEnchanted + ", bannerId='" + this.bannerId + '\'' + ", moreActivityList=" + this.moreActivityList + ", gameVersion='" + this.gameVersion + '\'' + ", sourceUrl='" + this.sourceUrl + '\'' + ", gameId='" + this.gameId + '\'' + ", gameType=" + this.gameType + ", inGameWd=" + this.inGameWd + ", roomHostAvatar='" + this.roomHostAvatar + '\'' + ", playModeType=" + this.playModeType + ", ktvWaitTime=" + this.ktvWaitTime + ", charmLevel=" + this.charmLevel + ", wealthLevel=" + this.wealthLevel + ", upstart=" + this.upstart + ", gameUrlInfo='" + this.gameUrlInfo + '\'' + ", openGame=" + this.openGame + ", sportSongNum=" + this.sportSongNum + ", privilegeList=" + this.privilegeList + ", colorfulFont=" + this.colorfulFont + ", is_recommend=" + this.is_recommend + ", airdropOpenFlag=" + this.airdropOpenFlag + '}';
    }

    /**
     * Performs the same test as the instance isPrivilege, but over any list the caller passes, so
     * privileges can be checked without a ChatRoomDetailInfo. A null or empty list gives false;
     * for example, isPrivilege(null, PRIVILEAGE_TOP) returns false, while isPrivilege(list, "4")
     * is true when list holds "4".
     */
    public static boolean isPrivilege(ArrayList<String> list, String privilege) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        return list.contains(privilege);
    }
}
