/*
 * Holds one chat-room member's profile as a mutable bean: primitives, strings, two lists, shared
 * ChatRoomVip and SocietyEntity objects, and five nested value types declared at the bottom. No
 * constructor is declared, so until setters run every int is 0, every boolean false and every
 * reference null. Only getVip and getOfficialIdentifyIconList replace a null with a value,
 * creating an empty object on the first call and storing it. Every other getter hands back the
 * field as it is, null included. toString covers the top-level scalars, the icon list, vip and
 * society, but none of the nested-type fields, the album or cardBoxPathNew.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.entity.SocietyEntity;
import com.eltalin.base.network.entity.user.PersonalDetailAlbum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomMemberDetailInfo {

    private int age;
    private String avatar;
    private int beautifulId;
    private String bio;
    private String cardBoxPath;
    /**
     * The three Card fields use one nested type but are separate objects, each with its own
     * allNum, icon, num and url, and any of them may be null because their getters supply no
     * default.
     */
    private Card dressBooksCard;
    private Card sendGiftBooksCard;
    private Card receiveGiftBooksCard;
    private int fensGroupNum;
    private int chatRoomPrivilegeNum;
    private String chatRoomPrivilegeUrl;
    private boolean followFlag;
    private int gender;
    private String guarderAvatar;
    private String headWear;
    private int level;
    private String nickName;
    private String nobleDynamicImage;
    private String nobleTitle;
    private String officialIcon;
    private String officialIdentifyIcon;
    private boolean openPlaySkill;
    private int userType;
    /**
     * uid is a String here, while RelationCard keeps uid and buid as ints, so matching a member
     * against a relation card needs a conversion on one side.
     */
    private String uid;
    private String cardBoxPathNew;
    /**
     * Stays null until setOfficialIdentifyIconList runs or getOfficialIdentifyIconList is first
     * called, which stores an empty ArrayList here.
     */
    private List<String> officialIdentifyIconList;
    /**
     * No default is supplied for the album, so getAlbum can return null and callers that iterate
     * it need their own null check.
     */
    private List<PersonalDetailAlbum> album;
    private int charmGrade;
    private int lightGiftNum;
    private Luxury luxury;
    private boolean nobleShineId;
    private RelationCard relationCard;
    private AchievementMedal achievementMedal;
    private Acccompany accompany;
    private String roleIcon;
    /**
     * Read through getVip to avoid null. toString reads this field directly, so it prints null
     * when neither the setter nor the getter has run.
     */
    private ChatRoomVip vip;
    /**
     * toString appends this object through SocietyEntity's own toString, or the text null when it
     * is unset.
     */
    private SocietyEntity society;

    public Acccompany getAccompany() {
        return accompany;
    }

    public void setAccompany(Acccompany accompany) {
        this.accompany = accompany;
    }

    public AchievementMedal getAchievementMedal() {
        return achievementMedal;
    }

    public void setAchievementMedal(AchievementMedal achievementMedal) {
        this.achievementMedal = achievementMedal;
    }

    public SocietyEntity getSociety() {
        return society;
    }

    public void setSociety(SocietyEntity society) {
        this.society = society;
    }

    public String getRoleIcon() {
        return roleIcon;
    }

    public void setRoleIcon(String roleIcon) {
        this.roleIcon = roleIcon;
    }

    public boolean isOpenPlaySkill() {
        return openPlaySkill;
    }

    public void setOpenPlaySkill(boolean openPlaySkill) {
        this.openPlaySkill = openPlaySkill;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBeautifulId() {
        return beautifulId;
    }

    public void setBeautifulId(int beautifulId) {
        this.beautifulId = beautifulId;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getCardBoxPath() {
        return cardBoxPath;
    }

    public void setCardBoxPath(String cardBoxPath) {
        this.cardBoxPath = cardBoxPath;
    }

    public int getFensGroupNum() {
        return fensGroupNum;
    }

    public void setFensGroupNum(int fensGroupNum) {
        this.fensGroupNum = fensGroupNum;
    }

    public int getChatRoomPrivilegeNum() {
        return chatRoomPrivilegeNum;
    }

    public void setChatRoomPrivilegeNum(int chatRoomPrivilegeNum) {
        this.chatRoomPrivilegeNum = chatRoomPrivilegeNum;
    }

    public String getChatRoomPrivilegeUrl() {
        return chatRoomPrivilegeUrl;
    }

    public void setChatRoomPrivilegeUrl(String chatRoomPrivilegeUrl) {
        this.chatRoomPrivilegeUrl = chatRoomPrivilegeUrl;
    }

    public boolean isFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(boolean followFlag) {
        this.followFlag = followFlag;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGuarderAvatar() {
        return guarderAvatar;
    }

    public void setGuarderAvatar(String guarderAvatar) {
        this.guarderAvatar = guarderAvatar;
    }

    public String getHeadWear() {
        return headWear;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNobleDynamicImage() {
        return nobleDynamicImage;
    }

    public void setNobleDynamicImage(String nobleDynamicImage) {
        this.nobleDynamicImage = nobleDynamicImage;
    }

    public String getNobleTitle() {
        return nobleTitle;
    }

    public void setNobleTitle(String nobleTitle) {
        this.nobleTitle = nobleTitle;
    }

    public String getOfficialIcon() {
        return officialIcon;
    }

    public void setOfficialIcon(String officialIcon) {
        this.officialIcon = officialIcon;
    }

    public String getOfficialIdentifyIcon() {
        return officialIdentifyIcon;
    }

    public void setOfficialIdentifyIcon(String officialIdentifyIcon) {
        this.officialIdentifyIcon = officialIdentifyIcon;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Creates and stores an empty ChatRoomVip on the first read of a null field, so callers never
     * receive null. On a fresh instance, the first call builds the object and the second call
     * returns that same object, so changes a caller makes to it stay in this bean. Passing null to
     * setVip resets this, and the next call creates a new empty instance.
     */
    public ChatRoomVip getVip() {
        if (vip == null) {
            vip = new ChatRoomVip();
        }
        return vip;
    }

    /**
     * Stores the given reference as is, null included. An instance returned by an earlier getVip
     * call is then no longer the one this bean holds.
     */
    public void setVip(ChatRoomVip vip) {
        this.vip = vip;
    }

    public boolean isNobleShineId() {
        return nobleShineId;
    }

    public void setNobleShineId(boolean nobleShineId) {
        this.nobleShineId = nobleShineId;
    }

    /**
     * Follows the same lazy pattern as getVip: a null field becomes a new empty ArrayList that is
     * kept, so add or remove calls on the returned list change this bean. A list passed to the
     * setter is stored and returned by reference, not copied.
     */
    public List<String> getOfficialIdentifyIconList() {
        if (officialIdentifyIconList == null) {
            officialIdentifyIconList = new ArrayList<>();
        }
        return officialIdentifyIconList;
    }

    public void setOfficialIdentifyIconList(List<String> officialIdentifyIconList) {
        this.officialIdentifyIconList = officialIdentifyIconList;
    }

    public String getCardBoxPathNew() {
        return cardBoxPathNew;
    }

    public void setCardBoxPathNew(String cardBoxPathNew) {
        this.cardBoxPathNew = cardBoxPathNew;
    }


    /**
     * Unlike the icon list, no default is created, so the result is null whenever the album was
     * never set.
     */
    public List<PersonalDetailAlbum> getAlbum() {
        return album;
    }

    public void setAlbum(List<PersonalDetailAlbum> album) {
        this.album = album;
    }


    public int getCharmGrade() {
        return charmGrade;
    }

    public void setCharmGrade(int charmGrade) {
        this.charmGrade = charmGrade;
    }

    public int getLightGiftNum() {
        return lightGiftNum;
    }

    public void setLightGiftNum(int lightGiftNum) {
        this.lightGiftNum = lightGiftNum;
    }

    public Card getDressBooksCard() {
        return dressBooksCard;
    }

    public void setDressBooksCard(Card dressBooksCard) {
        this.dressBooksCard = dressBooksCard;
    }

    public Card getSendGiftBooksCard() {
        return sendGiftBooksCard;
    }

    public void setSendGiftBooksCard(Card sendGiftBooksCard) {
        this.sendGiftBooksCard = sendGiftBooksCard;
    }

    public Card getReceiveGiftBooksCard() {
        return receiveGiftBooksCard;
    }

    public void setReceiveGiftBooksCard(Card receiveGiftBooksCard) {
        this.receiveGiftBooksCard = receiveGiftBooksCard;
    }


    public RelationCard getRelationCard() {
        return relationCard;
    }

    public void setRelationCard(RelationCard relationCard) {
        this.relationCard = relationCard;
    }

    public Luxury getLuxury() {
        return luxury;
    }

    public void setLuxury(Luxury luxury) {
        this.luxury = luxury;
    }

    /**
     * Concatenates fields in a fixed order, wrapping string values in single quotes without
     * escaping. A null reference prints as the word null, and nested objects rely on their own
     * toString.
     */
    @Override
    public String toString() {
        return "ChatRoomMemberDetailInfo{" +
                "age=" + age +
                ", avatar='" + avatar + '\'' +
                ", beautifulId=" + beautifulId +
                ", bio='" + bio + '\'' +
                ", cardBoxPath='" + cardBoxPath + '\'' +
                ", fensGroupNum=" + fensGroupNum +
                ", chatRoomPrivilegeNum=" + chatRoomPrivilegeNum +
                ", chatRoomPrivilegeUrl='" + chatRoomPrivilegeUrl + '\'' +
                ", followFlag=" + followFlag +
                ", gender=" + gender +
                ", guarderAvatar='" + guarderAvatar + '\'' +
                ", headWear='" + headWear + '\'' +
                ", level=" + level +
                ", nickName='" + nickName + '\'' +
                ", nobleDynamicImage='" + nobleDynamicImage + '\'' +
                ", nobleTitle='" + nobleTitle + '\'' +
                ", officialIcon='" + officialIcon + '\'' +
                ", officialIdentifyIcon='" + officialIdentifyIcon + '\'' +
                ", officialIdentifyIconList=" + officialIdentifyIconList +
                ", openPlaySkill=" + openPlaySkill +
                ", uid='" + uid + '\'' +
                ", userType=" + userType +
                ", vip=" + vip+
                ", nobleShineId="+nobleShineId +
                ", roleIcon='" +roleIcon + '\'' +
                ", society=" +society +
                ", charmGrade=" +charmGrade+
                ", lightGiftNum=" +lightGiftNum+
                '}';
    }

    /**
     * Carries two independent counts, num and allNum, plus an icon and a url. Nothing here relates
     * the counts or checks their range, so any int a setter receives is kept.
     */
    public static class Card {

        private int allNum;
        private String icon;
        private int num;
        private String url;

        public int getAllNum() {
            return allNum;
        }

        public void setAllNum(int allNum) {
            this.allNum = allNum;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Holds two parallel sets of avatar, nickname and id fields, plus the relation's level, day
     * counts, icons and link. It is the only nested type here that implements Serializable. The
     * enclosing class does not, so only a RelationCard on its own can go through Java
     * serialization.
     */
    public static class RelationCard implements Serializable {
        private String avatar;
        private String bavatar;
        private String bnickName;
        private int buid;
        private String icon;
        private int level;
        private int levelDays;
        private String mainIcon;
        private String nickName;
        private String relationName;
        /**
         * Kept as the raw String; no date parsing or format check happens in this class.
         */
        private String startTime;
        /**
         * totalDays and levelDays are separate ints, and no rule between them, such as one not
         * exceeding the other, is enforced here.
         */
        private int totalDays;
        /**
         * Both uid and buid are ints in this type, unlike the String uid of the enclosing class.
         */
        private int uid;
        private String url;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getBavatar() {
            return bavatar;
        }

        public void setBavatar(String bavatar) {
            this.bavatar = bavatar;
        }

        public String getBnickName() {
            return bnickName;
        }

        public void setBnickName(String bnickName) {
            this.bnickName = bnickName;
        }

        public int getBuid() {
            return buid;
        }

        public void setBuid(int buid) {
            this.buid = buid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevelDays() {
            return levelDays;
        }

        public void setLevelDays(int levelDays) {
            this.levelDays = levelDays;
        }

        public String getMainIcon() {
            return mainIcon;
        }

        public void setMainIcon(String mainIcon) {
            this.mainIcon = mainIcon;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRelationName() {
            return relationName;
        }

        public void setRelationName(String relationName) {
            this.relationName = relationName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getTotalDays() {
            return totalDays;
        }

        public void setTotalDays(int totalDays) {
            this.totalDays = totalDays;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }



    /**
     * Holds a grade, an icon and a name with no validation. It has no toString override, so
     * printing it gives only the class name and hash code, and the outer toString leaves it out.
     */
    public static class AchievementMedal{

        private int grade;
        private String icon;
        private String name;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


    /**
     * Pairs an int level lv with its icon lvIcon and a name. Nothing ties lvIcon to the value of
     * lv, so updating one does not change the other.
     */
    public static class Luxury{

        private int lv;
        private String lvIcon;
        private String name;

        public int getLv() {
            return lv;
        }

        public void setLv(int lv) {
            this.lv = lv;
        }

        public String getLvIcon() {
            return lvIcon;
        }

        public void setLvIcon(String lvIcon) {
            this.lvIcon = lvIcon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }




    /**
     * Same shape as AchievementMedal plus a url, and likewise has no toString, equals or hashCode
     * override, so two instances with equal fields still compare as different objects.
     */
    public static class Acccompany{

        private int grade;
        private String icon;
        private String name;
        private String url;

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
